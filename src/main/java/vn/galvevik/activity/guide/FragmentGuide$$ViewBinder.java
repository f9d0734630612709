/*
 * Fills FragmentGuide's image, title and info fields from a given root view, and unbind sets them
 * back to null. A second unbind throws, because target is cleared by the first.
 */
package vn.galvevik.activity.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FragmentGuide$$ViewBinder<T extends FragmentGuide> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FragmentGuide> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // All three ids must be present under source. Only the standard guide page layout is bound;
      // the last-page layout is never passed here.
      target.imvContent = finder.findRequiredViewAsType(source, R.id.imv_content, "field 'imvContent'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.imvContent = null;
      target.tvTitle = null;
      target.tvInfo = null;

      this.target = null;
    }
  }
}
