/*
 * Drives a card sale through the PIN pad reader controller under Robolectric and checks the result
 * against the backend's JSON state. Each test logs in, reads a card's balance, and hands Pinpad
 * the swipe tracks and PIN. It then calls pay, which turns on the shadow Bluetooth adapter, stores
 * the reader address and starts the controller, whose callbacks fill a Result. The tests poll with
 * AppRun.until for the signature dialog, a payment or an error. Then they look up cards by PAN and
 * sales by transaction id and compare balances and status.
 */
package com.ps.mpos.lib;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirivo.pinpad.Pinpad;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.control.LibPinpadReaderController;
import com.ps.mpos.lib.core.control.LibReaderController;
import com.ps.mpos.lib.core.control.LibVoidFail;
import com.ps.mpos.lib.core.model.DataError;
import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.view.DialogSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card payment on the Bluetooth PIN pad (magnetic stripe, online PIN, signature). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinpadPaymentTest {

    /**
     * Records whichever callback the controller calls. The fields are volatile so that a write
     * from the callback's thread is seen by the test thread polling them in AppRun.until.
     */
    static class Result implements LibReaderController.ItfResultPay {
        volatile DataPay paid;
        volatile DataError error;
        /**
         * Stays -1 until onFinishWithTypeError stores a type.
         */
        volatile int finishType = -1;

        public void onFinishWithTypeError(int typeError) { finishType = typeError; }
        /**
         * Keeps only the DataError; the failure type, void type and relogin flag are dropped, so a
         * test can assert on the error alone.
         */
        public void onFailPay(DataPay dataPay, DataError dataError, int typeFailure, int typeVoidFail, boolean relogin) { error = dataError; }
        public void onSuccessPay(DataPay dataPay) { paid = dataPay; }
    }

    /** The controller paired with the PIN pad at this address, for a sale of this amount. */
    static LibPinpadReaderController pay(Activity activity, String amount, String udid, Result result) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrefLibTV.setBluetoothAddress(activity, "00:11:22:33:44:55");
        // The sale goes in as Intent extras: the amount as a plain decimal string, e.g. "150000",
        // and the udid that the void test passes to LibVoidFail again.
        Intent sale = new Intent().putExtra("mp.it.V_AMOUNT", amount).putExtra("mp.it.V_UDID", udid);
        LibPinpadReaderController controller = new LibPinpadReaderController(activity, sale, null, result);
        controller.initPinpadReader(true);
        return controller;
    }

    /**
     * Linear search of the backend's mpos.cards array by PAN. It returns null when nothing
     * matches, so a caller that chains get("balance") then throws NullPointerException.
     */
    static JsonObject card(String pan) throws Exception {
        for (JsonElement e : AppRun.backend().state.getAsJsonObject("mpos").getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("pan").getAsString().equals(pan)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Same search over mpos.sales, keyed by transactionID; null when no sale matches.
     */
    static JsonObject sale(String transactionID) throws Exception {
        for (JsonElement e : AppRun.backend().state.getAsJsonObject("mpos").getAsJsonArray("sales")) {
            if (e.getAsJsonObject().get("transactionID").getAsString().equals(transactionID)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * One gesture on the signature view: down at (20,20), a move to (120,60) 10 ms later and up at
     * (200,40) at 20 ms. All three share downTime t, so the view receives them as one stroke.
     */
    static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 40, 0));
    }

    @Test
    public void swipedCardWithPinIsPaidAfterSignature() throws Exception {
        Activity activity = MposLoginTest.loggedIn("001122334455");
        // The balance is read first so that the debit is checked as a difference, not as an
        // absolute figure.
        long before = card("9704000000000018").get("balance").getAsLong();
        Result result = new Result();
        Pinpad.swipeCard("%B9704000000000018^NGUYEN VAN A^28121010000000000000?", "9704000000000018=28121010000000000", "1234");
        pay(activity, "150000", "TRIP-1", result);
        // Waits for either the dialog or an error, so a failed authorisation ends the wait instead
        // of waiting for a dialog that never appears.
        AppRun.until(() -> activity.getFragmentManager().findFragmentByTag("DialogSignature") != null || result.error != null);
        // The message argument is the error's text, so a failing test reports why the controller
        // failed.
        assertNull(result.error == null ? null : result.error.getMsg(), result.error);
        DialogSignature dialog = (DialogSignature) activity.getFragmentManager().findFragmentByTag("DialogSignature");
        // Dots become commas so the check holds whichever separator the locale uses: "150.000 VND"
        // becomes "150,000 VND".
        assertEquals("150,000 VND", dialog.tvAmount.getText().toString().replace('.', ','));
        assertEquals("NGUYEN VAN A", dialog.tvHolderName.getText().toString());
        AppRun.show(activity);
        stroke(dialog.signatureView);
        // Continue is clicked only after stroke has put a signature on the view.
        dialog.getView().findViewById(R.id.v_continue).performClick();
        AppRun.until(() -> result.paid != null || result.error != null);
        assertNull(result.error == null ? null : result.error.getMsg(), result.error);
        JsonObject sale = sale(result.paid.getTxId());
        assertEquals("SETTLED", sale.get("status").getAsString());
        assertTrue(sale.get("signed").getAsBoolean());
        // 150000 taken from the card: a balance B before the sale is B - 150000 after it.
        assertEquals(before - 150000, card("9704000000000018").get("balance").getAsLong());
    }

    @Test
    public void voidOfUnsignedSaleGivesAmountBack() throws Exception {
        Activity activity = MposLoginTest.loggedIn("001122334455");
        long before = card("9704000000000018").get("balance").getAsLong();
        Result result = new Result();
        Pinpad.swipeCard("%B9704000000000018^NGUYEN VAN A^28121010000000000000?", "9704000000000018=28121010000000000", "1234");
        pay(activity, "70000", "TRIP-VOID", result);
        AppRun.until(() -> activity.getFragmentManager().findFragmentByTag("DialogSignature") != null || result.error != null);
        // The debit is already made when the dialog shows, before any signature, and that is what
        // the void must give back.
        assertEquals(before - 70000, card("9704000000000018").get("balance").getAsLong());
        // the timeout path: the fixed key on the dedicated void path
        Boolean[] voided = new Boolean[1];
        new LibVoidFail(activity, "70000", "TRIP-VOID", ok -> voided[0] = ok).runVoidFailedTransaction(true, null);
        // The one-slot Boolean stays null until the callback runs, so null means no answer yet and
        // true or false is the void's result.
        AppRun.until(() -> voided[0] != null);
        assertTrue(voided[0]);
        // The 70000 comes back in full: the balance equals its value before the sale.
        assertEquals(before, card("9704000000000018").get("balance").getAsLong());
    }

    @Test
    public void cardWithoutFundsIsDeclined() throws Exception {
        Activity activity = MposLoginTest.loggedIn("001122334455");
        Result result = new Result();
        Pinpad.swipeCard("%B9704000000000026^TRAN THI B^28121010000000000000?", "9704000000000026=28121010000000000", "4321");
        pay(activity, "150000", "TRIP-2", result);
        // No signature dialog is awaited here; the test waits directly for the controller's final
        // callback.
        AppRun.until(() -> result.paid != null || result.error != null);
        assertNull(result.paid);
        // Expects error code 51 and an unchanged balance of 10000, which is below the 150000
        // asked.
        assertEquals(51, result.error.getErrorCode());
        assertEquals(10000, card("9704000000000026").get("balance").getAsLong());
    }
}
