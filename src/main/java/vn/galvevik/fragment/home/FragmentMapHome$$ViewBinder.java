/*
 * Wires the view fields and two click handlers of FragmentMapHome to views found in an inflated
 * layout, and clears them again. bind creates an InnerUnbinder whose constructor looks up each
 * required view through the Finder and assigns it to the matching field on the target. It also
 * attaches debouncing click listeners that forward to the target's onClickView and
 * onClickPlaySytaRio. The unbinder keeps the two clicked views so unbind can detach their
 * listeners, and unbind works once per binding: a second call finds target null and throws.
 */
package vn.galvevik.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.maps.MapView;
import com.rd.PageIndicatorView;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.MamaNestedScrollView;

public class FragmentMapHome$$ViewBinder<T extends vn.galvevik.fragment.home.FragmentMapHome> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run eagerly in the constructor, so a layout that lacks one of the required ids
    // fails at bind time rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.fragment.home.FragmentMapHome> implements Unbinder {
    public T target;

    /**
     * These two views are held only so that unbind can remove the click listeners set on them.
     */
    public View view2131361938;

    public View view2131362265;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
      target.viewBottomSheet = finder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'viewBottomSheet'", MamaNestedScrollView.class);
      target.pageIndicatorView = finder.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
      target.vLine = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
      target.recyclerTypeCar = finder.findRequiredViewAsType(source, R.id.map_home_layout_recycler_type_car, "field 'recyclerTypeCar'", RecyclerView.class);
      target.tvReceivedTripTitle = finder.findRequiredViewAsType(source, R.id.map_home_queue_received_trip_title, "field 'tvReceivedTripTitle'", AppCompatTextView.class);
      target.layoutVinfastgo = finder.findRequiredViewAsType(source, R.id.map_home_layout_queue, "field 'layoutVinfastgo'", RelativeLayout.class);
      target.layoutJoinQueue = finder.findRequiredViewAsType(source, R.id.map_home_layout_join_queue, "field 'layoutJoinQueue'", RelativeLayout.class);
      target.tvBookNow = finder.findRequiredViewAsType(source, R.id.map_home_join_queue_now, "field 'tvBookNow'", AppCompatTextView.class);
      target.tvTitleJoinQueue = finder.findRequiredViewAsType(source, R.id.map_home_join_queue_title, "field 'tvTitleJoinQueue'", AppCompatTextView.class);
      target.pagerHome = finder.findRequiredViewAsType(source, R.id.pagerHome, "field 'pagerHome'", ViewPager.class);
      // The description names the handler method, so a failed lookup reports which click handler
      // needed this view.
      view = finder.findRequiredView(source, R.id.imv_focus_mylocation, "method 'onClickView'");
      view2131362265 = view;
      // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables
      // itself, so a quick double tap reaches onClickView once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_play_sytario, "method 'onClickPlaySytaRio'");
      view2131361938 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPlaySytaRio();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, because the first call sets target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.viewBottomSheet = null;
      target.pageIndicatorView = null;
      target.vLine = null;
      target.recyclerTypeCar = null;
      target.tvReceivedTripTitle = null;
      target.layoutVinfastgo = null;
      target.layoutJoinQueue = null;
      target.tvBookNow = null;
      target.tvTitleJoinQueue = null;
      target.pagerHome = null;

      // Listeners are removed before the view references are dropped, so the views stop holding
      // the anonymous listeners that capture target.
      view2131362265.setOnClickListener(null);
      view2131362265 = null;
      view2131361938.setOnClickListener(null);
      view2131361938 = null;

      // Clearing target last marks this binding as spent for the null check above.
      this.target = null;
    }
  }
}
