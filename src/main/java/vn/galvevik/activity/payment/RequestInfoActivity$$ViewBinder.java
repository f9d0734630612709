/*
 * Binds the views of a RequestInfoActivity layout into that activity's public fields, and later
 * clears them. bind hands all the work to an InnerUnbinder. Its constructor looks up each view by
 * id through the Finder as a required view, and fills both the single-view fields and four grouped
 * lists. unbind nulls every one of those fields and then drops its own target, so a second call
 * throws.
 */
package vn.galvevik.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.AmountEditText;
import vn.galvevik.custom.view.AmountEditTextNew;

public class RequestInfoActivity$$ViewBinder<T extends RequestInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups run inside the unbinder's constructor, so the returned object is the only handle
    // for clearing these fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends RequestInfoActivity> implements Unbinder {
    /**
     * The activity whose fields were filled; becoming null is what marks the bindings as already
     * cleared.
     */
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.edtKm = finder.findRequiredViewAsType(source, R.id.edt_km, "field 'edtKm'", EditText.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", AmountEditTextNew.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.edtPhiInfo = finder.findRequiredViewAsType(source, R.id.edt_amount_phi_info, "field 'edtPhiInfo'", AmountEditTextNew.class);
      target.textView228 = finder.findRequiredViewAsType(source, R.id.textView228, "field 'textView228'", TextView.class);
      // edt_tip is also the second member of lViewTip below, and tv_promotion_code and
      // tv_amount_discount are reused the same way, so a list and its single field refer to the
      // same view object.
      target.edTip = finder.findRequiredViewAsType(source, R.id.edt_tip, "field 'edTip'", AmountEditText.class);
      target.tvPromotionCode = finder.findRequiredViewAsType(source, R.id.tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
      // This id comes from a different R class than the rest, and the same view is also the last
      // member of lViewIsLinkCard.
      target.tvTypePay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tvTypePay'", TextView.class);
      target.tvDisCount = finder.findRequiredViewAsType(source, R.id.tv_amount_discount, "field 'tvDisCount'", TextView.class);
      target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
      target.viewRoot = finder.findRequiredViewAsType(source, R.id.payment_view_root, "field 'viewRoot'", RelativeLayout.class);
      // Each list pairs a label view with its value view, in the order written here, so the
      // activity can show or hide a whole row in one call.
      target.lViewTip = Utils.listOf(
          finder.findRequiredView(source, R.id.payment_label_tip, "field 'lViewTip'"), 
          finder.findRequiredView(source, R.id.edt_tip, "field 'lViewTip'"));
      target.lViewPromotion = Utils.listOf(
          finder.findRequiredView(source, R.id.payment_label_promotion, "field 'lViewPromotion'"), 
          finder.findRequiredView(source, R.id.tv_promotion_code, "field 'lViewPromotion'"));
      target.lViewIsLinkCard = Utils.listOf(
          finder.findRequiredView(source, R.id.v_bg_pay_by, "field 'lViewIsLinkCard'"), 
          finder.findRequiredView(source, R.id.textView224, "field 'lViewIsLinkCard'"), 
          finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'lViewIsLinkCard'"));
      target.lViewDiscountShow = Utils.listOf(
          finder.findRequiredView(source, R.id.payment_label_discount, "field 'lViewDiscountShow'"), 
          finder.findRequiredView(source, R.id.tv_amount_discount, "field 'lViewDiscountShow'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtKm = null;
      target.edtAmount = null;
      target.tvAmount = null;
      target.edtPhiInfo = null;
      target.textView228 = null;
      target.edTip = null;
      target.tvPromotionCode = null;
      target.tvTypePay = null;
      target.tvDisCount = null;
      target.btnContinue = null;
      target.viewRoot = null;
      target.lViewTip = null;
      target.lViewPromotion = null;
      target.lViewIsLinkCard = null;
      target.lViewDiscountShow = null;

      // The target is dropped only after every field is nulled, so a repeated unbind stops at the
      // guard instead of touching the activity again.
      this.target = null;
    }
  }
}
