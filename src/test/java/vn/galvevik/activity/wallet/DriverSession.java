package vn.galvevik.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.ixbevo.activity.AppRun;

/** The real login from the start, and a screen opened the way the driver opens it (or started as Android starts it). */
public class DriverSession {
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

    /** From the start: logs the seeded driver in, taps a footer tab, then the row of the tab's list that reads label; the screen that row starts. */
    public static <T extends Activity> T fromHome(int tab, int label, Class<T> screen) throws Exception {
        HomeActivity home = AppRun.loginToHome();
        home.findViewById(tab).performClick();
        String text = home.getString(label);
        View[] row = new View[1];
        AppRun.until(() -> (row[0] = row(home, text)) != null);
        row[0].performClick();
        return AppRun.follow(screen);
    }

    private static View row(HomeActivity home, String text) {
        for (Fragment shown : home.getSupportFragmentManager().getFragments()) {
            RecyclerView list = shown.getView() == null ? null : shown.getView().findViewById(R.id.rcv_content);
            if (list == null || list.getAdapter() == null) continue;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 3000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (AppRun.texts(item).contains(text)) return item.findViewById(R.id.v_root_item);
            }
        }
        return null;
    }

    public static com.google.gson.JsonObject driver(BackendServer backend) {
        return backend.state.getAsJsonObject("wallet").getAsJsonObject("drivers").getAsJsonObject("7001");
    }
}
