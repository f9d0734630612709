/*
 * ButterKnife binder for CardActivity. bind creates an InnerUnbinder, which looks up
 * R.id.card_recycler in source and stores it in target.recyclerCard; unbind clears that field
 * again.
 */
package vn.galvevik.activity.payment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends CardActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerCard = finder.findRequiredViewAsType(source, R.id.card_recycler, "field 'recyclerCard'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // target is nulled at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerCard = null;

      target = null;
    }
  }
}
