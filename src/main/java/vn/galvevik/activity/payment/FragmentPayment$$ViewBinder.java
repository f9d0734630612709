/*
 * ButterKnife binder for FragmentPayment. The InnerUnbinder constructor finds each required view
 * in source and assigns it to the matching target field. It routes btn_continue to
 * target.onClickView through a debouncing listener and groups views into four lists that
 * FragmentPayment shows or hides together. unbind reverses all of this: it nulls every field and
 * list, detaches the click listener and drops the target, so a second call throws. tv_type_pay
 * comes from vn.galvevik.sytario.driver.R and the other ids from vn.galvevik.activity.R.
 */
package vn.galvevik.activity.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.AmountEditText;
import vn.galvevik.custom.view.AmountEditTextNew;

public class FragmentPayment$$ViewBinder<T extends FragmentPayment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentPayment> implements Unbinder {
    public T target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    public View viewBtnContinue;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, quoting the given description, when the id is absent or the
      // view has another type, so the layout must contain every one of these views.
      target.edtKm = finder.findRequiredViewAsType(source, R.id.edt_km, "field 'edtKm'", EditText.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", AmountEditTextNew.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.edtPhiInfo = finder.findRequiredViewAsType(source, R.id.edt_amount_phi_info, "field 'edtPhiInfo'", AmountEditTextNew.class);
      target.textView228 = finder.findRequiredViewAsType(source, R.id.textView228, "field 'textView228'", TextView.class);
      target.edTip = finder.findRequiredViewAsType(source, R.id.edt_tip, "field 'edTip'", AmountEditText.class);
      target.tvPromotionCode = finder.findRequiredViewAsType(source, R.id.tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
      target.tvTypePay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tvTypePay'", TextView.class);
      target.tvDisCount = finder.findRequiredViewAsType(source, R.id.tv_amount_discount, "field 'tvDisCount'", TextView.class);
      // The description names the method because this view is needed only for the click binding.
      viewBtnContinue = finder.findRequiredView(source, R.id.btn_continue, "method 'onClickView'");
      // DebouncingOnClickListener filters rapid repeat clicks. FragmentPayment.onClickView also
      // applies its own one-second guard.
      viewBtnContinue.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView();
        }
      });
      // edt_tip and tv_promotion_code are also bound to single fields above; one view can belong
      // to both a field and a list.
      target.lViewTip = Utils.listOf(finder.findRequiredView(source, R.id.payment_label_tip, "field 'lViewTip'"), finder.findRequiredView(source, R.id.edt_tip, "field 'lViewTip'"));
      target.lViewPromotion = Utils.listOf(finder.findRequiredView(source, R.id.payment_label_promotion, "field 'lViewPromotion'"), finder.findRequiredView(source, R.id.tv_promotion_code, "field 'lViewPromotion'"));
      // tv_type_pay is bound both as tvTypePay and as the third member of this list.
      target.lViewIsLinkCard = Utils.listOf(finder.findRequiredView(source, R.id.v_bg_pay_by, "field 'lViewIsLinkCard'"), finder.findRequiredView(source, R.id.textView224, "field 'lViewIsLinkCard'"), finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'lViewIsLinkCard'"));
      target.lViewDiscountShow = Utils.listOf(finder.findRequiredView(source, R.id.payment_label_discount, "field 'lViewDiscountShow'"), finder.findRequiredView(source, R.id.tv_amount_discount, "field 'lViewDiscountShow'"));
    }

    @Override
    public void unbind() {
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
      target.lViewTip = null;
      target.lViewPromotion = null;
      target.lViewIsLinkCard = null;
      target.lViewDiscountShow = null;

      // Removing the listener stops a later click from calling into a fragment whose fields are
      // now null.
      viewBtnContinue.setOnClickListener(null);
      viewBtnContinue = null;

      target = null;
    }
  }
}
