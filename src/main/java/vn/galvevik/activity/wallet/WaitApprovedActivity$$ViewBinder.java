/*
 * Connects WaitApprovedActivity's six view fields to the views of its layout, and later lets go of
 * them. bind returns an InnerUnbinder whose constructor performs every lookup immediately. unbind
 * clears the same fields and drops the target reference.
 */
package vn.galvevik.activity.wallet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WaitApprovedActivity$$ViewBinder<T extends vn.galvevik.activity.wallet.WaitApprovedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.activity.wallet.WaitApprovedActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one. Butter Knife raises an error naming the quoted field if the
      // id is absent from source or the view has another class, so layout and field types must
      // match.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.wait_approved_recycler, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.wait_approved_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
      target.btnRefresh = finder.findRequiredViewAsType(source, R.id.toolbar_btn_refresh, "field 'btnRefresh'", AppCompatImageView.class);
      target.tvNoData = finder.findRequiredViewAsType(source, R.id.wait_approved_tv_no_data, "field 'tvNoData'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      // Clearing twice throws, because target is already null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.refreshLayout = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.btnRefresh = null;
      target.tvNoData = null;

      this.target = null;
    }
  }
}
