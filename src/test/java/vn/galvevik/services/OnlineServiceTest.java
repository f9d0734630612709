/*
 * Drives an online driver against BackendServer and reads the server's JSON state to see what the
 * app sent. The first test follows a GPS fix out to the Kafka and Kinesis records, a WebSocket
 * event to the reservation dialog and its confirmation, and the offline switch to the stopped
 * location service. The second sends the TURN_OFF_LINE broadcast while a request is being
 * dispatched. The server changes its state on other threads, so the values are compared inside
 * synchronized (backend.state), and each wait goes through AppRun.until, which runs the main
 * looper between checks.
 */
package vn.galvevik.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.DispatchRoutes;
import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.activity.booking.TripRun;
import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, the online switch puts the driver online on the server and runs the location service, which reports the position and relays the server's events. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stop() throws Exception {
        // Runs after each test, whether it passed or failed.
        TripRun.endProcess();
    }

    @Test
    public void goingOnlineRunsTheLocationServiceAndOfflineStopsIt() throws Exception {
        // TripRun.online returns HomeActivity with the driver already online, which is why the
        // server's record already reads FREE.
        HomeActivity home = TripRun.online();
        BackendServer backend = AppRun.backend;
        // driver is a reference into the server's live state, so the later read after going
        // offline sees the updated vehicleStatus on the same object.
        JsonObject driver = backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        synchronized (backend.state) {
            assertEquals("FREE", driver.get("vehicleStatus").getAsString());
        }

        // A fix from the device's GPS reaches the Kinesis stream and the Kafka topic the login's config names.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.0301);
        here.setLongitude(105.8470);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to registered location listeners, unlike
        // setLastKnownLocation, so the running location service receives it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The array is taken once and its size is read again on each pass of the wait, as records
        // are appended to it.
        JsonArray kafka = backend.state.getAsJsonObject("dispatch").getAsJsonObject("kafkaRecords").getAsJsonArray("driver-location");
        AppRun.until(() -> {
            synchronized (backend.state) {
                return kafka.size() > 0 && backend.state.getAsJsonObject("kinesisRecords").has("driver-tracking");
            }
        });
        synchronized (backend.state) {
            // The Kafka record is a JSON object, while the Kinesis record holds its payload as a
            // string under "data", so the latitude is matched as text: 21.0301 serialised contains
            // "latitude":21.03.
            assertEquals("7001", kafka.get(0).getAsJsonObject().get("sytario_id").getAsString());
            String kinesis = backend.state.getAsJsonObject("kinesisRecords").getAsJsonArray("driver-tracking").get(0).getAsJsonObject().get("data").getAsString();
            assertTrue(kinesis, kinesis.contains("\"latitude\":21.03"));
        }

        // An event the server pushes on the WebSocket reaches the home screen and is confirmed.
        JsonObject event = new JsonObject();
        // DispatchRoutes.push returns the id under which the server tracks this message in
        // pushedMessages, used below to find its confirmation.
        event.addProperty("app", "fcb");
        event.addProperty("module", "ra");
        event.addProperty("event", "EXS_DRIVER_QUEUED");
        String messageId = DispatchRoutes.push(backend, event);
        // The fragment is found by tag first; its Dialog may not exist yet, so a second wait holds
        // until it is created and showing.
        AppRun.until(() -> home.getSupportFragmentManager().findFragmentByTag("dialogReservation") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialogReservation");
        AppRun.until(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals(app.getString(R.string.msg_reservations), ((TextView) dialog.getView().findViewById(R.id.alert_dialog_title)).getText().toString());
        // The app's acknowledgement shows up on the server as a confirmedBy field on that pushed
        // message.
        AppRun.until(() -> {
            synchronized (backend.state) {
                return backend.state.getAsJsonObject("dispatch").getAsJsonObject("pushedMessages").getAsJsonObject(messageId).has("confirmedBy");
            }
        });
        dialog.dismiss();

        // Going offline stops the service.
        home.findViewById(R.id.wbFreeBusy).performClick();
        // The local status changes first; only then is the stop of MyServiceLocation taken from
        // the shadow's queue of stopped services.
        AppRun.until(() -> "BUSY".equals(new DataStoreApp(app).getDriverStatus()));
        assertEquals(MyServiceLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        synchronized (backend.state) {
            // The same driver reference now reads BUSY, the server side of going offline.
            assertEquals("BUSY", driver.get("vehicleStatus").getAsString());
        }
    }

    /** The notification's busy action while a request is on offer (IN_DISPATCH) takes the driver offline. */
    @Test
    public void busyActionDuringDispatchGoesOffline() throws Exception {
        TripRun.online();
        BackendServer backend = AppRun.backend;
        // The assert makes sure RQ-1001 is on offer before the busy action is sent.
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));

        // setPackage limits the broadcast to receivers in the app's own package.
        app.sendBroadcast(new Intent("TURN_OFF_LINE").setPackage(app.getPackageName()));
        JsonObject driver = backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        // Both sides must read BUSY before the test goes on: the status DataStoreApp stores and
        // the server's vehicleStatus.
        AppRun.until(() -> {
            synchronized (backend.state) {
                return "BUSY".equals(new DataStoreApp(app).getDriverStatus()) && "BUSY".equals(driver.get("vehicleStatus").getAsString());
            }
        });
        synchronized (backend.state) {
            // The request stays at dispatchStatus NEW on the server: going offline did not take
            // it.
            assertEquals("NEW", backend.state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject("RQ-1001").get("dispatchStatus").getAsString());
        }
        // As with the switch, going offline through the broadcast stops MyServiceLocation.
        assertEquals(MyServiceLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
