package vn.galvevik.schools;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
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
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.payment.MLXacNhanTT;
import vn.galvevik.adapter.school.SchoolJourneyAdapter;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.dialog.ListDriverDialog;
import vn.galvevik.dialog.StudentInputCodeDialog;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.ixbevo.activity.AppRun;
import vn.ixbevo.activity.HomePapaActivityJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A school journey from the start: the school tile, the driver's list, to payment, with the students' codes checked by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolTripTest {
    Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.backend();
    }

    @After
    public void endProcess() {
        DataStoreApp.instance = null;
    }

    @Test
    public void journeyStartsChecksStudentInAndOutAndEndsInPayment() throws Exception {
        HomePapaActivityJava papa = AppRun.loginToPapa();
        // The vehicle list comes up first; a tap beside it puts it away, then the school tile logs the driver into the school service.
        AppRun.until(() -> papa.getFragmentManager().findFragmentByTag("fragment") instanceof ListDriverDialog
                && ((ListDriverDialog) papa.getFragmentManager().findFragmentByTag("fragment")).listdriverdialog != null);
        ((ListDriverDialog) papa.getFragmentManager().findFragmentByTag("fragment")).listdriverdialog.performClick();
        papa.findViewById(R.id.home_papa_layout_nurse).performClick();
        SchoolJourneyActivity list = AppRun.follow(SchoolJourneyActivity.class);
        RecyclerView rows = list.recyclerRequest;
        AppRun.until(() -> rows.getChildCount() == 1);
        assertTrue(AppRun.texts(rows).contains("18 Hoang Quoc Viet, Cau Giay"));
        // Opened through start() with the row's journey, the trip screen loads that journey too.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        OnTripSchoolActivity.start(app, ((SchoolJourneyAdapter) rows.getAdapter()).listSchoolScheduleResponse.get(0));
        OnTripSchoolActivity started = AppRun.follow(OnTripSchoolActivity.class);
        AppRun.until(() -> started.btnStartJourney.getVisibility() == View.VISIBLE);
        started.finish();
        AppRun.show(list);
        rows.getChildAt(0).findViewById(R.id.btnPick).performClick();

        // The screen asks to be shown over the lock screen: the device here is locked.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        OnTripSchoolActivity trip = AppRun.follow(OnTripSchoolActivity.class);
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
        MLXacNhanTT payment = AppRun.follow(MLXacNhanTT.class);
        assertTrue(trip.isFinishing());
        assertEquals("COMPLETED", journey().get("status").getAsString());
        RequestCarInfoResponse dispatch = (RequestCarInfoResponse) payment.getIntent().getSerializableExtra("EXTRA_DATA");
        assertEquals("SREQ-701", dispatch.getRequestKey());
        assertEquals(150000, dispatch.getDriverRevenue());
        assertNotNull(dispatch.getCheckPairResponse());
        // The journey's fare is CASH: the driver collects it in cash.
        assertEquals("Cash", payment.tvMethod.getText().toString());
    }

    @Test
    public void detailListLaysOutItsRows() {
        // Nothing in the app opens this screen: started as Android would.
        FastshoolDetailActivity detail = Robolectric.setupActivity(FastshoolDetailActivity.class);
        RecyclerView rows = detail.recyclerView_fast_school;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(4, rows.getChildCount());
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains("ung hoa"));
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
