package vn.galvevik.account;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.booking.SettingGetRouteActivity;
import vn.galvevik.activity.R;
import vn.ixbevo.activity.AppRun;

import com.suke.widget.SwitchButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the ride priorities from the server, changed on the screen, still there when the screen starts again. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriorityTest {

    static SwitchButton sb(SettingGetRouteActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void prioritiesSurviveRestart() throws Exception {
        SignedIn.signIn();
        JsonObject priorities = SignedIn.account().getAsJsonObject("priorities");
        org.robolectric.android.controller.ActivityController<SettingGetRouteActivity> controller =
                Robolectric.buildActivity(SettingGetRouteActivity.class).setup();
        SettingGetRouteActivity screen = controller.get();
        AppRun.until(() -> sb(screen, R.id.sbCash).isChecked() && sb(screen, R.id.sbTripLong).isChecked());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.fastCar4Layout).getVisibility());

        // Card instead of cash: the pair excludes each other, on the screen and on the server.
        sb(screen, R.id.sbCard).setChecked(true);
        AppRun.until(() -> priorities.get("prefPmtCard").getAsInt() == 1 && priorities.get("prefPmtCash").getAsInt() == 0);
        assertFalse(sb(screen, R.id.sbCash).isChecked());

        // The driver leaves the screen and comes back: it fetches the saved choice again and caches it.
        controller.pause().resume();
        AppRun.until(() -> {
            vn.galvevik.model.PriorityModel cached = vn.galvevik.database.DatabaseManager.Companion.getInstance().getPriority(screen);
            return cached != null && cached.prefPmtCard == 1;
        });
        controller.pause().stop().destroy();

        // A restart: the screen shows the cached choice at once and the server's after it.
        SettingGetRouteActivity restarted = Robolectric.buildActivity(SettingGetRouteActivity.class).setup().get();
        assertTrue(sb(restarted, R.id.sbCard).isChecked());
        AppRun.until(() -> sb(restarted, R.id.sbCard).isChecked() && !sb(restarted, R.id.sbCash).isChecked()
                && priorities.get("prefPmtCard").getAsInt() == 1);
        assertTrue(sb(restarted, R.id.sbTripLong).isChecked());
    }
}
