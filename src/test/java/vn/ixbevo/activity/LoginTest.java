/*
 * Covers the partner login on LoginNewActivity against the server state on AppRun.backend: a good
 * login and what it stores, a wrong password, the language dialog, the location-settings request,
 * and an unregistered phone. Each case starts from the launched app or from a ready login form,
 * then checks the activity's views, DataStoreApp and the server's JSON.
 */
package vn.ixbevo.activity;

import android.app.DialogFragment;
import android.view.View;

import androidx.work.WorkManager;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.workers.GetCallTokenWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner login on LoginNewActivity, the FMM config, and the language dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Test
    public void seededDriverLogsInWithPhoneAndPassword() throws Exception {
        HomePapaActivityJava papa = AppRun.loginToPapa();
        DataStoreApp store = new DataStoreApp(papa);
        JsonObject driver = AppRun.backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        // The token from the Authorization header is one the server handed out for this driver.
        String token = store.getAccessToken();
        // The partner sessions map tokens to phone numbers, so the stored token must lead back to
        // the seeded driver's phone.
        assertEquals(driver.get("phone").getAsString(), AppRun.backend.state.getAsJsonObject("sessions").getAsJsonObject("partner").get(token).getAsString());
        assertEquals(driver.getAsJsonObject("partnerInfo").get("sytarioId").getAsLong(), store.getSytarioId());
        assertEquals("HN", store.getZid());
        // The FMM endpoint map points every key back at the stand-in server.
        JSONObject endpoints = new JSONObject(store.getAppEndPointApp());
        assertEquals(AppRun.backend.base + "cfcb/drm/set-driver-login", endpoints.getString("cfcb.drm.set-driver-login"));
        assertEquals("driver-tracking", store.getStreamName());
        // A non-empty list of work tagged with GetCallTokenWorker's class name shows the login
        // queued that worker.
        assertFalse(WorkManager.getInstance(papa).getWorkInfosByTag(GetCallTokenWorker.class.getName()).get().isEmpty());
        AppRun.show(papa);
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        LoginNewActivity login = AppRun.loginForm();
        // seededDriver()[0] is the seeded phone, paired here with a password the server rejects.
        login.edt_number.setText(AppRun.seededDriver()[0]);
        login.edt_password.setText("not-the-password");
        login.btn_login_account.performClick();
        AppRun.until(() -> login.getFragmentManager().findFragmentByTag("dialogError") != null);
        DialogFragment error = (DialogFragment) login.getFragmentManager().findFragmentByTag("dialogError");
        // The fragment can be found before its dialog exists, so a second wait covers the dialog
        // being created and shown.
        AppRun.until(() -> error.getDialog() != null && error.getDialog().isShowing());
        String shown = AppRun.texts(error.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Wrong phone number or password"));
        // A refused login leaves the access token empty and starts no activity.
        assertTrue(new DataStoreApp(login).getAccessToken().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void languageChoiceSwitchesTheLocale() throws Exception {
        LoginNewActivity login = (LoginNewActivity) AppRun.launch();
        // The language dialog opens by itself at launch; the wait needs its three rows laid out
        // before the second one is clicked.
        AppRun.until(() -> login.dialogLanguage != null && login.dialogLanguage.rcvContent != null
                && login.dialogLanguage.rcvContent.getChildCount() == 3);
        login.dialogLanguage.rcvContent.getChildAt(1).performClick();
        // Choosing a language recreates the login screen, so the test goes on with the
        // LoginNewActivity the click started.
        LoginNewActivity again = AppRun.follow(LoginNewActivity.class);
        View form = again.findViewById(R.id.rl_login);
        AppRun.until(() -> form.getVisibility() == View.VISIBLE);
        assertEquals("vi", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        String shown = AppRun.texts(form);
        // After the switch the form's labels read in Vietnamese, the language flag is stored, and
        // the new screen has no language dialog.
        assertTrue(shown, shown.contains("Số điện thoại\nMật khẩu\n") && shown.contains("Đăng nhập\n"));
        assertTrue(new DataStoreApp(again).isLanguage());
        assertNull(again.dialogLanguage);
    }
    @Test
    public void loginFormFollowsTheLocationSettingsDialog() throws Exception {
        android.content.ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Location mode is written to the secure settings before launch, so the start sees
        // location off and asks for the settings change.
        android.provider.Settings.Secure.putInt(settings, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_OFF);
        LoginNewActivity login = (LoginNewActivity) AppRun.launch();
        // Location is off: the settings' dialog asks to turn it on; the driver does, and the start goes on to the form.
        AppRun.until(() -> shadowOf(login).getLastIntentSenderRequest() != null);
        org.robolectric.shadows.ShadowActivity.IntentSenderRequest asked = shadowOf(login).getLastIntentSenderRequest();
        assertEquals(LoginNewActivity.REQUEST_CHECK_SETTINGS, asked.requestCode);
        assertEquals(View.GONE, login.findViewById(R.id.rl_login).getVisibility());
        android.provider.Settings.Secure.putInt(settings, android.provider.Settings.Secure.LOCATION_MODE, android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Location is turned on before the result is delivered, so when the activity handles
        // RESULT_OK the setting already reads high accuracy.
        shadowOf(login).callOnActivityResult(asked.requestCode, android.app.Activity.RESULT_OK, null);
        View form = login.findViewById(R.id.rl_login);
        AppRun.until(() -> form.getVisibility() == View.VISIBLE);
    }

    @Test
    public void unregisteredPhoneShowsTheRefusalWithoutTheSpinner() throws Exception {
        LoginNewActivity login = AppRun.loginForm();
        // The login address is set by hand to the up-login path under the server base before
        // submitting.
        new DataStoreApp(login).createLoginGlobal(AppRun.backend.base + "fmm/mur/prtn/up-login");
        login.edt_number.setText("0999000111");
        login.edt_password.setText("any-password");
        login.btn_login_account.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        String shown = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(login.getString(R.string.not_register)));
        // Besides the not-registered message in a MyDialog, the progress dialog opened for the
        // request must already be closed.
        assertFalse(login.progressDialog.isShowing());
    }
}
