/*
 * Butter Knife binder for HistoryActivity that looks up the load-more view by id and stores it in
 * vLoadMore. The unbinder it returns later clears that field and its own target reference.
 */
package vn.galvevik.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HistoryActivity$$ViewBinder<T extends vn.galvevik.activity.HistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.activity.HistoryActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.vLoadMore = finder.findRequiredView(source, R.id.v_load_more, "field 'vLoadMore'");
    }

    @Override
    public void unbind() {
      // Because the first unbind sets target to null, a second unbind call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vLoadMore = null;

      target = null;
    }
  }
}
