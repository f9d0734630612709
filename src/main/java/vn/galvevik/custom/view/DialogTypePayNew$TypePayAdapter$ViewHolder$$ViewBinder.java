/*
 * Binds the three views of one payment-type row, an image and two texts, into a row holder's
 * fields, and nulls those fields on unbind. Each lookup fails with its quoted field description
 * when the row layout lacks the id. A second unbind throws.
 */
package vn.galvevik.custom.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogTypePayNew$TypePayAdapter$ViewHolder$$ViewBinder<T extends DialogTypePayNew.TypePayAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogTypePayNew.TypePayAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field imvChest is bound to the id imv_card; the quoted text only labels the failure
      // message.
      target.imvChest = finder.findRequiredViewAsType(source, R.id.imv_card, "field 'imvChest'", ImageView.class);
      target.tvTypePay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tvTypePay'", TextView.class);
      target.tvMoreInfo = finder.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.imvChest = null;
      target.tvTypePay = null;
      target.tvMoreInfo = null;
    }
  }
}
