/*
 * Connects the five views of a not-paid row to a ViewHolderNotPaid and disconnects them. bind
 * hands the work to InnerUnbinder: its constructor looks each view up by id in source and stores
 * it in the holder. unbind nulls those fields and then drops the target, so a repeat call throws.
 */
package vn.galvevik.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class StaticTransferAdapter$ViewHolderNotPaid$$ViewBinder<T extends StaticTransferAdapter.ViewHolderNotPaid> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends StaticTransferAdapter.ViewHolderNotPaid> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error ButterKnife reports if the id is missing or
      // the view is not a TextView.
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvRouteId = finder.findRequiredViewAsType(source, R.id.tv_route_id, "field 'tvRouteId'", TextView.class);
      target.tvAmountRoute = finder.findRequiredViewAsType(source, R.id.tv_amount_route, "field 'tvAmountRoute'", TextView.class);
      target.tvAmountRecei = finder.findRequiredViewAsType(source, R.id.tv_amount_recei, "field 'tvAmountRecei'", TextView.class);
      // vNotPaid is kept as a plain View, so no type check is made on it.
      target.vNotPaid = finder.findRequiredView(source, R.id.v_not_paid, "field 'vNotPaid'");
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.tvRouteId = null;
      target.tvAmountRoute = null;
      target.tvAmountRecei = null;
      target.vNotPaid = null;

      this.target = null;
    }
  }
}
