/*
 * Connects the views of an OnTripActivity layout to that activity's fields and click handlers, and
 * can undo the connection later. bind passes its arguments to InnerUnbinder, whose constructor
 * does all the work: it looks up each required view, casts it, stores it on the target, and gives
 * six views debouncing click listeners that call target methods. The unbinder keeps those six
 * views in its own fields so that unbind can detach their listeners, null every target field and
 * drop its target. The constructor runs once, and a second call to unbind throws.
 */
package vn.galvevik.activity.booking;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

/**
 * The bound T extends OnTripActivity so that the binder can write the activity's view fields and
 * call its handler methods directly.
 */
public class OnTripActivity$$ViewBinder<T extends OnTripActivity> implements ViewBinder<T> {
  /**
   * Each call returns a new unbinder that is already bound, because all lookups run in its
   * constructor; source is passed unchanged to every finder call.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnTripActivity> implements Unbinder {
    /**
     * This stays non-null until unbind runs, and unbind uses a null value here to detect that it
     * was already called.
     */
    public T target;

    /**
     * This field and the five below each hold a view that was given a click listener, so that
     * unbind can remove that listener even after the target's own fields are nulled.
     */
    public View view2131362262;

    public View view2131361935;

    public View view2131361922;

    public View view2131361918;

    public View view2131361903;

    public View view2131362250;

    /**
     * Each lookup passes a description naming the field or method, which the finder uses when it
     * reports a required view that is missing or of the wrong type.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvAccepted = finder.findRequiredViewAsType(source, R.id.tv_accepted, "field 'tvAccepted'", TextView.class);
      target.vFakeCenter = finder.findRequiredViewAsType(source, R.id.v_fake_center, "field 'vFakeCenter'", TextView.class);
      target.tv_paid_by = finder.findRequiredViewAsType(source, R.id.tv_paid_by, "field 'tv_paid_by'", TextView.class);
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
      target.tv_amount_pay = finder.findRequiredViewAsType(source, R.id.tv_amount_pay, "field 'tv_amount_pay'", TextView.class);
      // These ids come from the R class written out in full, not from the imported one.
      target.tv_have_promotion_code = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_have_promotion_code, "field 'tv_have_promotion_code'", TextView.class);
      target.tv_type_pay = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_type_pay, "field 'tv_type_pay'", TextView.class);
      target.tv_insurance_pti = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tv_insurance_pti, "field 'tv_insurance_pti'", TextView.class);
      target.tvTo = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvTo, "field 'tvTo'", TextView.class);
      target.tvNote = finder.findRequiredViewAsType(source, R.id.special_tvNote, "field 'tvNote'", TextView.class);
      // When a view needs both a field and a handler, it is found untyped first; the cast copy
      // goes to the field, and the untyped reference keeps the listener.
      View view = finder.findRequiredView(source, R.id.imv_direction, "field 'imv_direction' and method 'doDirection'");
      target.imv_direction = (ImageView) finder.castView(view, R.id.imv_direction, "field 'imv_direction'");
      view2131362262 = view;
      // The debouncing listener ignores a second click that arrives before the first has been
      // dispatched, so a double tap does not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doDirection(v);
        }
      });
      target.tvPhoneNumber = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickMore'");
      target.btn_more = (Button) finder.castView(view, R.id.btn_more, "field 'btn_more'");
      view2131361935 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          // Some handlers take no argument, while doDirection, doCall and doComeTo receive the
          // clicked view.
          target.onClickMore();
        }
      });
      view = finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.btn_chat, "field 'btn_chat' and method 'doChat'");
      target.btn_chat = (Button) finder.castView(view, vn.galvevik.sytario.driver.R.id.btn_chat, "field 'btn_chat'");
      view2131361922 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doChat();
        }
      });
      view = finder.findRequiredView(source, vn.galvevik.sytario.driver.R.id.btn_call, "field 'btn_call' and method 'doCall'");
      target.btn_call = (Button) finder.castView(view, vn.galvevik.sytario.driver.R.id.btn_call, "field 'btn_call'");
      view2131361918 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doCall(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btnComeTo, "field 'btnComeTo' and method 'doComeTo'");
      target.btnComeTo = (Button) finder.castView(view, R.id.btnComeTo, "field 'btnComeTo'");
      view2131361903 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.doComeTo(v);
        }
      });
      // btnGo and btnLeave are bound only as fields and get no listener here, so unbind just nulls
      // them.
      target.btnGo = finder.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", Button.class);
      target.btnLeave = finder.findRequiredViewAsType(source, R.id.btnLeave, "field 'btnLeave'", Button.class);
      target.imvNotifyChat = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.imv_notify_chat, "field 'imvNotifyChat'", ImageView.class);
      // This untyped lookup returns a plain View, which is also the case for viewRoot and
      // containerScheduleButton.
      target.vieHeader = finder.findRequiredView(source, R.id.layoutHeader, "field 'vieHeader'");
      target.viewRoot = finder.findRequiredView(source, R.id.ontrip_layout_root, "field 'viewRoot'");
      target.specialTvDistance = finder.findRequiredViewAsType(source, R.id.special_value_distance, "field 'specialTvDistance'", TextView.class);
      target.specialTvTitleDistance = finder.findRequiredViewAsType(source, R.id.special_title_distance, "field 'specialTvTitleDistance'", TextView.class);
      target.specialTvAccepted = finder.findRequiredViewAsType(source, R.id.special_tv_accepted, "field 'specialTvAccepted'", TextView.class);
      target.layoutTitle = finder.findRequiredViewAsType(source, R.id.v_fake_title, "field 'layoutTitle'", LinearLayout.class);
      target.propertyLayout = finder.findRequiredViewAsType(source, R.id.propertyLayout, "field 'propertyLayout'", RelativeLayout.class);
      // The field must accept an AppCompatTextView, because the cast is checked against that
      // class.
      target.tvError = finder.findRequiredViewAsType(source, R.id.ontrip_tv_error, "field 'tvError'", AppCompatTextView.class);
      target.containerScheduleButton = finder.findRequiredView(source, R.id.containerScheduleButton, "field 'containerScheduleButton'");
      target.layoutAddress = finder.findRequiredViewAsType(source, R.id.ontrip_layout_address, "field 'layoutAddress'", RelativeLayout.class);
      target.tvScheduleTripCount = finder.findRequiredViewAsType(source, R.id.tvScheduleTripCount, "field 'tvScheduleTripCount'", TextView.class);
      target.tvVip = finder.findRequiredViewAsType(source, R.id.ontrip_tv_vip, "field 'tvVip'", TextView.class);
      // imgSchedule has no target field; it is bound only for its click, so unbind can reach it
      // only through view2131362250.
      view = finder.findRequiredView(source, R.id.imgSchedule, "method 'startScheduleListActivity'");
      view2131362250 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.startScheduleListActivity();
        }
      });
    }

    /**
     * Fields are nulled first, then listeners are detached, then the target is dropped, and that
     * last step makes the unbinder unusable.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here, which also stops the view fields below, already null, from
      // being dereferenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field leaves the activity holding no view references after unbinding.
      target.tvAccepted = null;
      target.vFakeCenter = null;
      target.tv_paid_by = null;
      target.tv_tip = null;
      target.tv_amount_pay = null;
      target.tv_have_promotion_code = null;
      target.tv_type_pay = null;
      target.tv_insurance_pti = null;
      target.tvTo = null;
      target.tvNote = null;
      target.imv_direction = null;
      target.tvPhoneNumber = null;
      target.btn_more = null;
      target.btn_chat = null;
      target.btn_call = null;
      target.btnComeTo = null;
      target.btnGo = null;
      target.btnLeave = null;
      target.imvNotifyChat = null;
      target.vieHeader = null;
      target.viewRoot = null;
      target.specialTvDistance = null;
      target.specialTvTitleDistance = null;
      target.specialTvAccepted = null;
      target.layoutTitle = null;
      target.propertyLayout = null;
      target.tvError = null;
      target.containerScheduleButton = null;
      target.layoutAddress = null;
      target.tvScheduleTripCount = null;
      target.tvVip = null;

      // Each anonymous listener captures target, so removing the listeners means the views no
      // longer point back to the activity.
      view2131362262.setOnClickListener(null);
      view2131362262 = null;
      view2131361935.setOnClickListener(null);
      view2131361935 = null;
      view2131361922.setOnClickListener(null);
      view2131361922 = null;
      view2131361918.setOnClickListener(null);
      view2131361918 = null;
      view2131361903.setOnClickListener(null);
      view2131361903 = null;
      view2131362250.setOnClickListener(null);
      view2131362250 = null;

      // Clearing target last arms the guard above for any later call.
      this.target = null;
    }
  }
}
