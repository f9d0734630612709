/*
 * Binds the thirteen views of ExclusiveDialog from the given source to the dialog's fields and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class makes binding fail immediately instead of leaving a null field that bindingData
 * would later touch.
 */
package vn.galvevik.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class ExclusiveDialog$$ViewBinder<T extends ExclusiveDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ExclusiveDialog> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Text fields are looked up as AppCompatTextView, so the layout must declare them with that
      // class or a subclass.
      target.tvRevenue = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_revenue, "field 'tvRevenue'", AppCompatTextView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_tip, "field 'tvTip'", AppCompatTextView.class);
      target.tvTYpePayment = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_type_payment, "field 'tvTYpePayment'", AppCompatTextView.class);
      target.tvPromotion = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_promotion, "field 'tvPromotion'", AppCompatTextView.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_distance, "field 'tvDistance'", AppCompatTextView.class);
      target.tvStartPoint = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_start_point, "field 'tvStartPoint'", AppCompatTextView.class);
      target.tvEndPoint = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_end_point, "field 'tvEndPoint'", AppCompatTextView.class);
      // Unlike its neighbours this id carries the ontrip_queue prefix, so the layout
      // ExclusiveDialog inflates must contain a view with that exact id.
      target.tvDescription = finder.findRequiredViewAsType(source, R.id.ontrip_queue_tv_description, "field 'tvDescription'", AppCompatTextView.class);
      target.tvTypeCar = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_type_car, "field 'tvTypeCar'", AppCompatTextView.class);
      // The three containers are bound as RelativeLayout; layoutEvent and layoutEventContent later
      // receive the click handlers that close the dialog.
      target.layoutRoot = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_root, "field 'layoutRoot'", RelativeLayout.class);
      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.layoutEventContent = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_layout_event_content, "field 'layoutEventContent'", RelativeLayout.class);
      target.tvPti = finder.findRequiredViewAsType(source, R.id.dialog_exclusive_tv_pti, "field 'tvPti'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRevenue = null;
      target.tvTip = null;
      target.tvTYpePayment = null;
      target.tvPromotion = null;
      target.tvDistance = null;
      target.tvStartPoint = null;
      target.tvEndPoint = null;
      target.tvDescription = null;
      target.tvTypeCar = null;
      target.layoutRoot = null;
      target.layoutEvent = null;
      target.layoutEventContent = null;
      target.tvPti = null;

      // Clearing target also marks this unbinder as used, which the check above detects.
      this.target = null;
    }
  }
}
