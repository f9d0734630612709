/*
 * Binds HomeActivity's view fields and footer click handling to a view hierarchy through
 * ButterKnife, and releases them again. bind creates an InnerUnbinder, whose constructor looks up
 * each required view by id through the Finder and assigns it to the target's field. For the five
 * footer buttons it also keeps the view in a field of its own and attaches a click listener that
 * forwards to target.onClickView. unbind must come after that constructor and only once: it nulls
 * the target's fields, detaches the five listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package vn.galvevik.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.FooterButton;
import vn.galvevik.custom.view.MyViewPager;
import vn.galvevik.custom.view.ScheduleFooterButton;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  /**
   * All binding work happens in the InnerUnbinder constructor, so the returned Unbinder is the
   * only handle for releasing the bindings later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new HomeActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus the five footer views that carry listeners, so that unbind can detach
   * those listeners after the target's own fields have been cleared.
   */
  public static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so that unbind can clear this view's click listener; the other view fields below
     * serve the same purpose for their buttons.
     */
    public View view2131362177;

    public View view2131362180;

    public View view2131362181;

    public View view2131362178;

    public View view2131362179;

    /**
     * Every lookup is required, so the first id missing from source aborts the constructor
     * part-way, with some of the target's fields already assigned.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.layoutRootBottom = finder.findRequiredViewAsType(source, R.id.footer_button_lnl, "field 'layoutRootBottom'", LinearLayout.class);
      // The description string names both the field and the onClickView method, so the error
      // raised when this id is absent says what needed it.
      View view = finder.findRequiredView(source, R.id.footer_button_map, "field 'footerBtnMap' and method 'onClickView'");
      target.footerBtnMap = finder.castView(view, R.id.footer_button_map, "field 'footerBtnMap'");
      view2131362177 = view;
      // The debouncing listener suppresses rapid repeat clicks, and each of the five buttons
      // passes its own view, so onClickView must tell them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.footer_button_schedule, "field 'footerBtnSchedule' and method 'onClickView'");
      target.footerBtnSchedule = finder.castView(view, R.id.footer_button_schedule, "field 'footerBtnSchedule'");
      view2131362180 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.footer_button_statistic, "field 'footerBtnStatistic' and method 'onClickView'");
      target.footerBtnStatistic = finder.castView(view, R.id.footer_button_statistic, "field 'footerBtnStatistic'");
      view2131362181 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.footer_button_notify, "field 'footerBtnNotify' and method 'onClickView'");
      target.footerBtnNotify = finder.castView(view, R.id.footer_button_notify, "field 'footerBtnNotify'");
      view2131362178 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.footer_button_profile, "field 'footerBtnProfile' and method 'onClickView'");
      target.footerBtnProfile = finder.castView(view, R.id.footer_button_profile, "field 'footerBtnProfile'");
      view2131362179 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
      target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
      // autoGetLayout and sbAuto are looked up through a different R class than the other views,
      // so their ids come from that package's resources.
      target.autoGetLayout = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.autoGetLayout, "field 'autoGetLayout'", ConstraintLayout.class);
      target.tv_status_driver = finder.findRequiredViewAsType(source, R.id.tv_status_driver, "field 'tv_status_driver'", TextView.class);
      target.sbAuto = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.sbAuto, "field 'sbAuto'", ToggleButton.class);
      target.layoutRoot = finder.findRequiredViewAsType(source, R.id.container, "field 'layoutRoot'", ConstraintLayout.class);
    }

    /**
     * Clears the target's fields first, then detaches listeners through the stored views, because
     * the target's fields are already null by that point.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Setting this.target to null at the end is what makes a repeated call land here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutRootBottom = null;
      target.footerBtnMap = null;
      target.footerBtnSchedule = null;
      target.footerBtnStatistic = null;
      target.footerBtnNotify = null;
      target.footerBtnProfile = null;
      target.viewPager = null;
      target.autoGetLayout = null;
      target.tv_status_driver = null;
      target.sbAuto = null;
      target.layoutRoot = null;

      view2131362177.setOnClickListener(null);
      view2131362177 = null;
      view2131362180.setOnClickListener(null);
      view2131362180 = null;
      view2131362181.setOnClickListener(null);
      view2131362181 = null;
      view2131362178.setOnClickListener(null);
      view2131362178 = null;
      view2131362179.setOnClickListener(null);
      view2131362179 = null;

      // Dropping the target lets the activity be collected even if this unbinder object stays
      // referenced.
      this.target = null;
    }
  }
}
