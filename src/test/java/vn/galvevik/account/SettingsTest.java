/*
 * Exercises the account tab's password change and the language picker against the server's state.
 * The password tests reach ActivityPayment through changePass, fill its three fields with type,
 * and save. The server's first "drivers" entry holds the password compared against. A successful
 * change is proved by logging out and trying the old, then the new password on the login form. The
 * language test picks the first language row and checks the restarted home screen's footer and
 * account menu in Vietnamese.
 */
package vn.galvevik.account;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.activity.R;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.galvevik.activity.home.HomeActivity;
import vn.ixbevo.activity.AppRun;
import vn.ixbevo.activity.HomePapaActivityJava;
import vn.ixbevo.activity.HomeTest;
import vn.ixbevo.activity.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the start, after login: a changed password is the one the next login takes; the language chosen. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /** The account tab's change-password button. */
    static ActivityPayment changePass(HomeActivity home) throws Exception {
        // SignedIn.click runs the main looper after the click, so the started activity exists for
        // follow.
        SignedIn.click(AccountTabTest.accountTab(home).getView().findViewById(R.id.btn_change_pin));
        return AppRun.follow(ActivityPayment.class);
    }

    /**
     * Fills the current, new and repeated new password fields, in that order.
     */
    static void type(ActivityPayment screen, String old, String next, String again) {
        ((EditText) screen.findViewById(R.id.edt_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pass)).setText(next);
        ((EditText) screen.findViewById(R.id.edt_re_new_pass)).setText(again);
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNot() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        // Phone and password of the server's first driver, whose record the change must update.
        JsonObject login = AppRun.backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        String phone = login.get("phone").getAsString(), old = login.get("password").getAsString();
        ActivityPayment screen = changePass(home);
        type(screen, old, "moi-mat-khau", "moi-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        // Waits for the success text, not just any showing dialog, since an older dialog could
        // still be the latest.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.txt_change_pass_success)));
        // Dismissed and the screen finished, so logout proceeds from the home screen.
        ShadowDialog.getLatestDialog().dismiss();
        screen.finish();

        // Logged out, the old password is refused and the new one logs in.
        LoginNewActivity form = HomeTest.logout(home);
        form.edt_number.setText(phone);
        form.edt_password.setText(old);
        form.btn_login_account.performClick();
        // The old password must now fail, shown as a dialogError fragment on the login form.
        AppRun.until(() -> form.getFragmentManager().findFragmentByTag("dialogError") != null);
        ((android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("dialogError")).dismiss();
        form.edt_password.setText("moi-mat-khau");
        form.btn_login_account.performClick();
        // Reaching HomePapaActivityJava shows the new password logged in.
        AppRun.follow(HomePapaActivityJava.class);
    }

    @Test
    public void languageChoiceRestartsHomeInThatLanguage() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        androidx.recyclerview.widget.RecyclerView menu = AccountTabTest.accountTab(home).getView().findViewById(R.id.rcv_content);
        ActivityPayment screen = AccountTabTest.open(menu, R.string.language, ActivityPayment.class);
        androidx.recyclerview.widget.RecyclerView languages = screen.findViewById(R.id.rcv_content);
        // Three language rows; row 0 gives the Vietnamese labels asserted below.
        AppRun.until(() -> languages.getChildCount() == 3);
        languages.getChildAt(0).findViewById(R.id.v_root_item).performClick();
        // Choosing a language restarts the home screen.
        HomeActivity again = AppRun.follow(HomeActivity.class);
        // Five footer labels, each followed by a newline, as texts returns them.
        assertEquals("Trang chủ\nLịch\nThống kê\nThông báo\nTài khoản\n", AppRun.texts(again.findViewById(R.id.footer_button_lnl)));
        androidx.recyclerview.widget.RecyclerView shown = AccountTabTest.accountTab(again).getView().findViewById(R.id.rcv_content);
        // The account menu's rows, looked up by their Vietnamese titles.
        AccountTabTest.row(shown, "Giấy tờ");
        AccountTabTest.row(shown, "Đăng xuất");
    }

    @Test
    public void wrongCurrentPasswordIsRefused() throws Exception {
        ActivityPayment screen = changePass(AppRun.loginToHome());
        JsonObject login = AppRun.backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        String old = login.get("password").getAsString();
        // The "not-" prefix guarantees the current password does not match.
        type(screen, "not-" + old, "moi-mat-khau", "moi-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        // The server's refusal shows as a dialogError fragment.
        AppRun.until(() -> android.app.DialogFragment.class.isInstance(screen.getFragmentManager().findFragmentByTag("dialogError")));
        // The stored password is unchanged.
        assertEquals(old, login.get("password").getAsString());
    }

    @Test
    public void mismatchedNewPasswordsStayOnDevice() throws Exception {
        ActivityPayment screen = changePass(AppRun.loginToHome());
        // New and repeated passwords differ. This is caught on the device, so the current password
        // given here does not matter.
        type(screen, "matkhau123", "moi-mat-khau", "khac-mat-khau");
        SignedIn.click(screen.findViewById(R.id.btn_save));
        // The error sits on the repeat field.
        assertEquals(screen.getString(R.string.error_pass_not_equal), String.valueOf(((EditText) screen.findViewById(R.id.edt_re_new_pass)).getError()));
    }
}
