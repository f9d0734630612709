package vn.galvevik.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.ixbevo.activity.AppRun;

/**
 * The stored state a login leaves behind (as LoginNewActivity and HomePapaActivityJava store it) for the
 * seeded driver 1001, so that a screen can be started the way Android starts it.
 */
public class DriverSession {
    public static BackendServer signIn() throws Exception {
        forget();
        BackendServer backend = AppRun.backend();
        Context app = RuntimeEnvironment.getApplication();
        DataStoreApp store = new DataStoreApp(app);
        store.saveAccessToken("Bearer partner-token-1001");
        store.createDriverId("1001");
        store.createCid("VN");
        store.setAppEndPointApp(backend.state.getAsJsonObject("endpoints").toString());
        store.handerConfigShowFeature(new JSONObject().put("deposite_momo", "1"));
        DataStoreFastCar.getInstance().setAccessTokenFastCarStore("fc-token-1001");
        return backend;
    }

    /**
     * Drops the app's store singletons, which hold the preferences of the application they were first made
     * with: each Robolectric test runs a new application in the same process.
     */
    public static void forget() throws Exception {
        DataStoreApp.instance = null;
        DataStoreFastCar.instance = null;
        java.lang.reflect.Field prefs = vn.galvevik.utils.SharedPrefsFastCar.class.getDeclaredField("mInstance");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static com.google.gson.JsonObject driver(BackendServer backend) {
        return backend.state.getAsJsonObject("wallet").getAsJsonObject("drivers").getAsJsonObject("1001");
    }
}
