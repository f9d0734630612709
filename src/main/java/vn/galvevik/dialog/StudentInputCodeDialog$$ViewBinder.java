/*
 * Fills the four @BindView fields of StudentInputCodeDialog from an inflated view and clears them
 * again, following ButterKnife's ViewBinder contract. The lookups run in the InnerUnbinder
 * constructor, and unbind nulls the fields and the target.
 */
package vn.galvevik.dialog;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class StudentInputCodeDialog$$ViewBinder<T extends vn.galvevik.dialog.StudentInputCodeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.dialog.StudentInputCodeDialog> implements Unbinder {
    public T target;

    /**
     * A missing view or wrong type fails here; the quoted text names the field in that error.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.dialog_st_input_code_btn_confirm, "field 'btnConfirm'", Button.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.dialog_st_input_code_tv_title, "field 'tvTitle'", AppCompatTextView.class);
      target.tvMsg = finder.findRequiredViewAsType(source, R.id.dialog_st_input_code_tv_msg, "field 'tvMsg'", AppCompatTextView.class);
      target.edCode = finder.findRequiredViewAsType(source, R.id.dialog_st_input_ed_code, "field 'edCode'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails, since the first one leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnConfirm = null;
      target.tvTitle = null;
      target.tvMsg = null;
      target.edCode = null;

      this.target = null;
    }
  }
}
