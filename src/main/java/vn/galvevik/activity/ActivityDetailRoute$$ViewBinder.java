/*
 * Connects ActivityDetailRoute to the views of its inflated layout. bind creates an InnerUnbinder,
 * and its constructor looks up every required view in the source through the Finder, then stores
 * it on the target's public fields. Single views go into TextView, Toolbar and ProgressBar fields.
 * Label/value pairs are grouped into two-element lists so the activity can show or hide each pair
 * together. unbind later nulls the same fields, and it may be called once per binding.
 */
package vn.galvevik.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

public class ActivityDetailRoute$$ViewBinder<T extends ActivityDetailRoute> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every call builds a fresh unbinder, so each binding does its view lookups once in the
    // constructor and keeps its own target reference.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbinding; a null target marks the bindings as
   * already cleared.
   */
  public static class InnerUnbinder<T extends ActivityDetailRoute> implements Unbinder {
    public T target;

    /**
     * Each lookup is required, so a missing id stops binding with an error naming the field in the
     * quoted description string. Fields are filled in declaration order, singles first, then the
     * lists.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // tvToll is looked up by R.id.tv_tool, and that same view is also the second entry of
      // lViewTool. The tip, collecting-fee, bonus, received and rent value views are likewise
      // shared between a single field and a list.
      target.tvToll = finder.findRequiredViewAsType(source, R.id.tv_tool, "field 'tvToll'", TextView.class);
      target.tvCollectingFee = finder.findRequiredViewAsType(source, R.id.tv_collecting_fee, "field 'tvCollectingFee'", TextView.class);
      target.tvRouteCode = finder.findRequiredViewAsType(source, R.id.tv_route_code, "field 'tvRouteCode'", TextView.class);
      target.tvAmountRecei = finder.findRequiredViewAsType(source, R.id.tv_amount_recei, "field 'tvAmountRecei'", TextView.class);
      target.tvPromotionCode = finder.findRequiredViewAsType(source, R.id.tv_promotion_code, "field 'tvPromotionCode'", TextView.class);
      // This id comes from the vn.galvevik.sytario.driver R class, not the activity's own package.
      target.tvTypePay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tvTypePay'", TextView.class);
      target.tvDriverBonus = finder.findRequiredViewAsType(source, R.id.tv_driver_bonus, "field 'tvDriverBonus'", TextView.class);
      target.tvActualTimeRent = finder.findRequiredViewAsType(source, R.id.rent_tv_actual_time_value, "field 'tvActualTimeRent'", TextView.class);
      target.tvOverNightRent = finder.findRequiredViewAsType(source, R.id.rent_tv_fare_overnight_value, "field 'tvOverNightRent'", TextView.class);
      target.tvOverTimeRent = finder.findRequiredViewAsType(source, R.id.rent_tv_fare_overtime_value, "field 'tvOverTimeRent'", TextView.class);
      target.routeCode = finder.findRequiredViewAsType(source, R.id.detail_route_code, "field 'routeCode'", TextView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.detail_route_progress, "field 'progressBar'", ProgressBar.class);
      // Each list holds the label view first and the value view second, so code that walks a list
      // reaches the label before the value.
      target.lViewDiscount = Utils.listOf(
          finder.findRequiredView(source, R.id.label_discount, "field 'lViewDiscount'"), 
          finder.findRequiredView(source, R.id.tv_amount_discount, "field 'lViewDiscount'"));
      target.lViewTool = Utils.listOf(
          finder.findRequiredView(source, R.id.label_tool, "field 'lViewTool'"), 
          finder.findRequiredView(source, R.id.tv_tool, "field 'lViewTool'"));
      target.lViewTip = Utils.listOf(
          finder.findRequiredView(source, R.id.label_tip, "field 'lViewTip'"), 
          finder.findRequiredView(source, R.id.tv_tip, "field 'lViewTip'"));
      target.lViewProtection = Utils.listOf(
          finder.findRequiredView(source, R.id.label_collecting_fee, "field 'lViewProtection'"), 
          finder.findRequiredView(source, R.id.tv_collecting_fee, "field 'lViewProtection'"));
      target.lViewBonus = Utils.listOf(
          finder.findRequiredView(source, R.id.label_bonus, "field 'lViewBonus'"), 
          finder.findRequiredView(source, R.id.tv_driver_bonus, "field 'lViewBonus'"));
      target.lViewReceived = Utils.listOf(
          finder.findRequiredView(source, R.id.label_received, "field 'lViewReceived'"), 
          finder.findRequiredView(source, R.id.tv_amount_recei, "field 'lViewReceived'"));
      // tv_fare_pay is bound only as part of this list; the activity finds the same view
      // separately for its tvFarePay field.
      target.lViewFarePay = Utils.listOf(
          finder.findRequiredView(source, R.id.label_fare_pay, "field 'lViewFarePay'"), 
          finder.findRequiredView(source, R.id.tv_fare_pay, "field 'lViewFarePay'"));
      target.lViewActualTimeRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_actual_time, "field 'lViewActualTimeRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_actual_time_value, "field 'lViewActualTimeRent'"));
      target.lViewOverNightRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_fare_overnight, "field 'lViewOverNightRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_fare_overnight_value, "field 'lViewOverNightRent'"));
      target.lViewOverTimeRent = Utils.listOf(
          finder.findRequiredView(source, R.id.rent_tv_fare_overtime, "field 'lViewOverTimeRent'"), 
          finder.findRequiredView(source, R.id.rent_tv_fare_overtime_value, "field 'lViewOverTimeRent'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after the target was cleared, fails here instead of nulling fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTip = null;
      target.tvToll = null;
      target.tvCollectingFee = null;
      target.tvRouteCode = null;
      target.tvAmountRecei = null;
      target.tvPromotionCode = null;
      target.tvTypePay = null;
      target.tvDriverBonus = null;
      target.tvActualTimeRent = null;
      target.tvOverNightRent = null;
      target.tvOverTimeRent = null;
      target.routeCode = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.progressBar = null;
      target.lViewDiscount = null;
      target.lViewTool = null;
      target.lViewTip = null;
      target.lViewProtection = null;
      target.lViewBonus = null;
      target.lViewReceived = null;
      target.lViewFarePay = null;
      target.lViewActualTimeRent = null;
      target.lViewOverNightRent = null;
      target.lViewOverTimeRent = null;

      // Clearing the reference last makes a later unbind hit the IllegalStateException above.
      this.target = null;
    }
  }
}
