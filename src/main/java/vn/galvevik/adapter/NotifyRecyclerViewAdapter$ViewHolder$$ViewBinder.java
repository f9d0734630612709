/*
 * Binds the title, info and thumbnail fields of a NotifyRecyclerViewAdapter.ViewHolder to the
 * views with ids item_title, tv_info and imv_thumb, and clears them on unbind. Each lookup is
 * required and cast to the expected widget type. InnerUnbinder throws IllegalStateException if
 * unbind runs a second time.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class NotifyRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends NotifyRecyclerViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends NotifyRecyclerViewAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvInfo = null;
      target.imvThumb = null;

      this.target = null;
    }
  }
}
