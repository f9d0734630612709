package vn.ixbevo.activity;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;

import static org.robolectric.Shadows.shadowOf;

/** After a real login from the start, the map figures and the online switch are answered for that driver (the wallet: WalletTest; the schedule tab: ScheduleTripsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromStartTest {

    @Test
    public void mapFiguresAndOnlineWorkAfterLogin() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        Application app = RuntimeEnvironment.getApplication();

        // The map tab's daily figures: the driver's session opened, then the rating.
        AppRun.until(() -> {
            android.widget.TextView rate = home.findViewById(vn.galvevik.activity.R.id.tvRate);
            return rate != null && "4.8".equals(rate.getText().toString());
        });

        // The toolbar's switch puts the driver online on the server.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        JsonObject dispatch = AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        home.findViewById(R.id.wbFreeBusy).performClick();
        AppRun.until(() -> {
            synchronized (AppRun.backend.state) {
                return "FREE".equals(dispatch.get("vehicleStatus").getAsString());
            }
        });
    }
}
