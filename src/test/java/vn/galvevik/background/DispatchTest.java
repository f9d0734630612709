package vn.galvevik.background;

import android.app.Application;
import android.content.Intent;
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

import standin.backend.BackendServer;
import standin.backend.DispatchRoutes;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.activity.booking.RequestBookingActivity;
import vn.galvevik.activity.booking.TripRun;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, a request the server broadcasts to the online driver is offered on the booking screen, or accepted automatically. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void online() throws Exception {
        TripRun.online();
        backend = AppRun.backend;
    }

    @After
    public void stop() throws Exception {
        TripRun.endProcess();
    }

    @Test
    public void broadcastRequestIsOfferedAndAcceptingOpensTheTrip() throws Exception {
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));

        RequestBookingActivity booking = offered();
        RecyclerView list = laidOut(booking);
        View row = list.getChildAt(0);
        assertTrue(AppRun.texts(row).contains("Noi Bai Airport"));
        row.findViewById(R.id.btnPick).performClick();
        // A busy phone: the poller sees the trip and ends before the accept's answer is handled. One trip screen opens.
        while (HandleDispatchWorkerThread.sHandleDispatchWork != null) Thread.sleep(10);

        Intent trip = TripRun.started(OnTripActivity.class);
        CurrentStatusOnTripResponse status = (CurrentStatusOnTripResponse) trip.getSerializableExtra("dispath_extra");
        assertEquals("PICKING_PASSENGER", status.getStatus());
        assertEquals("RQ-1001", status.getOnTripInfo().getRequestKey());
        synchronized (backend.state) {
            assertEquals("AWARDED", request("RQ-1001").get("dispatchStatus").getAsString());
        }
        AppRun.until(() -> HandleDispatchWorkerThread.sHandleDispatchWork == null);
        AppRun.until(() -> true);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(!OnTripActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** With the home screen's auto-accept on, the offer is accepted without the booking screen: its trip opens and asks the driver to confirm. */
    @Test
    public void autoAcceptedRequestBecomesTheTrip() throws Exception {
        HomeActivity home = TripRun.home;
        AppRun.until(() -> home.autoGetLayout.getVisibility() == View.VISIBLE);
        home.sbAuto.performClick();
        AppRun.until(() -> new DataStoreApp(app).isAuto());
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));

        Intent trip = TripRun.started(OnTripActivity.class);
        assertEquals("RQ-1001", ((CurrentStatusOnTripResponse) trip.getSerializableExtra("dispath_extra")).getOnTripInfo().getRequestKey());
        synchronized (backend.state) {
            assertEquals("AWARDED", request("RQ-1001").get("dispatchStatus").getAsString());
        }
        OnTripActivity onTrip = TripRun.show(trip).get();
        AppRun.until(() -> onTrip.getFragmentManager().findFragmentByTag("autoDialog") != null);
    }

    /** A skipped offer leaves the screen, goes back to the server as skipped and is not offered again. */
    @Test
    public void skippedRequestIsNotOfferedAgain() throws Exception {
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));
        RequestBookingActivity booking = offered();
        RecyclerView list = laidOut(booking);
        list.getChildAt(0).findViewById(R.id.btnSkip).performClick();

        assertTrue(booking.isFinishing());
        assertTrue(HandleDispatchWorkerThread.isSkipped("RQ-1001"));
        AppRun.until(() -> {
            synchronized (backend.state) {
                return "SKIPPED".equals(request("RQ-1001").get("dispatchStatus").getAsString());
            }
        });
        // The driver is idle again: the poller ends without opening a trip.
        AppRun.until(() -> HandleDispatchWorkerThread.sHandleDispatchWork == null);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertTrue(!OnTripActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        HandleDispatchWorkerThread.skipList.clear();
    }

    /** Two offers, the first skipped: an accept tapped at once on the other row takes no row that moved, and once the list is laid out again it takes the request left. */
    @Test
    public void acceptTappedRightAfterASkipTakesTheRowTapped() throws Exception {
        synchronized (backend.state) {
            request("RQ-1003").addProperty("dispatchStatus", "BROADCASTED");
            assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));
        }
        RequestBookingActivity booking = offered();
        RecyclerView list = laidOut(booking);
        View other = list.getChildAt(1);
        list.getChildAt(0).findViewById(R.id.btnSkip).performClick();
        other.findViewById(R.id.btnPick).performClick();

        String left = booking.requests.get(0).getRequestKey();
        laidOut(booking).getChildAt(0).findViewById(R.id.btnPick).performClick();
        assertEquals(java.util.Collections.singleton(left), booking.acceptedKeys);
        HandleDispatchWorkerThread.skipList.clear();
    }

    /** The booking screen that the offer opened. */
    private static RequestBookingActivity offered() throws Exception {
        return Robolectric.buildActivity(RequestBookingActivity.class, TripRun.started(RequestBookingActivity.class)).setup().get();
    }

    /** The booking screen's request list, laid out so that its rows stand. */
    private static RecyclerView laidOut(RequestBookingActivity booking) {
        RecyclerView list = booking.findViewById(R.id.request_booking_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private JsonObject request(String key) {
        return backend.state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(key);
    }
}
