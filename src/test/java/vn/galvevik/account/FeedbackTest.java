/*
 * Drives the feedback screen and the debug log viewer as a user would. The two feedback tests log
 * in and reach ActivityFeedback from the account tab's menu. One then checks the server's stored
 * feedback list and the success dialog. The other checks the field error on empty input. The
 * logger test adds one entry to the Singleton's log list, starts LoggerActivity, and checks that
 * the shown text ends with that entry's body.
 */
package vn.galvevik.account;

import android.app.Dialog;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import vn.galvevik.activity.ActivityFeedback;
import vn.galvevik.activity.LoggerActivity;
import vn.galvevik.activity.R;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.model.LoggerObject;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the start, after login: feedback kept by the server; the debug log viewer (nothing in the app opens it: started as Android would). */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void feedbackReachesServer() throws Exception {
        ActivityFeedback screen = AccountTabTest.open(AccountTabTest.accountTab(AppRun.loginToHome()).getView().findViewById(R.id.rcv_content), R.string.txt_menu_feed_back, ActivityFeedback.class);
        JsonArray kept = SignedIn.account().getAsJsonArray("feedback");
        // The size before sending. The wait and the lookup then target exactly the entry this send
        // appends, whatever earlier tests left in the shared account.
        int before = kept.size();
        screen.edtFeedback.setText("The map froze at Noi Bai");
        SignedIn.click(screen.findViewById(R.id.btn_send));
        // kept is the live array inside the server's state, so it grows in place when the request
        // lands. It is polled because the update can arrive after the click returns.
        AppRun.until(() -> kept.size() == before + 1);
        assertEquals("The map froze at Noi Bai", kept.get(before).getAsJsonObject().get("feedback").getAsString());
        // Waits for a dialog that is showing, not merely one that was created.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains(screen.getString(R.string.alert_success_feedback)));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        ActivityFeedback screen = AccountTabTest.open(AccountTabTest.accountTab(AppRun.loginToHome()).getView().findViewById(R.id.rcv_content), R.string.txt_menu_feed_back, ActivityFeedback.class);
        screen.edtFeedback.setText("");
        SignedIn.click(screen.findViewById(R.id.btn_send));
        // String.valueOf turns the CharSequence error into a comparable string. If no error was
        // set it gives "null", which fails the match.
        assertEquals(screen.getString(R.string.please_input_value), String.valueOf(screen.edtFeedback.getError()));
    }

    @Test
    public void loggerShowsFirstEntry() {
        Singleton.getInstance().addListLogger(new LoggerObject("login", "http://127.0.0.1/fmm", "{\"code\":1000}"));
        LoggerActivity screen = Robolectric.buildActivity(LoggerActivity.class).setup().get();
        // Runs the posted main-looper work so the log text is filled in before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.tvData.getText().toString().endsWith("{\"code\":1000}"));
    }
}
