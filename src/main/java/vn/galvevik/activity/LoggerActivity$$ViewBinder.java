/*
 * Butter Knife binder for LoggerActivity that looks up the URL spinner and the data text view by
 * id, checks their types, and stores them in the activity's fields. unbind nulls both fields and
 * the target, and a second unbind call throws.
 */
package vn.galvevik.activity;

import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoggerActivity$$ViewBinder<T extends vn.galvevik.activity.LoggerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.activity.LoggerActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
      // the layout or the view is not of the given class.
      target.spinnerUrl = finder.findRequiredViewAsType(source, R.id.logger_spinner_url, "field 'spinnerUrl'", Spinner.class);
      target.tvData = finder.findRequiredViewAsType(source, R.id.logger_tv_data, "field 'tvData'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.spinnerUrl = null;
      target.tvData = null;

      target = null;
    }
  }
}
