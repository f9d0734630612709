/*
 * Fills in and clears the footer holder's layoutEvent field. bind returns an unbinder whose
 * constructor looks the view up by id. unbind sets the field back to null and then drops its own
 * target.
 */
package vn.galvevik.adapter;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class CardAdapter$CardFooterHolder$$ViewBinder<T extends vn.galvevik.adapter.CardAdapter.CardFooterHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.adapter.CardAdapter.CardFooterHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout.
      // The quoted field name appears in that error message.
      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.footer_card_layout_event, "field 'layoutEvent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutEvent = null;

      this.target = null;
    }
  }
}
