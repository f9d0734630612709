package vn.galvevik.account;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.booking.SettingGetRouteActivity;
import vn.galvevik.activity.R;
import vn.ixbevo.activity.AppRun;

import com.suke.widget.SwitchButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the start, after login: the ride priorities from the server, changed on the screen, still there when it is opened again. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriorityTest {

    static SwitchButton sb(SettingGetRouteActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void prioritiesSurviveRestart() throws Exception {
        vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
        JsonObject priorities = SignedIn.account().getAsJsonObject("priorities");
        androidx.recyclerview.widget.RecyclerView menu = AccountTabTest.accountTab(home).getView().findViewById(R.id.rcv_content);
        SettingGetRouteActivity screen = AccountTabTest.open(menu, R.string.txt_menu_type_pay, SettingGetRouteActivity.class);
        AppRun.until(() -> sb(screen, R.id.sbCash).isChecked() && sb(screen, R.id.sbTripLong).isChecked());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.fastCar4Layout).getVisibility());

        // Card instead of cash: the pair excludes each other, on the screen and on the server.
        sb(screen, R.id.sbCard).setChecked(true);
        AppRun.until(() -> priorities.get("prefPmtCard").getAsInt() == 1 && priorities.get("prefPmtCash").getAsInt() == 0);
        assertFalse(sb(screen, R.id.sbCash).isChecked());
        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());

        // The screen opened again: it shows its cache first (switches not yet laid out tell no listener, so
        // nothing is re-sent), then the server's choice.
        SettingGetRouteActivity again = AccountTabTest.open(menu, R.string.txt_menu_type_pay, SettingGetRouteActivity.class);
        AppRun.until(() -> sb(again, R.id.sbCard).isChecked() && !sb(again, R.id.sbCash).isChecked() && sb(again, R.id.sbTripLong).isChecked());
        assertEquals(1, priorities.get("prefPmtCard").getAsInt());
    }
}
