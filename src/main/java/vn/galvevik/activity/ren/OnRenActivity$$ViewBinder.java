/*
 * Connects an OnRenActivity to its layout: bind creates an InnerUnbinder whose constructor looks
 * up each view by id in the source, stores it in the activity's public field, and attaches
 * debouncing click listeners that forward taps to the activity's handlers. The five View holder
 * fields keep the clickable views so unbind can detach their listeners later. unbind clears every
 * bound field, then the listeners, then the target, so it can run once per bind; a second call
 * throws IllegalStateException.
 */
package vn.galvevik.activity.ren;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

/**
 * Butter Knife view binder for OnRenActivity.
 */
public class OnRenActivity$$ViewBinder<T extends vn.galvevik.activity.ren.OnRenActivity> implements ViewBinder<T> {
  /**
   * The returned object is the only handle for undoing the bindings and listeners set up in the
   * InnerUnbinder constructor.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind, so that unbind can reverse
   * exactly what the constructor set.
   */
  public static class InnerUnbinder<T extends vn.galvevik.activity.ren.OnRenActivity> implements Unbinder {
    public T target;

    /**
     * Clickable direction image, kept only so unbind can remove its listener; the four View fields
     * below do the same for the back image, the more button, the call button and the start button,
     * in that order.
     */
    public View view2131362262;

    public View view2131362239;

    public View view2131361935;

    public View view2131361918;

    public View view2131361915;

    /**
     * Each required lookup fails with an error naming the quoted field if the id is absent or the
     * view has the wrong type, so the layout must contain every one of these ids.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_paid_by = finder.findRequiredViewAsType(source, R.id.tv_paid_by, "field 'tv_paid_by'", TextView.class);
      target.tvPickupTime = finder.findRequiredViewAsType(source, R.id.tv_pick_up_time, "field 'tvPickupTime'", TextView.class);
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
      target.tvCustomerPayLabel = finder.findRequiredViewAsType(source, R.id.tvCustomerPayLabel, "field 'tvCustomerPayLabel'", TextView.class);
      target.tv_amount_pay = finder.findRequiredViewAsType(source, R.id.tv_amount_pay, "field 'tv_amount_pay'", TextView.class);
      // These ids come from vn.galvevik.sytario.driver.R, matching the R class used by the activity's
      // annotations.
      target.tv_have_promotion_code = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_have_promotion_code, "field 'tv_have_promotion_code'", TextView.class);
      target.tv_type_pay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tv_type_pay'", TextView.class);
      target.tv_insurance_pti = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_insurance_pti, "field 'tv_insurance_pti'", TextView.class);
      target.tvTo = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvTo, "field 'tvTo'", TextView.class);
      target.tvNote = finder.findRequiredViewAsType(source, R.id.special_tvNote, "field 'tvNote'", TextView.class);
      // For a clickable view the plain View is found once, cast into the activity's field,
      // remembered in a holder field and then given a listener; the same local variable is reused
      // for each of the five.
      view = finder.findRequiredView(source, R.id.imv_direction, "field 'imv_direction' and method 'directToGoogleMap'");
      target.imv_direction = (ImageView) finder.castView(view, R.id.imv_direction, "field 'imv_direction'");
      view2131362262 = view;
      // The debouncing listener drops a second click that arrives before the first has been
      // dispatched, so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.directToGoogleMap(p0);
        }
      });
      target.tvPhoneNumber = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
      view = finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.imgBack, "field 'btnBack' and method 'onBack'");
      target.btnBack = (ImageView) finder.castView(view, vn.galvevik.sytario.driver.R.id.imgBack, "field 'btnBack'");
      view2131362239 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickMore'");
      target.btn_more = (Button) finder.castView(view, R.id.btn_more, "field 'btn_more'");
      view2131361935 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMore();
        }
      });
      view = finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.btn_call, "field 'btn_call' and method 'doCall'");
      target.btn_call = (Button) finder.castView(view, vn.galvevik.sytario.driver.R.id.btn_call, "field 'btn_call'");
      view2131361918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCall(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btnStartScheduledTrip, "field 'btnStartScheduledTrip' and method 'startTrip'");
      target.btnStartScheduledTrip = (Button) finder.castView(view, R.id.btnStartScheduledTrip, "field 'btnStartScheduledTrip'");
      view2131361915 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startTrip();
        }
      });
      // Header, root and progress containers are typed as plain View in the activity, so no cast
      // is needed.
      target.vieHeader = finder.findRequiredView(source, R.id.layoutHeader, "field 'vieHeader'");
      target.viewRoot = finder.findRequiredView(source, R.id.ontrip_layout_root, "field 'viewRoot'");
      target.mRlProgressBar = finder.findRequiredView(source, R.id.rlProgressBar, "field 'mRlProgressBar'");
      target.mTxtScreenTitle = finder.findRequiredViewAsType(source, R.id.txtScreenTitle, "field 'mTxtScreenTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; the check stops a second pass from dereferencing
      // holder fields that were cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments the activity holds no view references, so any later use of these
      // fields by the activity sees null.
      target.tv_paid_by = null;
      target.tvPickupTime = null;
      target.tv_tip = null;
      target.tvCustomerPayLabel = null;
      target.tv_amount_pay = null;
      target.tv_have_promotion_code = null;
      target.tv_type_pay = null;
      target.tv_insurance_pti = null;
      target.tvTo = null;
      target.tvNote = null;
      target.imv_direction = null;
      target.tvPhoneNumber = null;
      target.btnBack = null;
      target.btn_more = null;
      target.btn_call = null;
      target.btnStartScheduledTrip = null;
      target.vieHeader = null;
      target.viewRoot = null;
      target.mRlProgressBar = null;
      target.mTxtScreenTitle = null;

      // Listeners are removed before the holders are dropped because each anonymous listener
      // captures the target activity.
      view2131362262.setOnClickListener(null);
      view2131362262 = null;
      view2131362239.setOnClickListener(null);
      view2131362239 = null;
      view2131361935.setOnClickListener(null);
      view2131361935 = null;
      view2131361918.setOnClickListener(null);
      view2131361918 = null;
      view2131361915.setOnClickListener(null);
      view2131361915 = null;

      // Clearing the target last makes the null check at the start of unbind reject any further
      // call.
      this.target = null;
    }
  }
}
