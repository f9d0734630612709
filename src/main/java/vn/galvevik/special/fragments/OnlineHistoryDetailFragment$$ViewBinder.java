/*
 * Binds and clears the two views of OnlineHistoryDetailFragment. bind hands the work to
 * InnerUnbinder, whose constructor finds the recycler and the no-data text by id in the given
 * source and writes them into the fragment's public fields. unbind nulls those fields and the held
 * target, so a second unbind throws.
 */
package vn.galvevik.special.fragments;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class OnlineHistoryDetailFragment$$ViewBinder<T extends OnlineHistoryDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnlineHistoryDetailFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent from the source; the quoted field name
      // is what its error message reports.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.online_history_detail_recycler_detail, "field 'recyclerView'", RecyclerView.class);
      target.tvNoData = finder.findRequiredViewAsType(source, R.id.online_history_detail_tv_not_data, "field 'tvNoData'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      T target = this.target;

      target.recyclerView = null;
      target.tvNoData = null;

      this.target = null;
    }

  }
}
