/*
 * Connects the fragment's seven view fields to views found in a given source, and clears them
 * again later. bind creates an InnerUnbinder whose constructor looks up each view by id and
 * assigns it to the target. unbind nulls the same fields, and it works only once for each binding.
 */
package vn.galvevik.fragment.home;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class HomeStatisticalFragment$$ViewBinder<T extends HomeStatisticalFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound fragment until unbind. A null target marks the bindings as already cleared.
   */
  public static class InnerUnbinder<T extends HomeStatisticalFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing id or a view of the wrong type throws, and the quoted
      // field name is used in the message.
      target.tvTimeOnline = finder.findRequiredViewAsType(source, R.id.tvTimeOnline, "field 'tvTimeOnline'", TextView.class);
      target.tvEarnToday = finder.findRequiredViewAsType(source, R.id.tvEarnToday, "field 'tvEarnToday'", TextView.class);
      target.tvRate = finder.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
      target.tvSkip = finder.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
      target.tvCancel = finder.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
      target.headerLayout = finder.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", ConstraintLayout.class);
      target.tvTitleTimeOnline = finder.findRequiredViewAsType(source, R.id.tvTitleTimeOnline, "field 'tvTitleTimeOnline'", AppCompatTextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of this method, so a second unbind call reaches this check
      // and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTimeOnline = null;
      target.tvEarnToday = null;
      target.tvRate = null;
      target.tvSkip = null;
      target.tvCancel = null;
      target.headerLayout = null;
      target.tvTitleTimeOnline = null;

      this.target = null;
    }
  }
}
