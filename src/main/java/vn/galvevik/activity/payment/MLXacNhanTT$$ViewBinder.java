/*
 * Wires the payment-confirmation layout's views into the fields of an MLXacNhanTT activity and
 * later releases them. bind hands the target, finder and source to an InnerUnbinder, whose
 * constructor does every lookup at once. Single views are fetched by id and type-checked, groups
 * of related views are collected into lists, and the collapse row gets a click listener that
 * forwards to onCollapse. unbind nulls each field the constructor set and detaches that listener.
 * It must run after binding and only once, and the activity must not touch these fields
 * afterwards.
 */
package vn.galvevik.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import vn.galvevik.activity.R;

public class MLXacNhanTT$$ViewBinder<T extends MLXacNhanTT> implements ViewBinder<T> {
  /**
   * Each call builds a fresh InnerUnbinder, and all lookups happen inside its constructor, so the
   * target's fields are filled before this returns. The caller keeps the returned Unbinder so it
   * can clear the same fields later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the one view that received a listener, because unbind needs both to
   * undo what the constructor did.
   */
  public static class InnerUnbinder<T extends MLXacNhanTT> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value is how unbind tells
     * that the bindings were already released.
     */
    public T target;

    /**
     * Keeps a reference to the collapse row so unbind can remove its click listener after
     * target.collapseLayout has already been nulled.
     */
    public View view2131361986;

    /**
     * Every lookup uses a required-view finder method, so a layout that lacks one of these ids, or
     * holds a view of an incompatible type, fails here instead of leaving a null field. The quoted
     * strings only name the field in that failure message.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType finds by id and casts to the given class in one step, so
      // tv_type_pay_bottom, for example, must be a TextView in the layout passed as source.
      target.tvMethod = finder.findRequiredViewAsType(source, R.id.tv_type_pay_bottom, "field 'tvMethod'", TextView.class);
      target.tvAmountNeedPay = finder.findRequiredViewAsType(source, R.id.tv_amount_need_pay, "field 'tvAmountNeedPay'", TextView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.tvDiscount = finder.findRequiredViewAsType(source, R.id.tv_amount_discount, "field 'tvDiscount'", TextView.class);
      target.tvCollecting = finder.findRequiredViewAsType(source, R.id.pay_info_tv_collecting, "field 'tvCollecting'", TextView.class);
      target.tvRevenue = finder.findRequiredViewAsType(source, R.id.tv_revenue, "field 'tvRevenue'", TextView.class);
      target.tvDriverBonus = finder.findRequiredViewAsType(source, R.id.tv_driver_bonus, "field 'tvDriverBonus'", TextView.class);
      // vMccOffline is looked up without a type, so any View subclass satisfies it.
      target.vMccOffline = finder.findRequiredView(source, R.id.v_input_mcc_offline, "field 'vMccOffline'");
      target.edtPan = finder.findRequiredViewAsType(source, R.id.edt_pan, "field 'edtPan'", EditText.class);
      target.edtPin = finder.findRequiredViewAsType(source, R.id.edt_pin, "field 'edtPin'", EditText.class);
      target.edtDiscount = finder.findRequiredViewAsType(source, R.id.edt_amount_phi_info, "field 'edtDiscount'", EditText.class);
      target.edtTip = finder.findRequiredViewAsType(source, R.id.edt_tip, "field 'edtTip'", EditText.class);
      target.tvKm = finder.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvPromotionCode = finder.findRequiredViewAsType(source, R.id.tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
      target.tvTool = finder.findRequiredViewAsType(source, R.id.pay_info_tv_tool, "field 'tvTool'", TextView.class);
      target.btn_continue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
      // The collapse row is fetched once and used twice, cast into the field and registered for
      // clicks; the description string names both uses so a failure message points at either.
      View view = finder.findRequiredView(source, R.id.collapseLayout, "field 'collapseLayout' and method 'onCollapse'");
      target.collapseLayout = (LinearLayout) finder.castView(view, R.id.collapseLayout, "field 'collapseLayout'");
      view2131361986 = view;
      // DebouncingOnClickListener drops repeat taps that arrive in quick succession before they
      // reach doClick, so a burst of taps toggles the panel once rather than several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onCollapse();
        }
      });
      target.expandLayoutMain = finder.findRequiredViewAsType(source, R.id.expandLayoutMain, "field 'expandLayoutMain'", ExpandableRelativeLayout.class);
      target.imgCollapse = finder.findRequiredViewAsType(source, R.id.imgCollapse, "field 'imgCollapse'", ImageView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
      target.tvLessMore = finder.findRequiredViewAsType(source, R.id.tvLessMore, "field 'tvLessMore'", TextView.class);
      target.tvActualDistanceRent = finder.findRequiredViewAsType(source, R.id.rent_tv_actual_distance_value, "field 'tvActualDistanceRent'", TextView.class);
      target.tvActualTimeRent = finder.findRequiredViewAsType(source, R.id.rent_tv_actual_time_value, "field 'tvActualTimeRent'", TextView.class);
      target.tvOverNightRent = finder.findRequiredViewAsType(source, R.id.rent_tv_fare_overnight_value, "field 'tvOverNightRent'", TextView.class);
      target.tvTipRent = finder.findRequiredViewAsType(source, R.id.rent_tv_tip_value, "field 'tvTipRent'", TextView.class);
      target.tvTollsRent = finder.findRequiredViewAsType(source, R.id.rent_tv_tolls_value, "field 'tvTollsRent'", TextView.class);
      target.tvPromotionRent = finder.findRequiredViewAsType(source, R.id.rent_tv_promotion_value, "field 'tvPromotionRent'", TextView.class);
      target.tvOverTimeRent = finder.findRequiredViewAsType(source, R.id.rent_tv_fare_overtime_value, "field 'tvOverTimeRent'", TextView.class);
      target.tvRevenueRent = finder.findRequiredViewAsType(source, R.id.rent_tv_your_revenue_value, "field 'tvRevenueRent'", TextView.class);
      target.scrollViewRent = finder.findRequiredViewAsType(source, R.id.scrollView_rent, "field 'scrollViewRent'", ScrollView.class);
      target.tvCollectingRent = finder.findRequiredViewAsType(source, R.id.rent_tv_collecting_value, "field 'tvCollectingRent'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
      // The same view can be both a single field and a group member: tv_km is tvKm and also the
      // first entry of lViewKm, so showing or hiding the group also changes that field's
      // visibility.
      target.lViewKm = Utils.listOf(
          finder.findRequiredView(source, R.id.tv_km, "field 'lViewKm'"), 
          finder.findRequiredView(source, R.id.tv_km_label, "field 'lViewKm'"));
      // This group has four members and overlaps three single fields: tv_amount_need_pay is
      // tvAmountNeedPay, pay_info_tv_tool is tvTool and tv_type_pay_bottom is tvMethod.
      target.lViewForConfirm = Utils.listOf(
          finder.findRequiredView(source, R.id.tv_amount_need_pay, "field 'lViewForConfirm'"), 
          finder.findRequiredView(source, R.id.textView241, "field 'lViewForConfirm'"), 
          finder.findRequiredView(source, R.id.pay_info_tv_tool, "field 'lViewForConfirm'"), 
          finder.findRequiredView(source, R.id.tv_type_pay_bottom, "field 'lViewForConfirm'"));
      target.lViewPromotionCode = Utils.listOf(
          finder.findRequiredView(source, R.id.tv_promotion_code, "field 'lViewPromotionCode'"), 
          finder.findRequiredView(source, R.id.pay_info_label_promotion_code, "field 'lViewPromotionCode'"));
      target.lViewAmount = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_amount, "field 'lViewAmount'"), 
          finder.findRequiredView(source, R.id.tv_amount, "field 'lViewAmount'"));
      target.lViewBonus = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_bonus, "field 'lViewBonus'"), 
          finder.findRequiredView(source, R.id.tv_driver_bonus, "field 'lViewBonus'"));
      // pay_info_tv_tool is in this group and in lViewForConfirm, so toggling either list changes
      // that view.
      target.lViewTool = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_tool, "field 'lViewTool'"), 
          finder.findRequiredView(source, R.id.pay_info_tv_tool, "field 'lViewTool'"));
      target.lViewTip = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_tip, "field 'lViewTip'"), 
          finder.findRequiredView(source, R.id.tv_tip, "field 'lViewTip'"));
      target.lViewDiscount = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_discount, "field 'lViewDiscount'"), 
          finder.findRequiredView(source, R.id.tv_amount_discount, "field 'lViewDiscount'"));
      target.lViewCollecting = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_collecting, "field 'lViewCollecting'"), 
          finder.findRequiredView(source, R.id.pay_info_tv_collecting, "field 'lViewCollecting'"));
      target.lViewReceived = Utils.listOf(
          finder.findRequiredView(source, R.id.pay_info_label_received, "field 'lViewReceived'"), 
          finder.findRequiredView(source, R.id.tv_revenue, "field 'lViewReceived'"));
      // The third id comes from a different R class than the others, but it must still resolve to
      // a view inside the same source.
      target.lViewTypePayTop = Utils.listOf(
          finder.findRequiredView(source, R.id.v_bg_pay_by, "field 'lViewTypePayTop'"), 
          finder.findRequiredView(source, R.id.textView224, "field 'lViewTypePayTop'"), 
          finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'lViewTypePayTop'"));
      target.lViewActualDistance = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_actual_distance, "field 'lViewActualDistance'"), 
          finder.findRequiredView(source, R.id.rent_tv_actual_distance_value, "field 'lViewActualDistance'"));
      target.lViewActualTime = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_actual_time, "field 'lViewActualTime'"), 
          finder.findRequiredView(source, R.id.rent_tv_actual_time_value, "field 'lViewActualTime'"));
      target.lViewOverNight = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_fare_overnight, "field 'lViewOverNight'"), 
          finder.findRequiredView(source, R.id.rent_tv_fare_overnight_value, "field 'lViewOverNight'"));
      target.lViewTipRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_tip, "field 'lViewTipRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_tip_value, "field 'lViewTipRent'"));
      target.lViewTollsRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_tolls, "field 'lViewTollsRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_tolls_value, "field 'lViewTollsRent'"));
      target.lViewPromotionRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_promotion, "field 'lViewPromotionRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_promotion_value, "field 'lViewPromotionRent'"));
      target.lViewOverTimeRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_fare_overtime, "field 'lViewOverTimeRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_fare_overtime_value, "field 'lViewOverTimeRent'"));
      target.lViewRevenueRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_your_revenue, "field 'lViewRevenueRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_your_revenue_value, "field 'lViewRevenueRent'"));
      target.lViewCollectingRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_collecting, "field 'lViewCollectingRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_collecting_value, "field 'lViewCollectingRent'"));
    }

    /**
     * Reverses the constructor: fields are cleared, then the saved view's listener is removed,
     * then the target reference itself is dropped.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws instead of silently passing, because target was nulled at the end of
      // the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The order in which fields are nulled does not matter; only the listener removal below
      // depends on state saved by the constructor.
      target.tvMethod = null;
      target.tvAmountNeedPay = null;
      target.tvTip = null;
      target.tvDiscount = null;
      target.tvCollecting = null;
      target.tvRevenue = null;
      target.tvDriverBonus = null;
      target.vMccOffline = null;
      target.edtPan = null;
      target.edtPin = null;
      target.edtDiscount = null;
      target.edtTip = null;
      target.tvKm = null;
      target.tvAmount = null;
      target.tvPromotionCode = null;
      target.tvDes = null;
      target.tvTool = null;
      target.btn_continue = null;
      target.collapseLayout = null;
      target.expandLayoutMain = null;
      target.imgCollapse = null;
      target.scrollView = null;
      target.tvLessMore = null;
      target.tvActualDistanceRent = null;
      target.tvActualTimeRent = null;
      target.tvOverNightRent = null;
      target.tvTipRent = null;
      target.tvTollsRent = null;
      target.tvPromotionRent = null;
      target.tvOverTimeRent = null;
      target.tvRevenueRent = null;
      target.scrollViewRent = null;
      target.tvCollectingRent = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.lViewKm = null;
      target.lViewForConfirm = null;
      target.lViewPromotionCode = null;
      target.lViewAmount = null;
      target.lViewBonus = null;
      target.lViewTool = null;
      target.lViewTip = null;
      target.lViewDiscount = null;
      target.lViewCollecting = null;
      target.lViewReceived = null;
      target.lViewTypePayTop = null;
      target.lViewActualDistance = null;
      target.lViewActualTime = null;
      target.lViewOverNight = null;
      target.lViewTipRent = null;
      target.lViewTollsRent = null;
      target.lViewPromotionRent = null;
      target.lViewOverTimeRent = null;
      target.lViewRevenueRent = null;
      target.lViewCollectingRent = null;

      // Uses the saved view because target.collapseLayout is already null at this point; removing
      // the listener keeps a late click from calling onCollapse on the released activity.
      view2131361986.setOnClickListener(null);
      view2131361986 = null;

      // Clearing target last makes any further call hit the check at the top of this method.
      this.target = null;
    }
  }
}
