/*
 * Connects the four annotated view fields of a passenger row holder to the views of its inflated
 * layout. bind creates an InnerUnbinder whose constructor looks up each view by id in the source
 * and writes it into the holder. unbind then clears those same fields, so it has to follow a bind
 * and may run only once.
 */
package vn.galvevik.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class PassengerAdapterText$ViewHolder$$ViewBinder<T extends PassengerAdapterText.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PassengerAdapterText$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder until unbind; a null target marks the bindings as already cleared.
   */
  public static class InnerUnbinder<T extends PassengerAdapterText.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTypeCar = finder.findRequiredViewAsType(source, R.id.tv_type_car, "field 'tvTypeCar'", TextView.class);
      target.tvTypePaid = finder.findRequiredViewAsType(source, R.id.tv_paid_by, "field 'tvTypePaid'", TextView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.vTypeCard = finder.findRequiredView(source, R.id.v_type_car, "field 'vTypeCard'");
    }

    @Override
    public void unbind() {
      // A second unbind finds target null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTypeCar = null;
      target.tvTypePaid = null;
      target.tvTip = null;
      target.vTypeCard = null;

      target = null;
    }
  }
}
