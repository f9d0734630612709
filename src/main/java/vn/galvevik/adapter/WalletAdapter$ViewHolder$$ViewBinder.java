/*
 * Wires the wallet row holder's nine views from a source view and releases them on unbind. The
 * constructor looks up each view as required, so a missing id stops binding. unbind nulls the same
 * nine fields and then its target, which makes unbind valid only once.
 */
package vn.galvevik.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WalletAdapter$ViewHolder$$ViewBinder<T extends WalletAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends WalletAdapter.ViewHolder> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // These lookups are cast to the fields' declared widget types, and the quoted names only
      // fill error messages.
      target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvRefCode = finder.findRequiredViewAsType(source, R.id.tv_refCode, "field 'tvRefCode'", TextView.class);
      target.tvBalanceAfter = finder.findRequiredViewAsType(source, R.id.tv_balanceAfter, "field 'tvBalanceAfter'", TextView.class);
      target.layoutEvent = finder.findRequiredViewAsType(source, R.id.item_with_draw_layout_event, "field 'layoutEvent'", RelativeLayout.class);
      target.btnArrow = finder.findRequiredViewAsType(source, R.id.item_with_draw_btn_arrow, "field 'btnArrow'", AppCompatImageView.class);
      target.tvSession = finder.findRequiredViewAsType(source, R.id.item_with_draw_session, "field 'tvSession'", TextView.class);
      // space is fetched without a type check because the field is a plain View, so any view with
      // this id fits.
      target.space = finder.findRequiredView(source, R.id.item_with_draw_space, "field 'space'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so the repeated call throws rather than passing
      // unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvType = null;
      target.tvTime = null;
      target.tvAmount = null;
      target.tvRefCode = null;
      target.tvBalanceAfter = null;
      target.layoutEvent = null;
      target.btnArrow = null;
      target.tvSession = null;
      target.space = null;

      this.target = null;
    }
  }
}
