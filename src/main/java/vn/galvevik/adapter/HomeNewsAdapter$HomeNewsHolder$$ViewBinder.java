/*
 * Connects a HomeNewsAdapter.HomeNewsHolder's cover image and progress bar to the views with those
 * ids in a news row, and clears them on unbind. bind returns an InnerUnbinder whose constructor
 * does both lookups. Each lookup is required and checked against its class, so a missing id or a
 * view of the wrong type fails at bind time.
 */
package vn.galvevik.adapter;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class HomeNewsAdapter$HomeNewsHolder$$ViewBinder<T extends HomeNewsAdapter.HomeNewsHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends HomeNewsAdapter.HomeNewsHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The cover must be an AppCompatImageView, matching the field type the holder declares.
      target.imgNewsCover = finder.findRequiredViewAsType(source, R.id.item_home_news_img_cover, "field 'imgNewsCover'", AppCompatImageView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.item_home_news_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.imgNewsCover = null;
      target.progressBar = null;

      this.target = null;
    }
  }
}
