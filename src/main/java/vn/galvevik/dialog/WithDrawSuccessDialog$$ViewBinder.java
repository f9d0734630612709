/*
 * Wires a WithDrawSuccessDialog's close button to its view: bind looks up the required button by
 * id in the given source and stores it on the target, and unbind clears that field and drops the
 * target again.
 */
package vn.galvevik.dialog;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WithDrawSuccessDialog$$ViewBinder<T extends WithDrawSuccessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends WithDrawSuccessDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnClose = finder.findRequiredViewAsType(source, R.id.dialog_withdraw_success_btn_close, "field 'btnClose'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnClose = null;

      this.target = null;
    }
  }
}
