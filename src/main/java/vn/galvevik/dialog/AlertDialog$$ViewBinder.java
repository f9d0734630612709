/*
 * Binds the title, message and two buttons of AlertDialog from a view source. bind passes the
 * target, finder and source to InnerUnbinder, whose constructor looks up each required view by id,
 * and unbind clears those fields so the dialog no longer holds its views.
 */
package vn.galvevik.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class AlertDialog$$ViewBinder<T extends vn.galvevik.dialog.AlertDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.dialog.AlertDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted field name labels the library's error if that id
      // is absent from the layout.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.alert_dialog_title, "field 'tvTitle'", TextView.class);
      target.btnOk = finder.findRequiredViewAsType(source, R.id.alert_dialog_btn_ok, "field 'btnOk'", Button.class);
      target.btnCancel = finder.findRequiredViewAsType(source, R.id.alert_dialog_btn_cancel, "field 'btnCancel'", Button.class);
      target.tvMessage = finder.findRequiredViewAsType(source, R.id.alert_dialog_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
      // unbind can run once: the first call nulls target, and a repeat throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.btnOk = null;
      target.btnCancel = null;
      target.tvMessage = null;

      target = null;
    }
  }
}
