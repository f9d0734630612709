/*
 * Exercises HomeActivity after a full login through AppRun: the footer tabs and the seeded popup,
 * dropping the shake sensor on destroy, the auto-accept switch's round trip to the server, and
 * logout. The static logout helper is public so other tests can walk the same path, from the
 * account tab item through the HomePapaActivityJava exit dialog to a restarted login form. Tests
 * read the server's JSON state on AppRun.backend directly.
 */
package vn.ixbevo.activity;

import android.app.DialogFragment;
import android.view.View;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.account.AccountTabTest;
import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HomeActivity shell: tabs, popup ad, auto-accept toggle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Test
    public void homeShowsItsTabsAndThePopup() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        String footer = AppRun.texts(home.findViewById(R.id.footer_button_lnl));
        // The expected string has each tab label followed by a newline, in footer order.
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
    public void closedHomeStopsListeningToTheShakeSensor() throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer is added before login, because HomeActivity registers itself as the
        // listener while it starts; hasListener checks for that activity object.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        HomeActivity home = AppRun.loginToHome();
        assertTrue(shadowOf(sensors).hasListener(home));
        // callActivityOnDestroy runs onDestroy on the live activity; the next check proves the
        // registration is dropped there.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        assertFalse(shadowOf(sensors).hasListener(home));
    }

    @Test
    public void autoAcceptToggleIsStoredOnTheServer() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        AppRun.until(() -> home.autoGetLayout.getVisibility() == View.VISIBLE);
        // The first account's first serviceConfig entry is the auto-accept setting; its status
        // must match the switch before the click.
        JsonObject auto = AppRun.backend.state.getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("serviceConfig").get(0).getAsJsonObject();
        boolean before = auto.get("status").getAsBoolean();
        assertEquals(before, home.sbAuto.isChecked());
        home.sbAuto.performClick();
        // The wait ends only when the server flag has flipped and the activity reports no
        // auto-accept error; the switch and the DataStoreApp copy must then both show the new
        // value.
        AppRun.until(() -> auto.get("status").getAsBoolean() != before && !home.isAutoAcceptError);
        assertEquals(!before, home.sbAuto.isChecked());
        assertEquals(!before, new vn.galvevik.data.DataStoreApp(home).isAuto());
    }

    @Test
    public void logoutFromAccountTabReachesTheLoginForm() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        JsonObject sessions = AppRun.backend.state.getAsJsonObject("sessions");
        // The driver session's token comes from DataStoreFastCar and the partner session's from
        // DataStoreApp; both must be open on the server before logout.
        String driver = vn.galvevik.data.DataStoreFastCar.getInstance().getAccessTokenFastCarStore();
        String partner = new vn.galvevik.data.DataStoreApp(home).getAccessToken();
        assertTrue(sessions.getAsJsonObject("driver").has(driver) && sessions.getAsJsonObject("partner").has(partner));
        LoginNewActivity login = logout(home);
        // Both sessions ended on the server, nothing of the login kept, the form shown.
        assertFalse(sessions.getAsJsonObject("driver").has(driver));
        assertFalse(sessions.getAsJsonObject("partner").has(partner));
        assertEquals("", new vn.galvevik.data.DataStoreApp(login).getAccessToken());
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_login).getVisibility());
    }

    /**
     * Logout as the code has it: the account tab's item ends the driver session (cfcb.drm.logout) and
     * HomeActivity finishes back to HomePapaActivityJava; its exit button and dialog end the partner
     * session and restart the app at its launcher: the login form.
     */
    public static LoginNewActivity logout(HomeActivity home) throws Exception {
        // The logout item is found by its label in the account tab's menu, so a changed string
        // resource changes which row is clicked.
        RecyclerView menu = AccountTabTest.accountTab(home).getView().findViewById(R.id.rcv_content);
        AccountTabTest.row(menu, home.getString(R.string.txt_menu_logout)).performClick();
        // The account tab's logout finishes HomeActivity; the helper goes on only once it is
        // finishing, and HomePapaActivityJava behind it must still be alive.
        AppRun.until(home::isFinishing);

        HomePapaActivityJava papa = AppRun.papa;
        assertFalse(papa.isFinishing());
        RecyclerView news = papa.findViewById(R.id.home_papa_recycler_news);
        // The news list is measured and laid out at 480 by 2000 pixels by hand, since a
        // RecyclerView that has not been laid out has no child views and the logout footer could
        // not be found.
        news.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 480, 2000);
        news.findViewById(R.id.footer_home_news_btn_logout).performClick();
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        // MyApplication.restart ends the process after starting the launcher: that exit is refused here.
        SecurityManager none = new SecurityManager() {
            // checkPermission allows everything, so setting and clearing this manager succeed;
            // only checkExit refuses.
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("process end"); }
        };
        System.setSecurityManager(none);
        try {
            exit.findViewById(R.id.btnDialogOk).performClick();
            AppRun.until(() -> {
                android.content.Intent started;
                // getNextStartedActivity removes each intent it returns, so the loop drains every
                // started activity and succeeds only when one names LoginNewActivity; others are
                // dropped on the way.
                while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (started.getComponent() != null && started.getComponent().getClassName().equals(LoginNewActivity.class.getName())) return true;
                }
                return false;
            });
        } finally {
            // The manager is cleared even when a step fails, so later tests run with normal exit
            // behaviour.
            System.setSecurityManager(null);
        }
        return AppRun.loginForm();
    }
}
