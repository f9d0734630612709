package vn.galvevik.activity.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.galvevik.utils.SharedPrefsFastCar;
import vn.ixbevo.activity.AppRun;

import static org.robolectric.Shadows.shadowOf;

/** The trip tests' start: the driver logs in from the app's start, goes online and accepts a request; the trip screen the dispatch opens. */
public class TripRun {
    static final String DRIVER_ID = "1001";
    /** The home screen the last fromStart() logged in to, and the location service it put online. */
    public static vn.galvevik.activity.home.HomeActivity home;
    /** The trip screen fromStart() reached, to pause and resume it as other screens cover it. */
    public static org.robolectric.android.controller.ActivityController<OnTripActivity> trip;
    public static org.robolectric.android.controller.ServiceController<vn.galvevik.services.MyServiceLocation> online;

    /**
     * From the app's start: the seeded driver logs in, goes online (the location service connects its socket),
     * the server broadcasts the seeded request (dispatch.requests), the driver accepts the offer: the trip screen
     * the dispatch opens.
     */
    public static OnTripActivity fromStart(String requestKey) throws Exception {
        online();
        if (!standin.backend.DispatchRoutes.broadcast(AppRun.backend, requestKey)) throw new AssertionError("not broadcast");
        RequestBookingActivity booking = AppRun.follow(RequestBookingActivity.class);
        androidx.recyclerview.widget.RecyclerView list = booking.findViewById(vn.galvevik.activity.R.id.request_booking_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(vn.galvevik.activity.R.id.btnPick).performClick();
        trip = show(started(OnTripActivity.class));
        return trip.get();
    }

    /**
     * Starts the trip screen as Android would. The phone is locked when the trip comes in: the screen asks to dismiss
     * the keyguard (Robolectric's keyguard answers an unlocked phone's request through the callback, which the
     * screen leaves null).
     */
    public static org.robolectric.android.controller.ActivityController<OnTripActivity> show(Intent opened) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        return Robolectric.buildActivity(OnTripActivity.class, opened).setup();
    }

    /** From the app's start: the seeded driver logs in and goes online; the location service has connected its socket. */
    public static vn.galvevik.activity.home.HomeActivity online() throws Exception {
        home = AppRun.loginToHome();
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
                android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The offer's ringtone is a packaged sound; the device's player knows its length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        home.findViewById(vn.galvevik.activity.R.id.wbFreeBusy).performClick();
        AppRun.until(() -> "FREE".equals(new DataStoreApp(app).getDriverStatus()));
        online = Robolectric.buildService(vn.galvevik.services.MyServiceLocation.class, service(vn.galvevik.services.MyServiceLocation.class))
                .create().startCommand(0, 1);
        String dispatchId = AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("driverId").getAsString();
        AppRun.until(() -> standin.backend.DispatchRoutes.connected(dispatchId));
        return home;
    }

    /** The last start of one of the app's services (others started stay for their tests), waited for. */
    public static Intent service(Class<? extends android.app.Service> service) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static JsonObject trip(String requestKey) {
        return AppRun.backend.state.getAsJsonObject("onTrip").getAsJsonObject("trips").getAsJsonObject(requestKey);
    }

    static JsonObject figures() {
        return AppRun.backend.state.getAsJsonObject("onTrip").getAsJsonObject("drivers").getAsJsonObject(DRIVER_ID);
    }

    /** Waits for the app to start an activity of the class (passing others by) and starts it as Android would. */
    static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Waits for the app to start an activity of the class (passing others by): its intent. */
    public static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppRun.until(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Each test gets a new application in the same class loader: the process's singletons end with it. */
    public static void endProcess() throws Exception {
        if (online != null) online.destroy();
        online = null;
        home = null;
        trip = null;
        vn.galvevik.background.HandleDispatchWorkerThread.stopWork();
        AppRun.until(() -> vn.galvevik.background.HandleDispatchWorkerThread.sHandleDispatchWork == null);
        vn.galvevik.aws.KinesisTrackingUtils.kinesisTrackingUtils = null;
        vn.galvevik.aws.KinesisTrackingUtils.clientBuilder = null;
        vn.galvevik.aws.KinesisTrackingUtils.kinesisData = null;
        vn.galvevik.common.BaseAmqp.mAmqp = null;
        // The trip's tracking events leave the stand-in's stream with it.
        Thread.sleep(300);
        synchronized (AppRun.backend.state) {
            AppRun.backend.state.getAsJsonObject("kinesisRecords").entrySet().clear();
        }
        // The next test starts from the seed again.
        AppRun.backend.stop();
        AppRun.backend = null;
        DataStoreApp.instance = null;
        SharedPrefsFastCar.mInstance = null;
        DataStoreFastCar.instance = null;
        ChatServiceHelper.instance = null;
    }
}
