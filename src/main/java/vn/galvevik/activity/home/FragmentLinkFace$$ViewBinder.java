/*
 * Connects FragmentLinkFace to its views. The constructor puts the Facebook LoginButton into the
 * target and adds debounced click listeners on the update-account and later views, both calling
 * the target's onClickView. Those two views are held in fields so unbind can remove their
 * listeners and drop them. A second unbind throws, because target is then null.
 */
package vn.galvevik.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.login.widget.LoginButton;

import vn.galvevik.activity.R;

public class FragmentLinkFace$$ViewBinder<T extends FragmentLinkFace> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentLinkFace> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.loginButton = finder.findRequiredViewAsType(source, R.id.login_face_button, "field 'loginButton'", LoginButton.class);
      view = finder.findRequiredView(source, R.id.btn_update_account, "method 'onClickView'");
      view2131361947 = view;
      // The debouncing listener ignores taps that come in right after one is handled, so a quick
      // double tap calls onClickView once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_later, "method 'onClickView'");
      view2131362858 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loginButton = null;

      // Listeners are cleared before the view references are nulled, so no click reaches the
      // target after unbind.
      view2131361947.setOnClickListener(null);
      view2131361947 = null;
      view2131362858.setOnClickListener(null);
      view2131362858 = null;

      this.target = null;
    }
    public View view2131361947;
    public View view2131362858;
  }
}
