package vn.ixbevo.activity;

import android.app.DialogFragment;
import android.view.View;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;

import static org.junit.Assert.assertEquals;

/** J4: the HomeActivity shell: tabs, popup ad, auto-accept toggle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void homeShowsItsTabsAndThePopup() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        String footer = AppRun.texts(home.findViewById(R.id.footer_button_lnl));
        assertEquals("Home\nSchedule\nStatistics\nNotice\nAccount\n", footer);
        // The seeded popup comes as the advertisement dialog, and the service config shows the auto-accept row.
        AppRun.until(() -> home.getFragmentManager().findFragmentByTag("advertisementDialog") != null);
        AppRun.until(() -> home.autoGetLayout.getVisibility() == View.VISIBLE);
        ((DialogFragment) home.getFragmentManager().findFragmentByTag("advertisementDialog")).dismiss();
        home.findViewById(R.id.footer_button_profile).performClick();
        assertEquals(home.SCREEN_PROFILE, home.viewPager.getCurrentItem());
        AppRun.show(home);
    }

    @Test
    public void autoAcceptToggleIsStoredOnTheServer() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        AppRun.until(() -> home.autoGetLayout.getVisibility() == View.VISIBLE);
        JsonObject auto = AppRun.backend.state.getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("serviceConfig").get(0).getAsJsonObject();
        boolean before = auto.get("status").getAsBoolean();
        assertEquals(before, home.sbAuto.isChecked());
        home.sbAuto.performClick();
        AppRun.until(() -> auto.get("status").getAsBoolean() != before && !home.isAutoAcceptError);
        assertEquals(!before, home.sbAuto.isChecked());
        assertEquals(!before, new vn.galvevik.data.DataStoreApp(home).isAuto());
    }

}
