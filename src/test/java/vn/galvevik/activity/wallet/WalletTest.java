/*
 * Robolectric tests of the wallet screens, checked against the driver's record in the backend
 * state that DriverSession.driver reads. The main test follows a withdrawal from the wallet
 * through TransferWalletActivity's confirmation dialog to the waiting list, then back to a
 * refreshed wallet. Other tests cover the account history, an empty amount, and a confirmation
 * dialog recreated after a rotation. They also cover the auto-withdraw switch in both directions.
 * Tests that change server flags put them back in a finally block.
 */
package vn.galvevik.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.galvevik.utils.MyTextUtils;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The wallet shows the server's balances, and a withdrawal order moves them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    /**
     * Runs after each test so the next test's new application starts without this one's stored
     * session.
     */
    @After
    public void forgetSession() throws Exception {
        DriverSession.forget();
    }

    @Test
    public void withdrawalFromTheStartLowersBalanceAndWaitsForApproval() throws Exception {
        // The driver logs in and opens the wallet from the statistics tab.
        WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
        // driver is the live record. It is read again after the withdrawal to see the lowered
        // balance.
        JsonObject driver = DriverSession.driver(AppRun.backend);
        long withdrawable = driver.get("balanceWithdraw").getAsLong();
        // The total shown is the sum of three balances; for example, 500000, 800000 and 200000
        // must show as the formatted 1500000.
        long total = driver.get("balanceAccount").getAsLong() + withdrawable + driver.get("balanceRoute").getAsLong();
        AppRun.until(() -> wallet.walletResponse != null);
        // The expected texts come from MyTextUtils.getFormatMoney, so the check compares formatted
        // strings, not raw numbers.
        assertEquals(MyTextUtils.getFormatMoney(wallet, String.valueOf(total)), wallet.tvAmount.getText().toString());
        assertEquals(MyTextUtils.getFormatMoney(wallet, String.valueOf(withdrawable)), wallet.tvbalanceWithdraw.getText().toString());
        assertEquals(View.VISIBLE, wallet.btnRecharge.getVisibility());
        // No language chosen: the wallet reads in English.
        assertTrue(AppRun.texts(wallet.getWindow().getDecorView()).contains("Total balance"));
        // The withdrawable panel opens WithDrawActivity, which must show the same withdrawable
        // amount.
        wallet.layoutBalanceWithDraw.performClick();
        WithDrawActivity cash = AppRun.follow(WithDrawActivity.class);
        AppRun.until(() -> cash.tvAmount.getText().toString().equals(MyTextUtils.getFormatMoney(cash, String.valueOf(withdrawable))));

        // Nothing in the app starts the withdrawal screen (only the manifest names it): it is started here.
        TransferWalletActivity transfer = DriverSession.start(TransferWalletActivity.class,
                new Intent().putExtra("EXTRA_DATA", wallet.walletResponse.getBalanceAccountWithdraw()));
        // One bank account must be listed before confirming.
        AppRun.until(() -> transfer.btnConfirm.getVisibility() == View.VISIBLE && transfer.bankAdapter.getItemCount() == 1);
        transfer.edAmount.setText("100000");
        transfer.btnConfirm.performClick();
        // Confirm must show the dialog tagged "WithDrawDialog", and accepting it sends the order.
        AppRun.until(() -> transfer.getSupportFragmentManager().findFragmentByTag("WithDrawDialog") != null);
        DialogFragment confirm = (DialogFragment) transfer.getSupportFragmentManager().findFragmentByTag("WithDrawDialog");
        ((Button) confirm.getView().findViewById(R.id.dialog_withdraw_btn_accept)).performClick();
        // The server takes the amount off the withdrawable balance: from 800000 the wait ends at
        // 700000.
        AppRun.until(() -> driver.get("balanceWithdraw").getAsLong() == withdrawable - 100000);

        cash.layoutWaitingApproved.performClick();
        WaitApprovedActivity waiting = AppRun.follow(WaitApprovedActivity.class);
        AppRun.until(() -> waiting.listWithDrawResponse != null && !waiting.listWithDrawResponse.isEmpty());
        // The last entry in the list is the order just made, stored as a negative 100000.
        assertEquals(-100000, waiting.listWithDrawResponse.get(waiting.listWithDrawResponse.size() - 1).getBalance());
        AppRun.until(() -> AppRun.texts(waiting.getWindow().getDecorView()).contains(MyTextUtils.getFormatMoney(waiting, "-100000")));

        // The wallet, still alive behind the other screens, is reloaded by its refresh button to
        // show the lowered balance.
        wallet.btnRefresh.performClick();
        AppRun.until(() -> wallet.tvbalanceWithdraw.getText().toString()
                .equals(MyTextUtils.getFormatMoney(wallet, String.valueOf(withdrawable - 100000))));
        AppRun.show(wallet);
    }

    @Test
    public void accountHistoryIsGroupedByDay() throws Exception {
        WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
        // entries counts the server's account history records for the driver.
        int entries = DriverSession.driver(AppRun.backend).getAsJsonArray("accountHistory").size();
        AppRun.until(() -> wallet.walletResponse != null);
        wallet.layoutBalanceAccount.performClick();
        BalanceAccountActivity history = AppRun.follow(BalanceAccountActivity.class);
        AppRun.until(() -> history.withDraws.size() == entries);
        // More adapter rows than records is the day grouping: the rows beyond the records are the
        // day entries.
        AppRun.until(() -> history.adapter.getItemCount() > entries);
        String shown = AppRun.texts(history.getWindow().getDecorView());
        // The current account balance must appear, formatted, somewhere on the history screen.
        assertTrue(shown, shown.contains(MyTextUtils.getFormatMoney(history,
                String.valueOf(DriverSession.driver(AppRun.backend).get("balanceAccount").getAsLong()))));
        AppRun.show(history);
    }

    @Test
    public void emptyAmountIsRefusedWithoutAnOrder() throws Exception {
        // Only logs in; the transfer screen is started directly with a balance of 800000.
        AppRun.loginToHome();
        int orders = DriverSession.driver(AppRun.backend).getAsJsonArray("withdrawHistory").size();
        TransferWalletActivity transfer = DriverSession.start(TransferWalletActivity.class, new Intent().putExtra("EXTRA_DATA", 800000L));
        AppRun.until(() -> transfer.btnConfirm.getVisibility() == View.VISIBLE);
        // Two spaces must count as no amount: an error on the field, no dialog, and no new
        // withdraw record.
        transfer.edAmount.setText("  ");
        transfer.btnConfirm.performClick();
        AppRun.until(() -> true);
        assertNotNull(transfer.edAmount.getError());
        assertEquals(null, transfer.getSupportFragmentManager().findFragmentByTag("WithDrawDialog"));
        assertEquals(orders, DriverSession.driver(AppRun.backend).getAsJsonArray("withdrawHistory").size());
    }

    @Test
    public void confirmationReCreatedByARotationIsClosed() throws Exception {
        AppRun.loginToHome();
        // An explicit intent is kept so the same one can recreate the screen below.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransferWalletActivity.class).putExtra("EXTRA_DATA", 800000L);
        org.robolectric.android.controller.ActivityController<TransferWalletActivity> screen = org.robolectric.Robolectric.buildActivity(TransferWalletActivity.class, intent).setup();
        AppRun.until(() -> screen.get().btnConfirm.getVisibility() == View.VISIBLE);
        screen.get().edAmount.setText("100000");
        screen.get().btnConfirm.performClick();
        AppRun.until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("WithDrawDialog") != null);
        // A rotation: the system makes the dialog again without its amount and listener; it closes, and the driver confirms again.
        android.os.Bundle saved = new android.os.Bundle();
        // Saves state, then takes the activity down as the system does on rotation; the Bundle
        // carries the fragment manager's state, dialog included.
        screen.saveInstanceState(saved).pause().stop().destroy();
        // setup(saved) recreates the screen from that state, so WithDrawDialog comes back, and the
        // screen must close it.
        TransferWalletActivity again = org.robolectric.Robolectric.buildActivity(TransferWalletActivity.class, intent).setup(saved).get();
        AppRun.until(() -> again.getSupportFragmentManager().findFragmentByTag("WithDrawDialog") == null);
        // A second confirm must show a fresh dialog.
        again.btnConfirm.performClick();
        AppRun.until(() -> again.getSupportFragmentManager().findFragmentByTag("WithDrawDialog") != null);
    }

    @Test
    public void autoWithdrawTurnedOffAfterARefreshReachesTheServer() throws Exception {
        JsonObject driver = DriverSession.driver(AppRun.backend());
        // Turns the server flag on so the wallet loads with the switch checked.
        driver.addProperty("isWithdraw", 1);
        try {
            WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
            AppRun.until(() -> wallet.walletResponse != null && wallet.switchAutoWithdraw.isChecked());
            // first keeps the old response object. A different object after the refresh shows that
            // the wallet reloaded.
            Object first = wallet.walletResponse;
            wallet.btnRefresh.performClick();
            AppRun.until(() -> wallet.walletResponse != first);
            // Unchecking the switch after a refresh must still reach the server and set isWithdraw
            // to 0.
            wallet.switchAutoWithdraw.setChecked(false);
            AppRun.until(() -> driver.get("isWithdraw").getAsInt() == 0);
        } finally {
            // Puts the flag back to 0 whether or not the test passed.
            driver.addProperty("isWithdraw", 0);
        }
    }

    @Test
    public void autoWithdrawSwitchRevertsWhenServerRefuses() throws Exception {
        BackendServer backend = AppRun.backend();
        // The first bank account is marked unused, so turning auto withdraw on must be refused by
        // the server.
        JsonObject account = backend.state.getAsJsonArray("bankAccounts").get(0).getAsJsonObject();
        account.addProperty("used", false);
        try {
            WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
            AppRun.until(() -> wallet.walletResponse != null);
            assertFalse(wallet.switchAutoWithdraw.isChecked());
            wallet.switchAutoWithdraw.setChecked(true);
            // The switch must flip back unchecked, and the server flag stays 0.
            AppRun.until(() -> !wallet.switchAutoWithdraw.isChecked());
            assertEquals(0, DriverSession.driver(backend).get("isWithdraw").getAsInt());
        } finally {
            // Restores the account's used flag whether or not the test passed.
            account.addProperty("used", true);
        }
    }
}
