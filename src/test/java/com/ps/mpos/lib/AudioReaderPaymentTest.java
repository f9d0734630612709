/*
 * Covers a card sale through the audio reader and the threading of the PIN dialog. The sale test
 * logs in on a reader serial with MposLoginTest.loggedIn and queues track data through
 * AudioReader.swipeCard. It then starts LibAudioReaderController and must sign in DialogSignature
 * before the sale is paid; balances and sale records come from PinpadPaymentTest helpers. Screen
 * implements the controller's view callbacks and keeps only the serial and any error type. The
 * second test calls the page's JavaScript interface from a separate thread and checks that the
 * callback arrives on the main thread.
 */
package com.ps.mpos.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.mirivo.audioreader.AudioReader;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.control.LibAudioReaderController;
import com.ps.mpos.lib.view.DialogEnterPin;
import com.ps.mpos.lib.view.DialogSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A magnetic-stripe sale through the audio-jack reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioReaderPaymentTest {

    /** What the reader screen would show. */
    static class Screen implements LibAudioReaderController.ItfUpdateViewAR {
        /**
         * Volatile because the controller may call these methods from a thread other than the test
         * thread, which reads them in AppRun.until.
         */
        volatile String serial;
        /**
         * -1 means no error so far; dialog errors are stored offset by 100, so typeDialog 2
         * becomes 102.
         */
        volatile int errorType = -1;

        public void showDialogError(String serialNumber, int messageId, int typeDialog) { errorType = 100 + typeDialog; }
        public void updateSerialNumberDevice(String serialNumber) { serial = serialNumber; }
        public void showInfoBattery(String info) { }
        public void showViewByStage(int stage) { }
        public void handlerErrorReadCard(int type) { errorType = type; }
    }

    @Test
    public void swipeReachesServerAndIsPaidAfterSignature() throws Exception {
        Activity activity = MposLoginTest.loggedIn("AR00000001");
        // Balance before the sale, so the debit of 80000 can be checked exactly at the end.
        long before = PinpadPaymentTest.card("9704000000000018").get("balance").getAsLong();
        PinpadPaymentTest.Result result = new PinpadPaymentTest.Result();
        Screen screen = new Screen();
        Intent sale = new Intent().putExtra("mp.it.V_AMOUNT", "80000").putExtra("mp.it.V_UDID", "TRIP-AR-1");
        LibAudioReaderController controller = new LibAudioReaderController(activity, sale, screen, result);
        // The swipe is queued before readEMSRCard, so the read finds the card already there.
        AudioReader.swipeCard("%B9704000000000018^NGUYEN VAN A^28121010000000000000?", "9704000000000018=28121010000000000");
        controller.readEMSRCard();
        // Stops at whichever comes first: the signature dialog, a result error or a screen error,
        // so a failure ends the wait instead of running it out.
        AppRun.until(() -> activity.getFragmentManager().findFragmentByTag("DialogSignature") != null
                || result.error != null || screen.errorType >= 0);
        assertEquals(-1, screen.errorType);
        // The error's message, when present, becomes the assertion text.
        assertNull(result.error == null ? null : result.error.getMsg(), result.error);
        assertEquals("AR00000001", screen.serial);
        DialogSignature dialog = (DialogSignature) activity.getFragmentManager().findFragmentByTag("DialogSignature");
        // A stroke on the signature view before continue, so the dialog has a signature to submit.
        PinpadPaymentTest.stroke(dialog.signatureView);
        dialog.getView().findViewById(R.id.v_continue).performClick();
        AppRun.until(() -> result.paid != null || result.error != null);
        // Looks the sale up again by the transaction id the controller reported.
        JsonObject paid = PinpadPaymentTest.sale(result.paid.getTxId());
        assertEquals("9704000000000018", paid.get("pan").getAsString());
        assertEquals("SETTLED", paid.get("status").getAsString());
        // The card is debited exactly the sale amount: a balance of 500000 before must be 420000
        // after.
        assertEquals(before - 80000, PinpadPaymentTest.card("9704000000000018").get("balance").getAsLong());
    }

    @Test
    public void pinPageDoneReportsOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogEnterPin dialog = DialogEnterPin.newInstance("http://localhost/pin");
        Thread[] reportedOn = new Thread[1];
        dialog.setCallback(new DialogEnterPin.ItfResultInputPin() {
            public void onSuccessInputPin() { reportedOn[0] = Thread.currentThread(); }
            public void onFailureInputPin() { }
        });
        dialog.show(activity.getFragmentManager(), "DialogEnterPin");
        activity.getFragmentManager().executePendingTransactions();
        // Calls the client's onPageFinished directly because the shadowed WebView does not load
        // the page.
        shadowOf(dialog.wv).getWebViewClient().onPageFinished(dialog.wv, "http://localhost/pin");
        // the page script's call arrives on the WebView's own thread
        Thread script = new Thread(((DialogEnterPin.WebAppInterface) shadowOf(dialog.wv).getJavascriptInterface("Android"))::Done);
        script.start();
        // join ensures Done has finished before the main looper is idled.
        script.join();
        // Runs whatever Done posted to the main looper; without this step reportedOn[0] stays
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);
    }
}
