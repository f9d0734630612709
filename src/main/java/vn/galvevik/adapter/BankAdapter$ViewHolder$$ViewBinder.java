/*
 * Butter Knife binder for a bank account row. bind creates an unbinder that looks up the holder's
 * seven TextView fields by id as TextView, and a missing view fails with the field's name. unbind
 * nulls the same fields and the holder reference, and may be called only once.
 */
package vn.galvevik.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class BankAdapter$ViewHolder$$ViewBinder<T extends BankAdapter.ViewHolder> implements ViewBinder<T> {
  /** Simple implementation of {@link Unbinder} that just nulls out all of the views. */
  public static class InnerUnbinder<T extends BankAdapter.ViewHolder> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public T holder;

    public InnerUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // Each lookup also casts to TextView, so a view of another type with this id fails here as
      // well.
      holder.tvNameBank = finder.findRequiredViewAsType(source, R.id.tv_name_bank, "field 'tvNameBank'", TextView.class);
      holder.tvBranch = finder.findRequiredViewAsType(source, R.id.tv_branch, "field 'tvBranch'", TextView.class);
      holder.tvNumberAcc = finder.findRequiredViewAsType(source, R.id.tv_number_acc, "field 'tvNumberAcc'", TextView.class);
      holder.tvNameAccount = finder.findRequiredViewAsType(source, R.id.tv_name_account, "field 'tvNameAccount'", TextView.class);
      holder.tvTitleTop = finder.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTitleTop'", TextView.class);
      holder.tvSelectActive = finder.findRequiredViewAsType(source, R.id.tv_select_active, "field 'tvSelectActive'", TextView.class);
      // The divider field is bound to the view with id textView40.
      holder.tvLine = finder.findRequiredViewAsType(source, R.id.textView40, "field 'tvLine'", TextView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // Guards against a second unbind, which throws.
      if (holder == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      holder.tvNameBank = null;
      holder.tvBranch = null;
      holder.tvNumberAcc = null;
      holder.tvNameAccount = null;
      holder.tvTitleTop = null;
      holder.tvSelectActive = null;
      holder.tvLine = null;

      this.holder = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Views are bound inside the constructor, so the holder is ready once bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }
}
