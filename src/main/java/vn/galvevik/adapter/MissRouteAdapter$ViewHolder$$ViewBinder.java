/*
 * Connects each view field of a MissRouteAdapter.ViewHolder to its view in a row and later
 * detaches them. bind passes the work to InnerUnbinder, whose constructor looks up every view by
 * id in the source and fills the holder's fields. unbind clears those same fields and the held
 * target, so each binder can be released once.
 */
package vn.galvevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class MissRouteAdapter$ViewHolder$$ViewBinder<T extends MissRouteAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends MissRouteAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout without one of these ids fails here. The text names
      // the field so that failure points to it.
      target.vRootItem = finder.findRequiredView(source, R.id.v_root_item, "field 'vRootItem'");
      target.amount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'amount'", TextView.class);
      target.startTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTime'", TextView.class);
      target.startLocation = finder.findRequiredViewAsType(source, R.id.tv_start_location, "field 'startLocation'", TextView.class);
      target.endLocation = finder.findRequiredViewAsType(source, R.id.tv_end_location, "field 'endLocation'", TextView.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason_cancel, "field 'tvReason'", TextView.class);
      target.imvThumb = finder.findRequiredViewAsType(source, R.id.imv_thumb, "field 'imvThumb'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vRootItem = null;
      target.amount = null;
      target.startTime = null;
      target.startLocation = null;
      target.endLocation = null;
      target.tvReason = null;
      target.imvThumb = null;

      // The reference is dropped last so that the holder can be collected and this binder counts
      // as spent.
      this.target = null;
    }
  }
}
