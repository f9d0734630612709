/*
 * Connects the hour label, address label and event layout of an online-time row holder to views
 * found by id in the source. The lookups are done when InnerUnbinder is built, which bind()
 * triggers. Calling unbind() nulls those same three fields and releases the holder.
 */
package vn.galvevik.special.adapters;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class OnlineTimeAdapter$OnlineTimeHolder$$ViewBinder<T extends OnlineTimeAdapter.OnlineTimeHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnlineTimeAdapter.OnlineTimeHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.item_online_time_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.tvHour = finder.findRequiredViewAsType(source, R.id.item_online_time_hour, "field 'tvHour'", AppCompatTextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.item_online_time_address, "field 'tvAddress'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target shows the bindings were already released, so repeating unbind is treated
      // as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutEvent = null;
      target.tvHour = null;
      target.tvAddress = null;

      // Without this, a second unbind would null the fields again instead of throwing.
      this.target = null;
    }
  }
}
