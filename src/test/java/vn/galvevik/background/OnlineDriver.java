package vn.galvevik.background;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.ixbevo.activity.AppRun;
import standin.backend.DispatchRoutes;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;

/** The state login and the vehicle choice leave behind, for the seeded driver; and the server's view of that driver. */
public class OnlineDriver {
    public static void loggedIn(Context app, BackendServer backend) {
        // The dispatch ringtone is a packaged sound; the device's player knows its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.selected),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        JsonObject driver = backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        JsonObject kinesis = backend.state.getAsJsonObject("fmmKinesis");
        // The app's stores are singletons that outlive a test's application.
        DataStoreApp.instance = null;
        DataStoreApp store = new DataStoreApp(app);
        store.setAppEndPointApp(DispatchRoutes.endpoints(backend).toString());
        store.createStreamName(kinesis.get("streamName").getAsString());
        store.createAccessKey(kinesis.get("accessKey").getAsString());
        store.createSecretKey(kinesis.get("secretKey").getAsString());
        JsonObject here = backend.state.getAsJsonObject("location");
        store.setLatGlobalStore(here.get("latitude").getAsString());
        store.setLngGlobalStore(here.get("longitude").getAsString());
        store.createSytarioId(Long.parseLong(driver.get("sytarioId").getAsString()));
        store.createDriverId(driver.get("driverId").getAsString());
        store.setDriverStatus("BUSY");
        DataStoreFastCar.getInstance().setAccessTokenFastCarStore(driver.get("token").getAsString());
        DataStoreFastCar.getInstance().setDriverInfoStore(new Gson().fromJson(
                "{\"driverId\":" + driver.get("driverId").getAsString() + ",\"vehicleStatus\":\"BUSY\",\"transportType\":\"CAR\"}", DriverInfoResponse.class));
        DataStoreFastCar.getInstance().setDriverConfigStore(new Gson().fromJson(
                "{\"timeOnlineFromMinute\":360,\"timeOnlineToMinute\":1320}", DriverConfigResponse.class));
        DataStoreFastCar.getInstance().setVehiclesInfoStore(new Gson().fromJson(
                "{\"vehicleId\":" + driver.get("vehicleId").getAsString() + ",\"vehicleType\":\"CAR4\",\"carNo\":\"30A-123.45\"}", VehicleResponse.class));
    }

    /** Ends a test's run: the server stops (the next test starts its own), the stores forget this application. */
    public static void done() throws Exception {
        HandleDispatchWorkerThread.stopWork();
        AppRun.until(() -> HandleDispatchWorkerThread.sHandleDispatchWork == null);
        DataStoreApp.instance = null;
        if (AppRun.backend != null) {
            AppRun.backend.stop();
            AppRun.backend = null;
        }
    }

    /** The server's driver and seeded request as a fresh run would find them. */
    public static void serverSees(BackendServer backend, String vehicleStatus, String status) {
        synchronized (backend.state) {
            JsonObject driver = backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            driver.addProperty("vehicleStatus", vehicleStatus);
            driver.addProperty("status", status);
            driver.remove("requestKey");
            request(backend, "RQ-1001").addProperty("dispatchStatus", "NEW");
        }
    }

    public static JsonObject request(BackendServer backend, String key) {
        return backend.state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(key);
    }
}
