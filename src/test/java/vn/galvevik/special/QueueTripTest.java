/*
 * Puts the driver online by hand, has the backend hand over a queued request and checks the queue
 * trip screen's texts and its start button. The location service is built from the recorded start
 * intent, because Robolectric only records starts, and the test waits until the server counts the
 * driver as connected before the handover so the request can reach the app.
 */
package vn.galvevik.special;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.DispatchRoutes;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.services.MyServiceLocation;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A trip the exclusive zone's queue hands the online driver shows on its screen, whose start button opens the trip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueueTripTest {

    @Test
    public void handedTripShowsAndStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ringtone is a packaged sound; the device's player knows its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = AppRun.loginToHome();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        home.findViewById(R.id.wbFreeBusy).performClick();
        // peekNextStartedService waits for the start without removing it; getNextStartedService
        // then takes that intent to build the service.
        AppRun.until(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(MyServiceLocation.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The handover below needs the server to hold a connection under "8812", so this is polled
        // first.
        AppRun.until(() -> DispatchRoutes.connected("8812"));

        // Online in the zone's queue, the driver is handed a request.
        assertTrue(DispatchRoutes.handOver(AppRun.backend, "RQ-1001"));
        OntripQueueActivity screen = AppRun.follow(OntripQueueActivity.class);
        // AppRun.texts joins visible texts in view order, one per line, so this string also fixes
        // the order of the fields on screen.
        assertEquals("320,000 VND\n0 VND\n27.40 km\nCash\nSEATS4\n12 Trang Tien, Hoan Kiem\nNoi Bai Airport\nStart trip\n",
                AppRun.texts(screen.findViewById(android.R.id.content)));
        AppRun.show(screen);

        // The next activity is read from the recorded intent rather than followed; its
        // "dispath_extra" extra carries the handed request, RQ-1001.
        screen.btnStartTrip().performClick();
        Intent trip = shadowOf(app).getNextStartedActivity();
        assertEquals(OnTripActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("RQ-1001", ((CurrentStatusOnTripResponse) trip.getSerializableExtra("dispath_extra")).getOnTripInfo().getRequestKey());
        // The queue screen finishes as it hands off to OnTripActivity.
        assertTrue(screen.isFinishing());
    }
}
