/*
 * Connects a FragmentSetting to its layout. bind hands off to InnerUnbinder, whose constructor
 * looks up the sound-of-route toggle, stores it in the target's tglSoundOfRoute field and sends
 * debounced clicks to target.onClickView. The unbinder keeps both the target and the clicked view
 * so that unbind can later detach the listener and clear the field.
 */
package vn.galvevik.fragment.setting;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentSetting$$ViewBinder<T extends FragmentSetting> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FragmentSetting> implements Unbinder {
    private T target;

    private View view2131362740;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description text names both the field and the method that need this view, so the error
      // raised for a missing id says what depended on it.
      view = finder.findRequiredView(source, R.id.toggleButton_sound_of_route, "field 'tglSoundOfRoute' and method 'onClickView'");
      target.tglSoundOfRoute = finder.castView(view, R.id.toggleButton_sound_of_route, "field 'tglSoundOfRoute'");
      view2131362740 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickView(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbind may run only once per
      // binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tglSoundOfRoute = null;

      // Removing the listener drops the anonymous class's reference to the target before the view
      // reference is cleared.
      view2131362740.setOnClickListener(null);
      view2131362740 = null;

      this.target = null;
    }
  }
}
