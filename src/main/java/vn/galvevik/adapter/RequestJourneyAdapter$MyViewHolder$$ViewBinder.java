/*
 * Looks up each view field of a RequestJourneyAdapter.MyViewHolder inside a source by resource id,
 * and later sets those fields back to null. bind does no work itself. The InnerUnbinder
 * constructor performs all twenty lookups at once and keeps the holder. The same object's unbind
 * clears the same twenty fields and then its own reference, so each binding can be cleared exactly
 * once.
 */
package vn.galvevik.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class RequestJourneyAdapter$MyViewHolder$$ViewBinder<T extends RequestJourneyAdapter.MyViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookups happen here rather than lazily, so a missing or mistyped view fails at bind time,
    // before any row data is shown.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends RequestJourneyAdapter.MyViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is what marks the bindings as already
     * cleared.
     */
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Each lookup passes a description of the field, so a view missing from the layout fails
      // with an error naming that field; the class argument must match the field's declared type.
      target.tv_paid_by = finder.findRequiredViewAsType(source, R.id.tv_paid_by, "field 'tv_paid_by'", TextView.class);
      target.tvVip = finder.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
      target.tv_amount_pay = finder.findRequiredViewAsType(source, R.id.tv_amount_pay, "field 'tv_amount_pay'", TextView.class);
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
      // This id and those of tv_type_pay, tv_insurance_pti, tvFrom and tvTo come from the
      // vn.galvevik.sytario.driver R class, not the imported one; the inflated row layout must
      // still contain them.
      target.tv_have_promotion_code = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_have_promotion_code, "field 'tv_have_promotion_code'", TextView.class);
      target.tv_type_pay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tv_type_pay'", TextView.class);
      target.tv_insurance_pti = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_insurance_pti, "field 'tv_insurance_pti'", TextView.class);
      target.tv_distance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
      target.tvFrom = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvFrom, "field 'tvFrom'", TextView.class);
      target.tvTo = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvTo, "field 'tvTo'", TextView.class);
      // tvLoading is bound as a RelativeLayout, so the view with this id must be a RelativeLayout
      // or a subclass of it.
      target.tvLoading = finder.findRequiredViewAsType(source, R.id.request_journey_loading, "field 'tvLoading'", RelativeLayout.class);
      target.btnSkip = finder.findRequiredViewAsType(source, R.id.btnSkip, "field 'btnSkip'", Button.class);
      target.btnPick = finder.findRequiredViewAsType(source, R.id.btnPick, "field 'btnPick'", Button.class);
      target.headerLayout = finder.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
      target.propertyLayout = finder.findRequiredViewAsType(source, R.id.propertyLayout, "field 'propertyLayout'", RelativeLayout.class);
      target.addressLayout = finder.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
      target.footerLayout = finder.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
      target.imgFrom = finder.findRequiredViewAsType(source, R.id.imgFrom, "field 'imgFrom'", ImageView.class);
      target.imgTo = finder.findRequiredViewAsType(source, R.id.imgTo, "field 'imgTo'", ImageView.class);
      target.imgFromTo = finder.findRequiredViewAsType(source, R.id.imgFromTo, "field 'imgFromTo'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same object throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tv_paid_by = null;
      target.tvVip = null;
      target.tv_amount_pay = null;
      target.tv_tip = null;
      target.tv_have_promotion_code = null;
      target.tv_type_pay = null;
      target.tv_insurance_pti = null;
      target.tv_distance = null;
      target.tvFrom = null;
      target.tvTo = null;
      target.tvLoading = null;
      target.btnSkip = null;
      target.btnPick = null;
      target.headerLayout = null;
      target.propertyLayout = null;
      target.addressLayout = null;
      target.footerLayout = null;
      target.imgFrom = null;
      target.imgTo = null;
      target.imgFromTo = null;
      // Cleared last, after the fields, so the check above catches any later call.
      this.target = null;
    }
  }
}
