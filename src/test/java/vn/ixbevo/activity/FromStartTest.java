package vn.ixbevo.activity;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.fragment.ren.ListScheduleFragment;

import static org.robolectric.Shadows.shadowOf;

/** After a real login from the start, the map figures, the online switch and the schedule tab are answered for that driver (the wallet: WalletTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromStartTest {

    @Test
    public void mapFiguresOnlineAndScheduleWorkAfterLogin() throws Exception {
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

        // The schedule tab lists the server's offers.
        home.findViewById(R.id.footer_button_schedule).performClick();
        AppRun.until(() -> schedule(home) != null && schedule(home).pagerAdapter.broadcastingFragment != null
                && schedule(home).pagerAdapter.broadcastingFragment.getView() != null);
        RecyclerView offered = schedule(home).pagerAdapter.broadcastingFragment.getView().findViewById(R.id.my_recycler_view);
        AppRun.until(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() > 0);
    }

    private static ListScheduleFragment schedule(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListScheduleFragment) return (ListScheduleFragment) f;
        }
        return null;
    }
}
