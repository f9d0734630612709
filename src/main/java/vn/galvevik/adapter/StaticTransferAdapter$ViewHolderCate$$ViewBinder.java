/*
 * Binds a ViewHolderCate's date field to the TextView with id date in a header layout, and clears
 * it again. bind hands the work to InnerUnbinder, whose constructor does the lookup; unbind nulls
 * the field and may run only once.
 */
package vn.galvevik.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class StaticTransferAdapter$ViewHolderCate$$ViewBinder<T extends StaticTransferAdapter.ViewHolderCate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends StaticTransferAdapter.ViewHolderCate> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.date = null;

      this.target = null;
    }
  }
}
