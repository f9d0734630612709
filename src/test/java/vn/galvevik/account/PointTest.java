package vn.galvevik.account;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.point.PointActivity;
import vn.galvevik.activity.login.RegisterActivity;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, the statistic tab's point screen: a refused auto-transfer puts the switch back. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointTest {

    @Test
    public void refusedTransferPutsSwitchBack() throws Exception {
        PointActivity screen = vn.galvevik.activity.wallet.DriverSession.fromHome(R.id.footer_button_statistic, R.string.statistic_driver_point, PointActivity.class);
        AppRun.until(() -> screen.rcvContent.getAdapter() != null);
        // Another device registered meanwhile: the server refuses a second registration.
        SignedIn.account().getAsJsonObject("points").addProperty("autoTransfer", true);
        screen.tbStatus.setPressed(true);
        screen.tbStatus.setChecked(true);
        screen.tbStatus.setPressed(false);
        AppRun.until(() -> !screen.tbStatus.isChecked());
        assertTrue(SignedIn.account().getAsJsonObject("points").get("autoTransfer").getAsBoolean());
    }
}
