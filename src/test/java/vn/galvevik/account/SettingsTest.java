package vn.galvevik.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.activity.R;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the settings host; changing the password changes the one the login checks. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    static ActivityPayment changePass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPayment.class).putExtra("op.it.action", 1);
        return Robolectric.buildActivity(ActivityPayment.class, intent).setup().get();
    }

    static void type(ActivityPayment screen, String old, String next, String again) {
        ((EditText) screen.findViewById(R.id.edt_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pass)).setText(next);
        ((EditText) screen.findViewById(R.id.edt_re_new_pass)).setText(again);
    }

    @Test
    public void passwordChangeReachesLogin() throws Exception {
        SignedIn.signIn();
        JsonObject login = AppRun.backend().state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        String old = login.get("password").getAsString();
        ActivityPayment screen = changePass();
        type(screen, old, "moi-mat-khau", "moi-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        AppRun.until(() -> "moi-mat-khau".equals(login.get("password").getAsString()));
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.txt_change_pass_success)));
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        SignedIn.signIn();
        JsonObject login = AppRun.backend().state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        String old = login.get("password").getAsString();
        ActivityPayment screen = changePass();
        type(screen, "not-" + old, "moi-mat-khau", "moi-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        AppRun.until(() -> android.app.DialogFragment.class.isInstance(screen.getFragmentManager().findFragmentByTag("dialogError")));
        assertEquals(old, login.get("password").getAsString());
    }

    @Test
    public void mismatchedNewPasswordsStayOnDevice() throws Exception {
        SignedIn.signIn();
        ActivityPayment screen = changePass();
        type(screen, "matkhau123", "moi-mat-khau", "khac-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        assertEquals(screen.getString(R.string.error_pass_not_equal), String.valueOf(((EditText) screen.findViewById(R.id.edt_re_new_pass)).getError()));
    }
}
