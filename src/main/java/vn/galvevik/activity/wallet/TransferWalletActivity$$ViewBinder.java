/*
 * Connects TransferWalletActivity's seven view fields to the views of its layout, and later lets
 * go of them. bind returns an InnerUnbinder whose constructor does all the lookups at once, so the
 * fields are filled as soon as bind returns. unbind clears the same fields and drops the held
 * target.
 */
package vn.galvevik.activity.wallet;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import vn.galvevik.activity.R;

public class TransferWalletActivity$$ViewBinder<T extends vn.galvevik.activity.wallet.TransferWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends vn.galvevik.activity.wallet.TransferWalletActivity> implements Unbinder {
    public T target;

    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one. If the id is missing from source, or the view there is not
      // of the given class, Butter Knife raises an error naming the quoted field. Layout ids and
      // field types must therefore stay in step with the activity.
      target.btnConfirm = finder.findRequiredViewAsType(source, R.id.transfer_wallet_btn_confirm, "field 'btnConfirm'", Button.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.transfer_wallet_tv_amount, "field 'tvAmount'", TextView.class);
      target.edAmount = finder.findRequiredViewAsType(source, R.id.transfer_wallet_ed_amount, "field 'edAmount'", EditText.class);
      target.recyclerBank = finder.findRequiredViewAsType(source, R.id.transfer_wallet_recycler_bank_account, "field 'recyclerBank'", RecyclerView.class);
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", AppCompatTextView.class);
      target.btnAddBankAccount = finder.findRequiredViewAsType(source, R.id.transfer_wallet_btn_add_bank_account, "field 'btnAddBankAccount'", Button.class);
    }

    @Override
    public void unbind() {
      // A second call finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnConfirm = null;
      target.tvAmount = null;
      target.edAmount = null;
      target.recyclerBank = null;
      target.toolbar = null;
      target.toolbarTitle = null;
      target.btnAddBankAccount = null;

      this.target = null;
    }
  }
}
