/*
 * Binds the title, message and both buttons of IndexReceivedRequestcarDialog from the given source
 * and clears them on unbind. Every lookup is required, so the layout must contain all four ids,
 * even when the dialog later hides some of them.
 */
package vn.galvevik.dialog;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class IndexReceivedRequestcarDialog$$ViewBinder<T extends IndexReceivedRequestcarDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends IndexReceivedRequestcarDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.alert_dialog_title, "field 'tvTitle'", TextView.class);
      target.btnOk = finder.findRequiredViewAsType(source, R.id.alert_dialog_btn_ok, "field 'btnOk'", Button.class);
      // Cancel is required here although the dialog hides it unless a negative button is set.
      target.btnCancel = finder.findRequiredViewAsType(source, R.id.alert_dialog_btn_cancel, "field 'btnCancel'", Button.class);
      target.tvMessage = finder.findRequiredViewAsType(source, R.id.alert_dialog_message, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.btnOk = null;
      target.btnCancel = null;
      target.tvMessage = null;

      this.target = null;
    }
  }
}
