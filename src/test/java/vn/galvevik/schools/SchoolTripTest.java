package vn.galvevik.schools;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.payment.MLXacNhanTT;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.dialog.StudentInputCodeDialog;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: a school journey from the driver's list to payment, with the students' codes checked by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolTripTest {
    Application app;

    /** What the school tile's login stores: the school token as the fast-car token, and the endpoint map. */
    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.backend();
        DataStoreFastCar.getInstance().setAccessTokenFastCarStore("Bearer fs4-4711");
        AppRun.endpoints(app, "cf4s.usm.get-data-user-by-token", "cf4s.prxy.get-list-journey-info-of-driver",
                "cf4s.prxy.get-journey-by-id", "cf4s.prxy.start-journey-by-id", "cf4s.fsjm.noti-driver-has-came",
                "cf4s.fsjm.atdn.verify-student", "cf4s.prxy.checkin-student", "cf4s.prxy.verfication-pair", "cf4s.prxy.checkout-student");
    }

    @After
    public void endProcess() {
        DataStoreApp.instance = null;
    }

    @Test
    public void journeyStartsChecksStudentInAndOutAndEndsInPayment() throws Exception {
        SchoolJourneyActivity list = Robolectric.buildActivity(SchoolJourneyActivity.class).setup().get();
        RecyclerView rows = list.recyclerRequest;
        AppRun.until(() -> rows.getChildCount() == 1);
        assertTrue(AppRun.texts(rows).contains("18 Hoang Quoc Viet, Cau Giay"));
        AppRun.show(list);
        rows.getChildAt(0).findViewById(R.id.btnPick).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();

        // The screen asks to be shown over the lock screen: the device here is locked.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        ActivityController<OnTripSchoolActivity> controller = Robolectric.buildActivity(OnTripSchoolActivity.class, open).setup();
        OnTripSchoolActivity trip = controller.get();
        AppRun.until(() -> trip.btnStartJourney.getVisibility() == View.VISIBLE);
        assertEquals("Pick-up - OP-701", trip.toolbarTitle.getText().toString());
        trip.btnStartJourney.performClick();
        AppRun.until(() -> trip.btnComeTo.getVisibility() == View.VISIBLE);
        assertEquals("TRAVELING", journey().get("status").getAsString());

        trip.btnComeTo.performClick();
        assertEquals(View.VISIBLE, trip.btnInputCode.getVisibility());
        AppRun.until(() -> pair("checkin_pairs").has("driver_came"));

        // A wrong code: the server refuses, the student stays unverified and the error shows.
        enterCode(trip, trip.btnInputCode, "zz99");
        AppRun.until(() -> trip.getFragmentManager().findFragmentByTag(OnTripSchoolActivity.TAG) instanceof DialogError);
        assertEquals("Wrong student code", ((DialogError) trip.getFragmentManager().findFragmentByTag(OnTripSchoolActivity.TAG)).content);
        assertFalse(pair("checkin_pairs").getAsJsonObject("user_info").get("checkin_verified").getAsBoolean());
        ((DialogError) trip.getFragmentManager().findFragmentByTag(OnTripSchoolActivity.TAG)).dismiss();

        // The student's code, typed in lower case, is sent upper-cased and accepted: the student boards.
        enterCode(trip, trip.btnInputCode, "k7q2");
        AppRun.until(() -> trip.btnPickup.getVisibility() == View.VISIBLE);
        trip.btnPickup.performClick();
        AppRun.until(() -> trip.btnEndJourney.getVisibility() == View.VISIBLE);
        assertTrue(pair("checkin_pairs").get("passed").getAsBoolean());
        assertEquals("Dropping off students (0/1)", trip.toolbarTitle.getText().toString());
        AppRun.show(trip);

        // The handover code of the receiving person checks the student out; the journey ends in payment.
        enterCode(trip, trip.btnEndJourney, "H3M9");
        AppRun.until(trip::isFinishing);
        assertEquals("COMPLETED", journey().get("status").getAsString());
        Intent payment = shadowOf(trip).getNextStartedActivity();
        assertEquals(MLXacNhanTT.class.getName(), payment.getComponent().getClassName());
        RequestCarInfoResponse dispatch = (RequestCarInfoResponse) payment.getSerializableExtra("EXTRA_DATA");
        assertEquals("SREQ-701", dispatch.getRequestKey());
        assertEquals(150000, dispatch.getDriverRevenue());
        assertNotNull(dispatch.getCheckPairResponse());
    }

    private static void enterCode(OnTripSchoolActivity trip, View button, String code) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StudentInputCodeDialog dialog = (StudentInputCodeDialog) trip.getSupportFragmentManager().findFragmentByTag(OnTripSchoolActivity.TAG);
        dialog.edCode.setText(code);
        dialog.btnConfirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject journey() {
        return AppRun.backend.state.getAsJsonArray("schoolJourneys").get(0).getAsJsonObject();
    }

    private static JsonObject pair(String list) {
        return journey().getAsJsonArray(list).get(0).getAsJsonObject();
    }
}
