/*
 * Connects a FragmentSupport to its layout. InnerUnbinder's constructor finds the hotline button,
 * assigns it to btnHotLine and sends debounced clicks to onClickCallHotline, then assigns the zalo
 * container to zaloLayout. It keeps the target and the button so that unbind can clear both fields
 * and remove the listener; a second unbind throws.
 */
package vn.galvevik.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentSupport$$ViewBinder<T extends FragmentSupport> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FragmentSupport> implements Unbinder {
    private T target;

    private View view2131361931;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method, so the error for a missing id
      // says what depended on it.
      view = finder.findRequiredView(source, R.id.btn_hotline, "field 'btnHotLine' and method 'onClickCallHotline'");
      target.btnHotLine = finder.castView(view, R.id.btn_hotline, "field 'btnHotLine'");
      view2131361931 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickCallHotline();
        }
      });
      // This view gets only a field and no listener, so the unbinder does not keep it and clears
      // just the field.
      target.zaloLayout = finder.findRequiredViewAsType(source, R.id.zaloLayout, "field 'zaloLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnHotLine = null;
      target.zaloLayout = null;

      // Removing the listener drops the anonymous class's reference to the target.
      view2131361931.setOnClickListener(null);
      view2131361931 = null;

      this.target = null;
    }
  }
}
