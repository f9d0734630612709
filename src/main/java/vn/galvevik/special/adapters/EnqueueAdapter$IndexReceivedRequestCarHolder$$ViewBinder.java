/*
 * Connects the four view fields of an enqueue list row holder to views found by id in the source,
 * each cast to its declared type. The binding happens in the InnerUnbinder constructor, so bind()
 * does it all at once and returns the object that can undo it. Calling unbind() clears those
 * fields and forgets the holder.
 */
package vn.galvevik.special.adapters;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class EnqueueAdapter$IndexReceivedRequestCarHolder$$ViewBinder<T extends EnqueueAdapter.IndexReceivedRequestCarHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends EnqueueAdapter.IndexReceivedRequestCarHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.item_enqueue_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.icon = finder.findRequiredViewAsType(source, R.id.item_enqueue_icon, "field 'icon'", AppCompatImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.item_enqueue_tv_name, "field 'tvName'", AppCompatTextView.class);
      target.tvNumber = finder.findRequiredViewAsType(source, R.id.item_enqueue_tv_number, "field 'tvNumber'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutEvent = null;
      target.icon = null;
      target.tvName = null;
      target.tvNumber = null;

      // Dropping the reference releases the holder and makes any later unbind() hit the check
      // above.
      this.target = null;
    }
  }
}
