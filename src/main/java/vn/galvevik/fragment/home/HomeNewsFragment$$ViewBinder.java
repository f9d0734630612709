/*
 * Binds the link text and the rounded event image of HomeNewsFragment into its public fields and
 * clears both on unbind. A second unbind throws because the target reference is already null.
 */
package vn.galvevik.fragment.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

import vn.galvevik.activity.R;

public class HomeNewsFragment$$ViewBinder<T extends HomeNewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends HomeNewsFragment> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvForYou = finder.findRequiredViewAsType(source, R.id.tvForYou, "field 'tvForYou'", TextView.class);
      // The view must be a RoundedImageView from the makeramen library, or the typed lookup fails
      // at bind time.
      target.imgEvent = finder.findRequiredViewAsType(source, R.id.home_news_info_imgEvent, "field 'imgEvent'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvForYou = null;
      target.imgEvent = null;

      this.target = null;
    }
  }
}
