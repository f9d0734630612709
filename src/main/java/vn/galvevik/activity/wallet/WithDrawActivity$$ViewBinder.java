/*
 * Connects WithDrawActivity's view fields to the views of its layout and later clears them again.
 * bind returns an InnerUnbinder whose constructor looks up each view by id in source and assigns
 * it straight to the target's public field. unbind sets those same fields back to null and drops
 * its target reference, so a second unbind call throws.
 */
package vn.galvevik.activity.wallet;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the constructor, so a required view that is absent from source,
    // or has another type, fails at bind time rather than at first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends WithDrawActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description goes into the finder's error message, which names the field
      // whose view could not be found or cast.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.withDraw_tv_amount, "field 'tvAmount'", TextView.class);
      target.layoutAccount = finder.findRequiredViewAsType(source, R.id.with_draw_layout_account, "field 'layoutAccount'", RelativeLayout.class);
      target.layoutHistoryTransaction = finder.findRequiredViewAsType(source, R.id.with_draw_layout_history_transaction, "field 'layoutHistoryTransaction'", RelativeLayout.class);
      target.btnRefresh = finder.findRequiredViewAsType(source, R.id.toolbar_btn_refresh, "field 'btnRefresh'", AppCompatImageView.class);
      target.tvDescription = finder.findRequiredViewAsType(source, R.id.header_balanceAccount_tv_description, "field 'tvDescription'", TextView.class);
      target.layoutWaitingApproved = finder.findRequiredViewAsType(source, R.id.with_draw_layout_waiting_approved, "field 'layoutWaitingApproved'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; this check makes a second call fail loudly instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.toolbarTitle = null;
      target.tvAmount = null;
      target.layoutAccount = null;
      target.layoutHistoryTransaction = null;
      target.btnRefresh = null;
      target.tvDescription = null;
      target.layoutWaitingApproved = null;

      // Clearing the reference keeps the unbinder from holding the activity, and it arms the check
      // above for any repeat call.
      this.target = null;
    }
  }
}
