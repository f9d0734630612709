/*
 * Wires the wallet header holder's balance amount, balance description and header layout from a
 * source view, and clears them on unbind. The constructor looks up all three at once as required
 * views. unbind nulls them and drops its target, so a second unbind throws IllegalStateException.
 */
package vn.galvevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WalletAdapter$HeaderHolder$$ViewBinder<T extends WalletAdapter.HeaderHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends WalletAdapter.HeaderHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field names only appear in the error text when a required id is missing or has
      // the wrong view type.
      target.tvBalanceAmount = finder.findRequiredViewAsType(source, R.id.header_balanceAccount_tv_amount, "field 'tvBalanceAmount'", TextView.class);
      target.tvBalanceDescription = finder.findRequiredViewAsType(source, R.id.header_balanceAccount_tv_description, "field 'tvBalanceDescription'", TextView.class);
      target.layoutHeader = finder.findRequiredViewAsType(source, R.id.header_balance_layout, "field 'layoutHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBalanceAmount = null;
      target.tvBalanceDescription = null;
      target.layoutHeader = null;

      this.target = null;
    }
  }
}
