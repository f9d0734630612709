/*
 * Binds a PointActivity's four view fields and its policy-button click handler, then clears them
 * again. bind only creates an InnerUnbinder, whose constructor does every lookup at once. Each
 * lookup is a Butter Knife required lookup, so an id missing from the layout fails the bind
 * instead of leaving a null field. The unbinder keeps the target and the button so unbind can null
 * the fields, detach the listener and reject a second call.
 */
package vn.galvevik.activity.point;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class PointActivity$$ViewBinder<T extends PointActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends PointActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the click listener and drop the reference.
     */
    public View btnPolicy;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.rcvContent = finder.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", RecyclerView.class);
      target.tbStatus = finder.findRequiredViewAsType(source, R.id.switch_status, "field 'tbStatus'", ToggleButton.class);
      target.tv_info = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
      // Found as a plain View because only its click is bound; the description string names the
      // handler for the failure message.
      btnPolicy = finder.findRequiredView(source, R.id.btn_policy, "method 'onClickPolicy'");
      btnPolicy.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPolicy(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding must be unbound
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvAmount = null;
      target.rcvContent = null;
      target.tbStatus = null;
      target.tv_info = null;

      // The anonymous listener captures target, so it is detached to stop the button holding on to
      // the activity.
      btnPolicy.setOnClickListener(null);
      btnPolicy = null;

      this.target = null;
    }
  }
}
