/*
 * Connects the thirteen view fields of WalletActivity to views found in a layout source and later
 * releases them. bind returns an InnerUnbinder that performs all lookups in its constructor, so
 * the fields are usable as soon as bind returns. unbind sets every one of those fields back to
 * null and drops the target; calling it again throws. The lookups cover the balance texts and
 * their layouts, the toolbar parts, the two recharge buttons and the auto-withdraw switch.
 */
package vn.galvevik.activity.wallet;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.suke.widget.SwitchButton;

public class WalletActivity$$ViewBinder<T extends WalletActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    public static class InnerUnbinder<T extends WalletActivity>
            implements Unbinder {
        /**
         * Non-null from construction until unbind; after that the unbinder is spent.
         */
        public T target;

        /**
         * Every view is required: the Finder looks it up by id in the source and returns it as the
         * given class, and the quoted field name is what gets reported when the lookup fails.
         */
        public InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tvAmount = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.tv_amount, "field 'tvAmount'", TextView.class);
            target.tvbalanceRoute = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_tv_balanceRoute, "field 'tvbalanceRoute'", TextView.class);
            target.tvbalanceAccount = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_tv_balanceAccount, "field 'tvbalanceAccount'", TextView.class);
            target.tvbalanceWithdraw = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_tv_balanceWithdraw, "field 'tvbalanceWithdraw'", TextView.class);
            target.toolbar = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.toolbarTitle = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
            target.layoutBalanceWithDraw = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_layout_balanceWithdraw, "field 'layoutBalanceWithDraw'", RelativeLayout.class);
            target.layoutBalanceRoute = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_layout_balanceRoute, "field 'layoutBalanceRoute'", RelativeLayout.class);
            target.layoutBalanceAccount = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_layout_balanceAccount, "field 'layoutBalanceAccount'", RelativeLayout.class);
            target.btnGuideRecharge = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_btn_guide_recharge, "field 'btnGuideRecharge'", Button.class);
            target.btnRecharge = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.wallet_btn_recharge, "field 'btnRecharge'", Button.class);
            target.btnRefresh = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.toolbar_btn_refresh, "field 'btnRefresh'", AppCompatImageView.class);
            // The switch comes from the SwitchButton widget library rather than the platform, so
            // its id must belong to that widget type in the layout.
            target.switchAutoWithdraw = finder.findRequiredViewAsType(source, vn.galvevik.activity.R.id.switch_auto_withdraw, "field 'switchAutoWithdraw'", SwitchButton.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against clearing twice; the null target left by an earlier unbind is the
            // marker.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            // Nulling each field releases the views held by the activity once the bindings end.
            target.tvAmount = null;
            target.tvbalanceRoute = null;
            target.tvbalanceAccount = null;
            target.tvbalanceWithdraw = null;
            target.toolbar = null;
            target.toolbarTitle = null;
            target.layoutBalanceWithDraw = null;
            target.layoutBalanceRoute = null;
            target.layoutBalanceAccount = null;
            target.btnGuideRecharge = null;
            target.btnRecharge = null;
            target.btnRefresh = null;
            target.switchAutoWithdraw = null;

            // Dropping the reference last makes any further unbind call hit the guard above.
            this.target = null;
        }
    }
}
