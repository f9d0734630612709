/*
 * Connects a picture cell holder to its layout views: the root, the background image, the title
 * text, and three views gathered into one list. bind hands the work to an InnerUnbinder, whose
 * constructor performs every lookup by id in the source. Its unbind nulls the same fields and then
 * its own target, so unbinding twice throws.
 */
package vn.galvevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class PictureItemAdapter$ViewHolder$$ViewBinder<T extends PictureItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PictureItemAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends PictureItemAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vRootItem = finder.findRequiredView(source, R.id.v_root_item, "field 'vRootItem'");
      target.imvBg = finder.findRequiredViewAsType(source, R.id.imv_bg, "field 'imvBg'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
      // The three ids go into one list in this order, so the adapter can switch them together with
      // a single apply call. Each lookup is required, so a layout lacking any of them fails here
      // rather than at display time.
      target.vAdd = Utils.listOf(
          finder.findRequiredView(source, R.id.textView37, "field 'vAdd'"), 
          finder.findRequiredView(source, R.id.imageView9, "field 'vAdd'"), 
          finder.findRequiredView(source, R.id.imv_none, "field 'vAdd'"));
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.vRootItem = null;
      target.imvBg = null;
      target.tvName = null;
      target.vAdd = null;

      target = null;
    }
  }
}
