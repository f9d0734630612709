/*
 * Binds five ViewToolBarHome views from a source: the connection-status text, the auto label, the
 * auto toggle, the free/busy SwitchButton and its label. unbind nulls them. bind returns an
 * InnerUnbinder, whose constructor looks each view up as required and casts it to the field's
 * type. unbind clears the fields and then its own target reference, so a second call throws
 * IllegalStateException. ViewToolBarHome.tvConnStatus is later shown or hidden by that class's
 * connection receiver.
 */
package vn.galvevik.custom.view;

import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

import vn.galvevik.activity.R;

public class ViewToolBarHome$$ViewBinder<T extends ViewToolBarHome> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ViewToolBarHome> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvConnStatus = finder.findRequiredViewAsType(source, R.id.tv_connection_status, "field 'tvConnStatus'", TextView.class);
      target.tvAutoGet = finder.findRequiredViewAsType(source, R.id.tvAutoGet, "field 'tvAutoGet'", TextView.class);
      // sbAuto's id comes from vn.galvevik.sytario.driver.R while the others come from
      // vn.galvevik.activity.R, matching the field annotations.
      target.sbAuto = finder.findRequiredViewAsType(source, vn.galvevik.sytario.driver.R.id.sbAuto, "field 'sbAuto'", ToggleButton.class);
      target.wbFreeBusy = finder.findRequiredViewAsType(source, R.id.wbFreeBusy, "field 'wbFreeBusy'", SwitchButton.class);
      // The free/busy label is cast to AppCompatTextView to match the field's declared type, not
      // to plain TextView.
      target.tvFreeBusy = finder.findRequiredViewAsType(source, R.id.tvFreeBusy, "field 'tvFreeBusy'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvConnStatus = null;
      target.tvAutoGet = null;
      target.sbAuto = null;
      target.wbFreeBusy = null;
      target.tvFreeBusy = null;

      this.target = null;
    }
  }
}
