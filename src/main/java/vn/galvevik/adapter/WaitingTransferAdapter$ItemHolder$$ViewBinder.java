/*
 * Fills the item holder's view fields from a source view and clears them again on unbind. bind
 * only creates an InnerUnbinder, and its constructor does every lookup at once, so a holder is
 * either fully wired or the constructor stops at the first missing view. unbind nulls the same
 * seven fields and then drops its target, so each binder can unbind only once.
 */
package vn.galvevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WaitingTransferAdapter$ItemHolder$$ViewBinder<T extends WaitingTransferAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends WaitingTransferAdapter.ItemHolder> implements Unbinder {
    public T target;

    /**
     * Each lookup asks for a required view and passes a field description, which Butter Knife uses
     * in its error when the id is absent or the view has another type.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvDate = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_date, "field 'tvDate'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_amount, "field 'tvAmount'", TextView.class);
      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_address, "field 'tvAddress'", TextView.class);
      target.tvPaymentType = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_payment_type, "field 'tvPaymentType'", TextView.class);
      target.tvPromotion = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_promotion, "field 'tvPromotion'", TextView.class);
      target.tvSession = finder.findRequiredViewAsType(source, R.id.item_waiting_transfer_tv_session, "field 'tvSession'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again without
      // notice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDate = null;
      target.tvAmount = null;
      target.layoutEvent = null;
      target.tvAddress = null;
      target.tvPaymentType = null;
      target.tvPromotion = null;
      target.tvSession = null;

      this.target = null;
    }
  }
}
