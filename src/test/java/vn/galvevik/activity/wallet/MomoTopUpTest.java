/*
 * Robolectric tests of the wallet top-up. The wallet's recharge button starts DepositActivity,
 * whose next button starts MomoActivity with an orderId and a payUrl. Robolectric does not launch
 * started activities itself, so each intent is taken with startedForResult and built by hand, and
 * results are passed back along the chain with receiveResult. The paid test plays MoMo's part by
 * calling the pay URL and posting an IPN to the backend, then checks the bound status screen and
 * the balance. The other two tests check that an empty or too small amount opens no MoMo screen.
 */
package vn.galvevik.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.galvevik.activity.databinding.ActivityDepositBinding;
import vn.galvevik.activity.databinding.ActivityMomoBindingImpl;
import vn.galvevik.activity.wallet.momo.MomoActivity;
import vn.galvevik.utils.MyTextUtils;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A MoMo top-up from the wallet; the bound status screen follows the order the server keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomoTopUpTest {

    /**
     * Runs after each test so DriverSession.forget clears the stores before the next test's
     * application is made.
     */
    @After
    public void forgetSession() throws Exception {
        DriverSession.forget();
    }

    @Test
    public void paidTopUpFromTheStartShowsApprovedAndRaisesBalance() throws Exception {
        // The driver logs in, opens the wallet from the statistics tab and taps the top-up button.
        WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
        BackendServer backend = AppRun.backend;
        // The balance is read from the server before anything happens; the end checks compare
        // against before plus the 150000 paid.
        long before = DriverSession.driver(backend).get("balanceAccount").getAsLong();
        // The recharge button is pressed only once the wallet's response has arrived.
        AppRun.until(() -> wallet.walletResponse != null);
        wallet.btnRecharge.performClick();
        Intent toDeposit = startedForResult(wallet, DepositActivity.class);
        // The intent is turned into a running DepositActivity by hand; setup takes it through
        // create, start and resume.
        ActivityController<DepositActivity> depositRun = Robolectric.buildActivity(DepositActivity.class, toDeposit).setup();
        DepositActivity deposit = depositRun.get();
        // The layout's root is the first child of the content frame, and
        // DataBindingUtil.getBinding returns the binding attached to that root.
        ActivityDepositBinding binding = (ActivityDepositBinding) androidx.databinding.DataBindingUtil.getBinding(
                ((android.view.ViewGroup) deposit.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.until(() -> !binding.hasPendingBindings());
        binding.editText.setText("150000");
        // The view model formats the typed digits with a thousands separator: 150000 typed reads
        // back as "150,000", and the wait ends once that has happened.
        AppRun.until(() -> "150,000".equals(deposit.mViewModel.getAmount().get()));
        // clickNext presses the root's last child, which is the next button on this layout.
        clickNext(deposit);
        Intent toMomo = startedForResult(deposit, MomoActivity.class);
        // This is the order id that the IPN below reports as paid, and the id the status screen
        // must show.
        String orderId = toMomo.getStringExtra("orderId");

        ActivityController<MomoActivity> momoRun = Robolectric.buildActivity(MomoActivity.class, toMomo).setup();
        MomoActivity momo = momoRun.get();
        // MoMo's app is not installed: the payment page opens in the browser.
        Intent out = shadowOf(momo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(toMomo.getStringExtra("payUrl"), out.getDataString());
        AppRun.until(() -> true);
        View root = ((android.view.ViewGroup) momo.findViewById(android.R.id.content)).getChildAt(0);
        ActivityMomoBindingImpl shown = (ActivityMomoBindingImpl) androidx.databinding.DataBindingUtil.getBinding(root);
        // Until the driver comes back from paying, the screen waits.
        assertEquals(View.VISIBLE, shown.mboundView1.getVisibility());
        assertEquals(View.GONE, shown.mboundView2.getVisibility());

        // The driver pays on MoMo's page, and MoMo tells the server.
        call(toMomo.getStringExtra("payUrl"), null);
        call(backend.base + "momo/ipn", "{\"orderId\":\"" + orderId + "\",\"resultCode\":0}");
        // Pausing and resuming stands for the driver coming back from the browser; the status wait
        // only passes after this.
        momoRun.pause().resume();
        // Waits for both the view model's status and the result panel mboundView5, since the view
        // may update after the field.
        AppRun.until(() -> "APPROVED".equals(momo.mViewModel.getStatus().get()) && shown.mboundView5.getVisibility() == View.VISIBLE);
        assertEquals(momo.getString(R.string.deposit_success), shown.mboundView4.getText().toString());
        assertEquals(orderId, shown.mboundView6.getText().toString());
        assertEquals(View.GONE, shown.mboundView1.getVisibility());
        // The order is credited once: the balance is exactly before plus 150000.
        assertEquals(before + 150000, DriverSession.driver(backend).get("balanceAccount").getAsLong());
        AppRun.show(momo);

        // The mboundView9 button must finish the screen with RESULT_OK.
        shown.mboundView9.performClick();
        assertTrue(momo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(momo).getResultCode());
        // The results are handed back by hand. The deposit screen must finish when MoMo returns
        // RESULT_OK.
        shadowOf(deposit).receiveResult(toMomo, Activity.RESULT_OK, null);
        assertTrue(deposit.isFinishing());
        // The wallet is given RESULT_CANCELED, yet its balance text must still show before plus
        // 150000, so it reloads the balance whatever the result code.
        shadowOf(wallet).receiveResult(toDeposit, Activity.RESULT_CANCELED, null);
        AppRun.until(() -> wallet.tvbalanceAccount.getText().toString()
                .equals(MyTextUtils.getFormatMoney(wallet, String.valueOf(before + 150000))));
    }

    @Test
    public void emptyAmountSendsNothing() throws Exception {
        DepositActivity deposit = deposit();
        BackendServer backend = AppRun.backend;
        // Orders are counted before the click, so any order it created would change the count.
        int orders = backend.state.getAsJsonObject("momoOrders").size();
        AppRun.until(() -> true);
        // No amount was typed, so the next button is pressed with an empty field.
        clickNext(deposit);
        AppRun.until(() -> true);
        // The last screen started is still the top-up screen: MoMo is not opened.
        assertEquals(DepositActivity.class.getName(), shadowOf(deposit).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(orders, backend.state.getAsJsonObject("momoOrders").size());
    }

    @Test
    public void amountBelowMinimumShowsServerMessage() throws Exception {
        DepositActivity deposit = deposit();
        android.widget.EditText amount = deposit.findViewById(R.id.edit_text);
        // The EditText's parent is the binding root here, so this waits on the same binding as the
        // paid test.
        AppRun.until(() -> !androidx.databinding.DataBindingUtil.getBinding((View) amount.getParent()).hasPendingBindings());
        amount.setText("5000");
        AppRun.until(() -> "5,000".equals(deposit.mViewModel.getAmount().get()));
        clickNext(deposit);
        // The server's refusal text is expected to contain 10000, the minimum that 5000 falls
        // below, and no MoMo screen is started.
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("10000"));
        assertEquals(DepositActivity.class.getName(), shadowOf(deposit).peekNextStartedActivity().getComponent().getClassName());
    }

    /** From the start: the top-up screen, from the button of the wallet the driver opens from the statistics tab. */
    private static DepositActivity deposit() throws Exception {
        // The same path as the paid test: wallet from the statistics tab, wallet loaded, then
        // recharge.
        WalletActivity wallet = DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_wallet_sytario, WalletActivity.class);
        AppRun.until(() -> wallet.walletResponse != null);
        wallet.btnRecharge.performClick();
        return Robolectric.buildActivity(DepositActivity.class, startedForResult(wallet, DepositActivity.class)).setup().get();
    }

    /** The next activity the screen started for a result that is of the given class (others are passed by). */
    private static Intent startedForResult(Activity from, Class<? extends Activity> screen) throws Exception {
        // A one-slot array lets the lambda hand the intent out.
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // Intents for other classes are popped and dropped. The loop stops at the first intent
            // for screen, or returns false when the queue is empty so the wait can try again.
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        // Null only if the wait ended without a match.
        return found[0];
    }

    private static void clickNext(DepositActivity deposit) {
        // The next button is taken as the last child of the layout's root; a layout change that
        // moves it would make clickNext press something else.
        View root = ((android.view.ViewGroup) deposit.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) root).getChildAt(((android.view.ViewGroup) root).getChildCount() - 1).performClick();
    }

    /**
     * Sends a GET when json is null, otherwise a POST of json as UTF-8 with a JSON content type,
     * and returns the response body read as UTF-8.
     */
    private static String call(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a refused call fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
