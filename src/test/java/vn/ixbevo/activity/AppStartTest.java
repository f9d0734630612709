/*
 * Drives the app's cold start under Robolectric: the launched activity must run inside
 * MyApplication and be LoginNewActivity, whose splash gives way to the login form once the start's
 * server calls have stored their addresses in DataStoreApp. The second case changes the shared
 * server state so the start stops at a forced-update dialog, then puts it back.
 */
package vn.ixbevo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start, from the manifest's launcher through MyApplication, to the login form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesLoginForm() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(activity instanceof LoginNewActivity);
        View form = activity.findViewById(R.id.rl_login);
        // The form turns visible only after the start's background steps, so its visibility is
        // polled instead of read once.
        AppRun.until(() -> form.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.v_splash).getVisibility());
        // The version check stored the global-config host, and the endpoint lookup the login address.
        DataStoreApp store = new DataStoreApp(activity);
        assertEquals(AppRun.backend.base, store.getPfgl());
        // The login address is the server base followed by the fixed path fmm/mur/prtn/up-login.
        assertEquals(AppRun.backend.base + "fmm/mur/prtn/up-login", store.getLoginGlobal());
        AppRun.show(activity);
    }

    @Test
    public void versionBelowMinimumForcesUpdate() throws Exception {
        JsonObject version = AppRun.backend().state.getAsJsonObject("version");
        version.addProperty("vc", 3);
        version.addProperty("min_vc", 2);
        try {
            Activity activity = AppRun.launch();
            AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            String shown = AppRun.texts(dialog.getWindow().getDecorView());
            // The dialog's text is the assertion message, so a failure prints what was shown; a
            // forced update offers update-now but no skip.
            assertTrue(shown, shown.contains(activity.getString(R.string.ALERT_BTN_UPDATE_NOW)));
            assertFalse(shown, shown.contains(activity.getString(R.string.skip)));
            assertEquals(View.GONE, activity.findViewById(R.id.rl_login).getVisibility());
        } finally {
            // The server state is shared with later tests, so both figures go back to 1 even when
            // an assertion fails.
            version.addProperty("vc", 1);
            version.addProperty("min_vc", 1);
        }
    }
}
