/*
 * Binds the login screen's views into the public fields of a LoginNewActivity and later clears
 * them. bind hands the work to InnerUnbinder, whose constructor looks up each view by id in the
 * given source through the Finder and casts it to the field's widget type. unbind sets those same
 * fields back to null and drops the target, so the returned Unbinder works only once.
 */
package vn.ixbevo.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class LoginNewActivity$$ViewBinder<T extends vn.ixbevo.activity.LoginNewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.ixbevo.activity.LoginNewActivity> implements Unbinder {
    /**
     * Kept only so unbind can clear the fields; it becomes null after the first unbind, which
     * marks the bindings as gone.
     */
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, and the quoted field description goes into the Finder's error if
      // the id is missing or has another view type, so the layout must hold all nine ids.
      target.edt_number = finder.findRequiredViewAsType(source, R.id.edt_number, "field 'edt_number'", EditText.class);
      target.edt_password = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
      target.tvHotline = finder.findRequiredViewAsType(source, R.id.tv_hotline, "field 'tvHotline'", TextView.class);
      target.btn_login_account = finder.findRequiredViewAsType(source, R.id.btn_login_account, "field 'btn_login_account'", Button.class);
      target.btn_login_facebook = finder.findRequiredViewAsType(source, R.id.btn_login_facebook, "field 'btn_login_facebook'", Button.class);
      target.v_splash = finder.findRequiredViewAsType(source, R.id.v_splash, "field 'v_splash'", LinearLayout.class);
      target.rl_login = finder.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
      target.checkboxshowpass = finder.findRequiredViewAsType(source, R.id.checkboxshowpass, "field 'checkboxshowpass'", ImageView.class);
      // The field name and the id differ here: layoutRoot is filled from R.id.rl_home.
      target.layoutRoot = finder.findRequiredViewAsType(source, R.id.rl_home, "field 'layoutRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edt_number = null;
      target.edt_password = null;
      target.tvHotline = null;
      target.btn_login_account = null;
      target.btn_login_facebook = null;
      target.v_splash = null;
      target.rl_login = null;
      target.checkboxshowpass = null;
      target.layoutRoot = null;

      this.target = null;
    }
  }
}
