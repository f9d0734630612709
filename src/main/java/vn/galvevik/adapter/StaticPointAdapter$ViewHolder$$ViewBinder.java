/*
 * Fills the seven view fields of a StaticPointAdapter.ViewHolder by resource id and later clears
 * them. The InnerUnbinder constructor does all lookups when bind is called. Its unbind nulls the
 * same seven fields and then its own target, so each binding can be cleared once.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class StaticPointAdapter$ViewHolder$$ViewBinder<T extends StaticPointAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends StaticPointAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Each required lookup fails with an error naming the field if the id is absent from the
      // source.
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvPoint = finder.findRequiredViewAsType(source, R.id.tv_add_point, "field 'tvPoint'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      // vRoot is declared as a plain View, so it is looked up without a type check, unlike the
      // other six.
      target.vRoot = finder.findRequiredView(source, R.id.item_root, "field 'vRoot'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, since target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imvThumb = null;
      target.tvTitle = null;
      target.tvInfo = null;
      target.tvTime = null;
      target.tvPoint = null;
      target.tvStatus = null;
      target.vRoot = null;
      this.target = null;
    }
  }
}
