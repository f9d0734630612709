/*
 * ButterKnife view binder for SchoolJourneyActivity. bind creates an InnerUnbinder, whose
 * constructor finds the recycler, refresh layout and no-data text in the source and stores them in
 * the activity's public fields. unbind sets those fields back to null and drops the target, so
 * each binding can be cleared once.
 */
package vn.galvevik.schools;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class SchoolJourneyActivity$$ViewBinder<T extends SchoolJourneyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends SchoolJourneyActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
      // string names the field in that error.
      target.recyclerRequest = finder.findRequiredViewAsType(source, R.id.school_journey_detail_recycler, "field 'recyclerRequest'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.school_journey_detail_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.tvNoData = finder.findRequiredViewAsType(source, R.id.school_journey_detail_tv_nodata, "field 'tvNoData'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerRequest = null;
      target.refreshLayout = null;
      target.tvNoData = null;

      this.target = null;
    }
  }
}
