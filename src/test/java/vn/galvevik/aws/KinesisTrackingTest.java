/*
 * Checks that an event handed to KinesisTrackingUtils is recorded under the stream named in the
 * app's stored tracking config. The static instance is reset and rebuilt, the test waits for its
 * client builder, and it checks that the stored config names driverTracking. It then sends one
 * event and polls the backend state until that stream has records.
 */
package vn.galvevik.aws;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;

/** Tracking events, with the stream and keys fetched from the tracking-config address, reach the stream. */
@RunWith(RobolectricTestRunner.class)
public class KinesisTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void trackingEventReachesTheStream() throws Exception {
        JsonObject state = AppRun.backend().state;
        DataStoreApp store = new DataStoreApp(app);
        store.createCurrLat("21.0285");
        // Clearing the static instance makes getInstance construct a new object here instead of
        // reusing one from an earlier test.
        KinesisTrackingUtils.kinesisTrackingUtils = null;
        KinesisTrackingUtils tracking = KinesisTrackingUtils.getInstance(app);
        AppRun.until(() -> KinesisTrackingUtils.clientBuilder != null);
        // The regex keeps only the streamName value out of the stored config JSON.
        assertEquals("driverTracking", new DataStoreApp(app).getKinesisTracking().replaceAll(".*\"streamName\":\"([^\"]*)\".*", "$1"));

        tracking.trackingEvent("{\"event\":\"ONLINE\",\"driverId\":\"8812\"}");
        AppRun.until(() -> {
            synchronized (state) {
                return state.getAsJsonObject("kinesisRecords").has("driverTracking");
            }
        });
        JsonArray records = state.getAsJsonObject("kinesisRecords").getAsJsonArray("driverTracking");
        assertEquals("{\"event\":\"ONLINE\",\"driverId\":\"8812\"}", records.get(0).getAsJsonObject().get("data").getAsString());
    }
}
