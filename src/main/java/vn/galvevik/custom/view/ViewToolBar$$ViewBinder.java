/*
 * Binds the ViewToolBar back image, connection-status text and three driver-status views from a
 * source, and clears them again on unbind. bind returns an InnerUnbinder, and its constructor does
 * every lookup. unbind nulls the target's fields and then its own reference, so a second unbind
 * throws IllegalStateException.
 */
package vn.galvevik.custom.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class ViewToolBar$$ViewBinder<T extends ViewToolBar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ViewToolBar> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.imvBack = finder.findRequiredViewAsType(source, R.id.ic_back, "field 'imvBack'", ImageView.class);
      target.tvConnStatus = finder.findRequiredViewAsType(source, R.id.tv_connection_status, "field 'tvConnStatus'", TextView.class);
      // The list keeps the order switch, status text, description. ViewToolBar.arrStatusDriver
      // uses this order, and ButterKnife.apply shows or hides the three together.
      target.arrStatusDriver = Utils.listOf(
          finder.findRequiredView(source, R.id.switch_status_driver, "field 'arrStatusDriver'")
          , finder.findRequiredView(source, R.id.tv_status_driver, "field 'arrStatusDriver'")
          , finder.findRequiredView(source, R.id.tv_desc, "field 'arrStatusDriver'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imvBack = null;
      target.tvConnStatus = null;
      target.arrStatusDriver = null;

      this.target = null;
    }
  }
}
