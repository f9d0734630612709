/*
 * Binds ActivityFeedback's views without reflection. bind creates an InnerUnbinder, whose
 * constructor looks up the feedback EditText and the send button in the source. Debounced clicks
 * on the button go to onClickView, and unbind later detaches both.
 */
package vn.galvevik.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ActivityFeedback$$ViewBinder<T extends vn.galvevik.activity.ActivityFeedback> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the button view so unbind can detach exactly what the constructor
   * attached.
   */
  public static class InnerUnbinder<T extends vn.galvevik.activity.ActivityFeedback> implements Unbinder {
    public T target;

    public View sendButtonView;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.edtFeedback = finder.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_send, "method 'onClickView'");
      sendButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickView(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a binding that was already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtFeedback = null;

      sendButtonView.setOnClickListener(null);
      sendButtonView = null;

      this.target = null;
    }
  }
}
