/*
 * Binds a DialogTypePayNew's list view and promotion text to the rc_content and tv_info_promotion
 * ids, failing if either is absent, and clears both fields on unbind. A second unbind throws
 * because the stored target is nulled first.
 */
package vn.galvevik.custom.view;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class DialogTypePayNew$$ViewBinder<T extends DialogTypePayNew> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DialogTypePayNew> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rc_content, "field 'recyclerView'", RecyclerView.class);
      target.tvInfoPromotion = finder.findRequiredViewAsType(source, R.id.tv_info_promotion, "field 'tvInfoPromotion'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing the stored target before the fields makes any repeated unbind fail at the check
      // above.
      this.target = null;

      target.recyclerView = null;
      target.tvInfoPromotion = null;
    }
  }
}
