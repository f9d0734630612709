/*
 * Connects an ActivityGuide to its inflated views for Butter Knife. bind returns an InnerUnbinder
 * whose constructor puts the pager view into the target and attaches debounced click listeners to
 * the continue and close views, both calling the target's onClickView. The two clicked views are
 * kept in fields so unbind can later detach their listeners. Unbind works once: a second call
 * finds target null and throws.
 */
package vn.galvevik.activity.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class ActivityGuide$$ViewBinder<T extends ActivityGuide> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends ActivityGuide> implements Unbinder {
    public T target;

    /**
     * The lookups are required ones, so the pager, continue and close ids must all exist under
     * source; the quoted descriptions name the field or method in the exception Butter Knife
     * raises when one is missing.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.viewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.btn_continue, "method 'onClickView'");
      view2131361925 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.imv_close, "method 'onClickView'");
      view2131362260 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickView(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewPager = null;

      // Listeners are removed before the references are dropped, so a late tap cannot reach a
      // target whose viewPager was just cleared.
      view2131361925.setOnClickListener(null);
      view2131361925 = null;
      view2131362260.setOnClickListener(null);
      view2131362260 = null;

      this.target = null;
    }
    public View view2131361925;
    public View view2131362260;
  }
}
