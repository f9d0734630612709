/*
 * Connects the three text fields of the online-time header holder to views found by id in the
 * source, all typed as AppCompatTextView. The lookups run in the InnerUnbinder constructor, which
 * bind() returns. Calling unbind() nulls the fields and drops the target.
 */
package vn.galvevik.special.adapters;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class OnlineTimeAdapter$OnlineTimeHeader$$ViewBinder<T extends OnlineTimeAdapter.OnlineTimeHeader> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnlineTimeAdapter.OnlineTimeHeader> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTotalTime = finder.findRequiredViewAsType(source, R.id.online_time_header_total_value, "field 'tvTotalTime'", AppCompatTextView.class);
      target.tvInvalidTime = finder.findRequiredViewAsType(source, R.id.online_time_header_invalid_value, "field 'tvInvalidTime'", AppCompatTextView.class);
      target.tvDuration = finder.findRequiredViewAsType(source, R.id.online_time_header_label_duration, "field 'tvDuration'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind the target is null, so any repeated call ends here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTotalTime = null;
      target.tvInvalidTime = null;
      target.tvDuration = null;

      // Clearing the target is what makes this unbinder usable only once.
      this.target = null;
    }
  }
}
