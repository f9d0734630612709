/*
 * Binds the activity's view fields to views in its layout, gives three of those buttons debounced
 * click listeners, and undoes all of it on unbind. bind only creates an InnerUnbinder, and its
 * constructor does every lookup through the Finder at once. That unbinder keeps the target and the
 * three views that got listeners, so unbind can null each field and detach each listener. unbind
 * works once per binding; after it, target is null and a second call throws IllegalStateException.
 */
package vn.galvevik.schools;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

/**
 * Returns a fresh InnerUnbinder per call, so each binding owns its own target reference and
 * listener views.
 */
public class OnTripSchoolActivity$$ViewBinder<T extends OnTripSchoolActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnTripSchoolActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; unbind treats null as the marker that the bindings are
     * already cleared.
     */
    public T target;

    /**
     * This field and the next two keep the views whose click listeners were set, so unbind can
     * remove those listeners after the target's own fields are nulled.
     */
    public View view2131362457;

    public View view2131362454;

    public View view2131362453;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tv_paid_by = finder.findRequiredViewAsType(source, R.id.ontrip_school_tv_paid_by, "field 'tv_paid_by'", TextView.class);
      target.tv_tip = finder.findRequiredViewAsType(source, R.id.ontrip_school_tv_tip, "field 'tv_tip'", TextView.class);
      target.tvPhoneNumber = finder.findRequiredViewAsType(source, R.id.ontrip_school_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
      // The description names both the field and the click method, so a failed required lookup
      // reports both. The same view instance is stored in the field and kept for the listener.
      view = finder.findRequiredView(source, R.id.ontrip_school_btn_more, "field 'btn_more' and method 'onClickMore'");
      target.btn_more = finder.castView(view, R.id.ontrip_school_btn_more, "field 'btn_more'");
      view2131362457 = view;
      // ButterKnife's debouncing listener drops quick repeat clicks, so one tap does not run
      // onClickMore twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMore();
        }
      });
      view = finder.findRequiredView(source, R.id.ontrip_school_btn_chat, "field 'btn_chat' and method 'doChat'");
      target.btn_chat = finder.castView(view, R.id.ontrip_school_btn_chat, "field 'btn_chat'");
      view2131362454 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doChat();
        }
      });
      view = finder.findRequiredView(source, R.id.ontrip_school_btn_call, "field 'btn_call' and method 'doCall'");
      target.btn_call = finder.castView(view, R.id.ontrip_school_btn_call, "field 'btn_call'");
      view2131362453 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Only this handler passes the clicked view on; onClickMore and doChat take no
          // arguments.
          target.doCall(p0);
        }
      });
      target.btnComeTo = finder.findRequiredViewAsType(source, R.id.ontrip_school_btnComeTo, "field 'btnComeTo'", Button.class);
      target.btnPickup = finder.findRequiredViewAsType(source, R.id.ontrip_school_btn_pickup, "field 'btnPickup'", Button.class);
      target.btnStartJourney = finder.findRequiredViewAsType(source, R.id.ontrip_school_btn_start_journey, "field 'btnStartJourney'", Button.class);
      target.btnInputCode = finder.findRequiredViewAsType(source, R.id.ontrip_school_btn_input_code, "field 'btnInputCode'", Button.class);
      target.btnEndJourney = finder.findRequiredViewAsType(source, R.id.ontrip_school_btn_end_journey, "field 'btnEndJourney'", Button.class);
      target.imvNotifyChat = finder.findRequiredViewAsType(source, R.id.ontrip_school_imv_notify_chat, "field 'imvNotifyChat'", ImageView.class);
      // The root is stored as a plain View, so it needs no type cast.
      target.viewRoot = finder.findRequiredView(source, R.id.ontrip_school_layout_root, "field 'viewRoot'");
      target.cardViewPager = finder.findRequiredViewAsType(source, R.id.ontrip_school_card_view_pager, "field 'cardViewPager'", ViewPager.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.ontrip_school_progress, "field 'progressBar'", ProgressBar.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reads the field into a local first, so the check and the clearing below both act on the
      // same target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_paid_by = null;
      target.tv_tip = null;
      target.tvPhoneNumber = null;
      target.btn_more = null;
      target.btn_chat = null;
      target.btn_call = null;
      target.btnComeTo = null;
      target.btnPickup = null;
      target.btnStartJourney = null;
      target.btnInputCode = null;
      target.btnEndJourney = null;
      target.imvNotifyChat = null;
      target.viewRoot = null;
      target.cardViewPager = null;
      target.progressBar = null;
      target.toolbar = null;
      target.toolbarTitle = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the target once it is unbound.
      view2131362457.setOnClickListener(null);
      view2131362457 = null;
      view2131362454.setOnClickListener(null);
      view2131362454 = null;
      view2131362453.setOnClickListener(null);
      view2131362453 = null;

      this.target = null;
    }
  }
}
