/*
 * Binds the detail-transfer screen's list view to its lv field through ButterKnife's Finder, and
 * clears that field again on unbind. bind creates an InnerUnbinder that holds the target until
 * unbind runs.
 */
package vn.galvevik.activity.staticTransfer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import vn.galvevik.activity.R;

public class ActivityDetailTransfer$$ViewBinder<T extends ActivityDetailTransfer> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ActivityDetailTransfer> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Looks up listView1 in source and casts it to StickyListHeadersListView; the quoted field
      // name is used in the error raised when the view is absent.
      target.lv = finder.findRequiredViewAsType(source, R.id.listView1, "field 'lv'", StickyListHeadersListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lv = null;

      this.target = null;
    }
  }
}
