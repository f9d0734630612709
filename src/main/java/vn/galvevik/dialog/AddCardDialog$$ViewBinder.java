/*
 * Binds the five views of AddCardDialog from a view source and clears them again. bind passes the
 * target, finder and source to InnerUnbinder. Its constructor looks up each view by id and casts
 * it to the type of the matching field on the target, and unbind sets those fields back to null.
 */
package vn.galvevik.dialog;

import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class AddCardDialog$$ViewBinder<T extends vn.galvevik.dialog.AddCardDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.dialog.AddCardDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, and the quoted field name is the label the library uses in its
      // error when an id is missing or has another view type.
      target.btnAddCard = finder.findRequiredViewAsType(source, R.id.dialog_btn_add_card, "field 'btnAddCard'", Button.class);
      target.edCvv = finder.findRequiredViewAsType(source, R.id.dialog_add_card_ed_cvv, "field 'edCvv'", EditText.class);
      target.edNumber = finder.findRequiredViewAsType(source, R.id.dialog_add_card_ed_number, "field 'edNumber'", EditText.class);
      target.edExpiredDate = finder.findRequiredViewAsType(source, R.id.dialog_add_card_ed_expired_date, "field 'edExpiredDate'", EditText.class);
      target.imgIconCard = finder.findRequiredViewAsType(source, R.id.dialog_icon_card, "field 'imgIconCard'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, because the first one ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnAddCard = null;
      target.edCvv = null;
      target.edNumber = null;
      target.edExpiredDate = null;
      target.imgIconCard = null;

      target = null;
    }
  }
}
