/*
 * Fills the amount text and the accept and close buttons of WithDrawDialog from an inflated view,
 * following ButterKnife's ViewBinder contract. unbind nulls the three fields and the target.
 */
package vn.galvevik.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WithDrawDialog$$ViewBinder<T extends vn.galvevik.dialog.WithDrawDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.dialog.WithDrawDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvAmount = finder.findRequiredViewAsType(source, R.id.dialog_withdraw_tv_amount, "field 'tvAmount'", TextView.class);
      target.btnAccept = finder.findRequiredViewAsType(source, R.id.dialog_withdraw_btn_accept, "field 'btnAccept'", Button.class);
      target.btnClose = finder.findRequiredViewAsType(source, R.id.dialog_withdraw_btn_close, "field 'btnClose'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAmount = null;
      target.btnAccept = null;
      target.btnClose = null;

      this.target = null;
    }
  }
}
