/*
 * Connects a FareMethodAdapter.ViewHolder's title, info and toggle fields to the views with those
 * ids in a row, and clears them again on unbind. bind returns an InnerUnbinder whose constructor
 * does the lookups; each lookup is required and typed, so a missing id or a view of another class
 * fails during binding rather than on later use.
 */
package vn.galvevik.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class FareMethodAdapter$ViewHolder$$ViewBinder<T extends FareMethodAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends FareMethodAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      target.switchStatus = finder.findRequiredViewAsType(source, R.id.switch_status, "field 'switchStatus'", ToggleButton.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tvTitle = null;
      target.tvInfo = null;
      target.switchStatus = null;

      // Dropping the reference after nulling the fields is what makes a repeat call reach the
      // check above.
      this.target = null;
    }
  }
}
