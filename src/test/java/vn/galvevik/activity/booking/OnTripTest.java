package vn.galvevik.activity.booking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.activity.payment.MLXacNhanTT;
import vn.galvevik.activity.payment.RequestInfoActivity;
import vn.galvevik.custom.view.DialogResult;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An accepted trip from arrival to the paid journey, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnTripTest {

    @After
    public void endProcess() throws Exception {
        // Runs after every test, whether it passed or failed, and ends the process TripRun set up.
        TripRun.endProcess();
    }

    @Test
    public void tripFromTheStartIsDrivenPaidAndCountedOnTheMapTab() throws Exception {
        OnTripActivity onTrip = TripRun.fromStart("RQ-1001");
        String key = "RQ-1001";
        // The counter is read before the trip so the end of the test can expect exactly one more
        // trip.
        long trips = TripRun.figures().get("tripsToday").getAsLong();
        android.widget.TextView earned = TripRun.home.findViewById(R.id.tvEarnToday);
        // The map tab's figure for the day before this trip: 185000 + 92000 = 277000.
        long earnedBefore = 185000 + 92000;
        // The comparison goes through money() so the expected value is formatted the same way as
        // the TextView's text.
        AppRun.until(() -> money(earnedBefore).equals(earned.getText().toString()));
        assertEquals(View.VISIBLE, onTrip.btnComeTo.getVisibility());
        // Before arrival, the destination field shows the pick-up address.
        assertEquals("12 Trang Tien, Hoan Kiem", onTrip.tvTo.getText().toString());

        onTrip.btnComeTo.performClick();
        // The arrival is checked on the server's record of the trip, not only on the screen.
        AppRun.until(() -> "ARRIVED".equals(TripRun.trip(key).get("state").getAsString()));
        assertEquals(View.VISIBLE, onTrip.btnGo.getVisibility());

        // The server is still syncing the boarding for a moment: the screen asks again after 7019.
        synchronized (AppRun.backend.state) {
            AppRun.backend.state.getAsJsonObject("onTrip").addProperty("boardingSyncMs", 1500);
        }
        onTrip.btnGo.performClick();
        AppRun.until(() -> onTrip.btnLeave.getVisibility() == View.VISIBLE);
        assertEquals("ON_TRIP", TripRun.trip(key).get("state").getAsString());
        // After boarding, the destination field switches from the pick-up address to the drop-off.
        assertEquals("Noi Bai Airport", onTrip.tvTo.getText().toString());
        // The screen asks for the synced trip 5 s after boarding, and again 5 s after each 7019.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        AppRun.until(() -> synced() == 1);
        // The first answer comes while the server is still syncing, so the drop-off store flag is
        // still false.
        assertTrue(!onTrip.isDropOffStore);
        // Two seconds of real time is longer than the 1500 ms set above, so the next request finds
        // the boarding synced.
        Thread.sleep(2000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        AppRun.until(() -> onTrip.isDropOffStore);
        // Two log entries mean exactly two answers, so the second request was not duplicated.
        assertEquals(2, synced());
        onTrip.btnLeave.performClick();
        // Leaving the trip opens the fare screen and finishes the trip screen.
        RequestInfoActivity fare = AppRun.follow(RequestInfoActivity.class);
        assertTrue(onTrip.isFinishing());
        assertEquals("AFTER_TRIP", TripRun.trip(key).get("state").getAsString());
        // A meter trip: the driver types the fare and the km.
        assertEquals(View.VISIBLE, fare.edtAmount.getVisibility());
        fare.edtAmount.setText("300000");
        // A km typed with a decimal comma is refused with an error, not a crash.
        fare.edtKm.setText("27,4");
        fare.btnContinue.performClick();
        // The decimal comma leaves the km field with the fill-in error, and the screen stays on
        // the fare step.
        assertEquals(fare.getString(R.string.txt_please_input_filed), String.valueOf(fare.edtKm.getError()));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        fare.edtKm.setText("27.4");
        fare.btnContinue.performClick();
        MLXacNhanTT confirm = AppRun.follow(MLXacNhanTT.class);
        // The typed fare reaches the server before the confirmation screen has shown it.
        assertEquals(300000, TripRun.trip(key).get("fareAmount").getAsLong());
        AppRun.until(() -> confirm.tvAmountNeedPay.getText().toString().contains("300"));

        confirm.btn_continue.performClick();
        AppRun.until(() -> confirm.getSupportFragmentManager().findFragmentByTag("ConfirmPayment") != null);
        // The result dialog is found by its tag; the test then waits for its view before reading
        // the text.
        DialogResult result = (DialogResult) confirm.getSupportFragmentManager().findFragmentByTag("ConfirmPayment");
        AppRun.until(() -> result.getView() != null);
        assertEquals(confirm.getString(R.string.successful_transaction), result.tvResult.getText().toString());
        assertEquals("PAID", TripRun.trip(key).get("state").getAsString());
        // One more trip than was counted before this trip started.
        assertEquals(trips + 1, TripRun.figures().get("tripsToday").getAsLong());
        synchronized (AppRun.backend.state) {
            // After payment, the dispatcher's record of the driver goes back to IDLE.
            assertEquals("IDLE", AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("status").getAsString());
        }

        // Back home: the map tab reads the day's revenue again, now with this trip's (fare less 20 %).
        result.btnBottom.performClick();
        // 300000 less 20 % is 240000, so the figure becomes 277000 + 240000 = 517000.
        AppRun.until(() -> money(earnedBefore + 240000).equals(earned.getText().toString()));
        assertTrue(confirm.isFinishing());
        // The fare screen is handed the confirmation's RESULT_OK and must finish too.
        shadowOf(fare).receiveResult(confirm.getIntent(), Activity.RESULT_OK, null);
        assertTrue(fare.isFinishing());
    }

    /** The screen's answers to its synced-trip requests, as its log keeps them. */
    private static long synced() {
        // Counts the entries in the app's log that carry the sync title; each answer to a
        // synced-trip request adds one.
        return vn.galvevik.delegate.Singleton.getInstance().getListLogger().stream().filter(l -> "Đồng bộ dữ liệu".equals(l.getTitle())).count();
    }

    private static String money(long amount) {
        // Uses the app's own money formatting with the application context, so expected and shown
        // text match exactly.
        return vn.galvevik.utils.MyTextUtils.getFormatMoney(RuntimeEnvironment.getApplication(), String.valueOf(amount));
    }

    @Test
    public void driverCancelsFromTheStartWithReasonFromDetails() throws Exception {
        String key = "RQ-1001";
        OnTripActivity onTrip = TripRun.fromStart(key);
        // The cancel counter is read first so the test can expect exactly one more cancel.
        long cancels = TripRun.figures().get("cancelsToday").getAsLong();
        onTrip.btn_more.performClick();
        SeeMoreActivity more = TripRun.next(SeeMoreActivity.class);
        assertEquals("Noi Bai Airport", ((android.widget.TextView) more.findViewById(R.id.tvTo)).getText().toString());
        // The trip's e-contract, from the server.
        more.findViewById(R.id.btn_contract).performClick();
        vn.galvevik.activity.login.RegisterActivity contract = TripRun.next(vn.galvevik.activity.login.RegisterActivity.class);
        // The contract page's content must name this trip's key.
        assertTrue(AppRun.page(contract.findViewById(R.id.webview)).contains("Electronic transport contract " + key));
        // This button's id comes from the driver module's R class, not from the activity's.
        more.findViewById(vn.galvevik.sytario.driver.R.id.btn_cancel).performClick();
        AppRun.until(() -> more.getSupportFragmentManager().findFragmentByTag("DialogCancelRoute") != null);
        vn.galvevik.custom.view.DialogCancelRoute dialog =
                (vn.galvevik.custom.view.DialogCancelRoute) more.getSupportFragmentManager().findFragmentByTag("DialogCancelRoute");
        AppRun.until(() -> dialog.rcvContent != null);
        // OK without a reason sends nothing.
        dialog.getView().findViewById(R.id.btnDialogOk).performClick();
        assertEquals("ACCEPTED", TripRun.trip(key).get("state").getAsString());
        // A measure and a 1000 by 1000 layout make the list bind its rows, so there are children
        // to click.
        dialog.rcvContent.measure(0, 0);
        dialog.rcvContent.layout(0, 0, 1000, 1000);
        AppRun.until(() -> dialog.rcvContent.getChildCount() > 1);
        // The second reason row is the one the server later records as DRIVER_NOT_CONTACT_PASS.
        dialog.rcvContent.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.btnDialogOk).performClick();
        AppRun.until(() -> more.isFinishing());
        assertEquals("CANCELLED", TripRun.trip(key).get("state").getAsString());
        assertEquals("DRIVER_NOT_CONTACT_PASS", TripRun.trip(key).get("cancelReason").getAsString());
        assertEquals(cancels + 1, TripRun.figures().get("cancelsToday").getAsLong());
        synchronized (AppRun.backend.state) {
            assertEquals("IDLE", AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("status").getAsString());
        }
        // The details screen closes with RESULT_OK, which is the signal the trip screen waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        // The trip screen hears the result and closes.
        shadowOf(onTrip).receiveResult(more.getIntent(), Activity.RESULT_OK, null);
        assertTrue(onTrip.isFinishing());
    }

    @Test
    public void meterFareTypedOnPaymentScreenIsPaidByCard() throws Exception {
        String key = "RQ-1004";
        OnTripActivity onTrip = TripRun.fromStart(key);
        // The balance is read before the trip so the credit can be checked exactly.
        long balance = TripRun.figures().get("balance").getAsLong();
        onTrip.btnComeTo.performClick();
        AppRun.until(() -> onTrip.btnGo.getVisibility() == View.VISIBLE);
        onTrip.btnGo.performClick();
        AppRun.until(() -> onTrip.btnLeave.getVisibility() == View.VISIBLE);
        // Two taps on leave, as in the rent test, take the trip to AFTER_TRIP, which is checked
        // below.
        onTrip.btnLeave.performClick();
        onTrip.btnLeave.performClick();
        // Nothing in the app opens the payment screen with a trip: it is started as Android would, with the trip
        // the trip screen hands on at the drop-off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vn.galvevik.activity.payment.ActivityPayment.class)
                .putExtra("EXTRA_DATA", TripRun.started(RequestInfoActivity.class).getSerializableExtra("EXTRA_DATA"));
        assertEquals("AFTER_TRIP", TripRun.trip(key).get("state").getAsString());
        vn.galvevik.activity.payment.ActivityPayment host =
                org.robolectric.Robolectric.buildActivity(vn.galvevik.activity.payment.ActivityPayment.class, intent).setup().get();
        vn.galvevik.activity.payment.FragmentPayment payment = host.fragmentPayment;
        assertEquals(View.VISIBLE, payment.edtAmount.getVisibility());
        // Back is held until the trip is paid.
        host.onBackPressed();
        assertTrue(!host.isFinishing());
        payment.edtKm.setText("7.5");
        payment.edtAmount.setText("98000");
        payment.edtPhiInfo.setText("15000");
        // The screen ignores taps within a second of its start (a fresh device clock is near zero).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // onClickView is called directly instead of through a view click.
        payment.onClickView();
        MLXacNhanTT confirm = TripRun.next(MLXacNhanTT.class);
        // Fare and toll are stored separately on the server.
        assertEquals(98000, TripRun.trip(key).get("fare").getAsLong());
        assertEquals(15000, TripRun.trip(key).get("toll").getAsLong());
        // The confirmation screen has loaded the trip from the server once its response carries
        // the 98000 fare.
        AppRun.until(() -> confirm.requestCarInfoResponse != null && confirm.requestCarInfoResponse.getFare() == 98000);
        confirm.btn_continue.performClick();
        AppRun.until(() -> confirm.getSupportFragmentManager().findFragmentByTag("ConfirmPayment") != null);
        assertEquals("PAID", TripRun.trip(key).get("state").getAsString());
        // A card payment is credited to the driver: fare + toll + bonus less the commission.
        assertEquals(balance + 98000 + 15000 + 5000 - 19600, TripRun.figures().get("balance").getAsLong());
    }

    @Test
    public void rentTripFromTheStartStartsAndEndsOnMeterPhotoAndReading() throws Exception {
        // The meter photo flow opens the camera and writes files, so these permissions are granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String key = "RQ-1002";
        OnTripActivity onTrip = TripRun.fromStart(key);
        onTrip.btnComeTo.performClick();
        AppRun.until(() -> "ARRIVED".equals(TripRun.trip(key).get("state").getAsString()));

        onTrip.btnGo.performClick();
        vn.galvevik.dialog.MeterInputDialog start = meterDialog(onTrip);
        start.edMeterNumber.setText("12500");
        // Without the meter photo the passenger can't board.
        start.btnConfirm.performClick();
        assertEquals("ARRIVED", TripRun.trip(key).get("state").getAsString());
        // The first upload is cut off on the network: the spinner goes, and the driver takes the photo again.
        standin.backend.BackendServer.Handler upload = AppRun.backend.routeOf("/api/upload");
        AppRun.backend.route("/api/upload", call -> {
            call.exchange.close();
            return null;
        });
        sendMeterPhoto(onTrip, start);
        // A failed upload leaves the marker string in pathImageMeter and hides the spinner, so the
        // driver can try again.
        AppRun.until(() -> "android_upload_failed".equals(onTrip.pathImageMeter) && start.progressBar.getVisibility() == View.GONE);
        AppRun.backend.route("/api/upload", upload);
        String firstPhoto = takeMeterPhoto(onTrip, start);
        start.btnConfirm.performClick();
        AppRun.until(() -> "ON_TRIP".equals(TripRun.trip(key).get("state").getAsString()));
        assertEquals(12500, TripRun.trip(key).get("meterNumberFrom").getAsLong());
        // The server keeps the URL from the upload that succeeded, not the marker of the failed
        // attempt.
        assertEquals(firstPhoto, TripRun.trip(key).get("meterImageFrom").getAsString());

        onTrip.btnLeave.performClick();
        onTrip.btnLeave.performClick();
        // The package is far from used up: the server warns, the driver ends the trip anyway.
        AppRun.until(() -> onTrip.getSupportFragmentManager().findFragmentByTag("AlertDialog") != null);
        vn.galvevik.dialog.AlertDialog warning = (vn.galvevik.dialog.AlertDialog) onTrip.getSupportFragmentManager().findFragmentByTag("AlertDialog");
        AppRun.until(() -> warning.btnOk != null);
        assertEquals(onTrip.getString(R.string.RENT_msg_distance_and_time_warning), warning.tvMessage.getText().toString());
        warning.btnOk.performClick();
        AppRun.until(() -> "AFTER_TRIP".equals(TripRun.trip(key).get("state").getAsString()));

        vn.galvevik.dialog.MeterInputDialog end = meterDialog(onTrip);
        // The end reading uses a new dialog instance, not the start dialog again.
        assertTrue(end != start);
        // 12400 is below the start reading of 12500.
        end.edMeterNumber.setText("12400");
        takeMeterPhoto(onTrip, end);
        // A reading below the start is refused on the screen.
        end.btnConfirm.performClick();
        assertEquals("AFTER_TRIP", TripRun.trip(key).get("state").getAsString());
        end.edMeterNumber.setText("12580");
        end.edTools.setText("20000");
        end.btnConfirm.performClick();
        TripRun.next(MLXacNhanTT.class);
        assertEquals(12580, TripRun.trip(key).get("meterNumberTo").getAsLong());
        // The distance is the difference between the readings: 12580 − 12500 = 80.
        assertEquals(80, TripRun.trip(key).get("distance").getAsLong());
        assertEquals(20000, TripRun.trip(key).get("toll").getAsLong());
        assertEquals(620000, TripRun.trip(key).get("fareAmount").getAsLong());
    }

    private static vn.galvevik.dialog.MeterInputDialog meterDialog(OnTripActivity onTrip) throws InterruptedException {
        // A one-element array lets the polling lambda return the dialog it found.
        vn.galvevik.dialog.MeterInputDialog[] shown = new vn.galvevik.dialog.MeterInputDialog[1];
        AppRun.until(() -> {
            shown[0] = (vn.galvevik.dialog.MeterInputDialog) onTrip.getSupportFragmentManager().findFragmentByTag("MeterInputDialog");
            // The fragment with the tag must also be the activity's current meterInputDialog and
            // have a view, so a leftover start dialog is never returned.
            return shown[0] != null && shown[0] == onTrip.meterInputDialog && shown[0].getView() != null;
        });
        return shown[0];
    }

    /** A meter photo sent as below, once its upload has given the photo's address. */
    private static String takeMeterPhoto(OnTripActivity onTrip, vn.galvevik.dialog.MeterInputDialog meter) throws Exception {
        String before = onTrip.pathImageMeter;
        sendMeterPhoto(onTrip, meter);
        // Only a new http address counts, so the previous photo's URL, or the failure marker, does
        // not end the wait.
        AppRun.until(() -> onTrip.pathImageMeter != null && onTrip.pathImageMeter.startsWith("http") && !onTrip.pathImageMeter.equals(before));
        return onTrip.pathImageMeter;
    }

    /** The driver opens the camera from the meter dialog; the camera screen returns its picture file. */
    private static void sendMeterPhoto(OnTripActivity onTrip, vn.galvevik.dialog.MeterInputDialog meter) throws Exception {
        meter.btnSelectPhoto.performClick();
        // The camera intent the dialog started; the result is sent back against it.
        Intent camera = TripRun.started(vn.galvevik.activity.PreviewActivity.class);
        // nanoTime in the name gives each photo a file of its own.
        java.io.File file = new java.io.File(onTrip.getFilesDir(), "meter-" + System.nanoTime() + ".jpg");
        // A small 40 by 30 bitmap is compressed to a JPEG at quality 90 to stand for the meter
        // photo.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The screen receives the file path in EXTRA_DATA, as a finished camera screen would send
        // it.
        shadowOf(onTrip).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA", file.getAbsolutePath()));
    }

    @Test
    public void failedCardTripGoesOnInCashWhenDriverAgrees() throws Exception {
        String key = "RQ-1005";
        OnTripActivity onTrip = TripRun.fromStart(key);
        // For this request the trip screen opens a payment warning dialog, and the test waits
        // until its view exists.
        AppRun.until(() -> onTrip.paymentWarningDialog != null && onTrip.paymentWarningDialog.getView() != null);
        onTrip.paymentWarningDialog.getView().findViewById(R.id.btnContinue).performClick();
        AppRun.until(() -> "CASH".equals(TripRun.trip(key).get("transactionType").getAsString()));
        // Switching to cash changes only the transaction type; the trip stays ACCEPTED and the
        // screen stays open.
        assertEquals("ACCEPTED", TripRun.trip(key).get("state").getAsString());
        assertTrue(!onTrip.isFinishing());
    }
}
