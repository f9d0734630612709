/*
 * Fills the single imvThumb field of a NotifyHomeAdapter.ViewHolder from the view with id
 * imv_thumb, checked to be an ImageView, and clears it on unbind. InnerUnbinder keeps the holder
 * between those calls, and a second unbind throws IllegalStateException.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class NotifyHomeAdapter$ViewHolder$$ViewBinder<T extends NotifyHomeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends NotifyHomeAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imvThumb = null;

      this.target = null;
    }
  }
}
