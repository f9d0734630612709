package vn.galvevik.background;

import android.app.Activity;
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
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: a request the server broadcasts is offered on the booking screen; accepting it opens the trip. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void online() throws Exception {
        backend = AppRun.backend();
        OnlineDriver.loggedIn(app, backend);
        OnlineDriver.serverSees(backend, "FREE", "IDLE");
    }

    @After
    public void stop() throws Exception {
        OnlineDriver.done();
    }

    @Test
    public void broadcastRequestIsOfferedAndAcceptingOpensTheTrip() throws Exception {
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));
        HandleDispatchWorkerThread.poke();

        Intent offer = nextStarted(RequestBookingActivity.class);
        RequestBookingActivity booking = Robolectric.buildActivity(RequestBookingActivity.class, offer).setup().get();
        RecyclerView list = booking.findViewById(R.id.request_booking_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertTrue(AppRun.texts(row).contains("Noi Bai Airport"));
        row.findViewById(R.id.btnPick).performClick();

        Intent trip = nextStarted(OnTripActivity.class);
        CurrentStatusOnTripResponse status = (CurrentStatusOnTripResponse) trip.getSerializableExtra("dispath_extra");
        assertEquals("PICKING_PASSENGER", status.getStatus());
        assertEquals("RQ-1001", status.getOnTripInfo().getRequestKey());
        synchronized (backend.state) {
            assertEquals("AWARDED", OnlineDriver.request(backend, "RQ-1001").get("dispatchStatus").getAsString());
        }
    }

    /** A skipped offer leaves the screen, goes back to the server as skipped and is not offered again. */
    @Test
    public void skippedRequestIsNotOfferedAgain() throws Exception {
        assertTrue(DispatchRoutes.broadcast(backend, "RQ-1001"));
        HandleDispatchWorkerThread.poke();
        Intent offer = nextStarted(RequestBookingActivity.class);
        RequestBookingActivity booking = Robolectric.buildActivity(RequestBookingActivity.class, offer).setup().get();
        RecyclerView list = booking.findViewById(R.id.request_booking_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.btnSkip).performClick();

        assertTrue(booking.isFinishing());
        assertTrue(HandleDispatchWorkerThread.isSkipped("RQ-1001"));
        AppRun.until(() -> {
            synchronized (backend.state) {
                return "SKIPPED".equals(OnlineDriver.request(backend, "RQ-1001").get("dispatchStatus").getAsString());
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

    private Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
