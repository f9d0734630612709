package vn.galvevik.activity.login;

import android.app.Activity;

import com.ps.mpos.lib.core.model.DataReversalLogin;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.data.MyApplication;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29: the app's own mPOS login handler (its own fixed init key) stores the terminal of the merchant. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMposLoginTest {

    @Test
    public void loginStoresTerminalAndSession() throws Exception {
        AppRun.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstantsPay.initApiByBankName(activity, "vietinbank");
        boolean[] done = new boolean[1];
        String[] failure = new String[1];
        LoginHandler login = new LoginHandler(activity, new LoginHandler.ItfHandlerResultLogin() {
            public void onSuccessLogin(DataReversalLogin dataReversal) { done[0] = true; }
            public void onFailureLogin(String msgError, int codeError) { failure[0] = msgError; }
        });
        login.init("PP000001", "merchant01", "123456", 1);
        AppRun.until(() -> done[0] || failure[0] != null);
        assertTrue(failure[0], done[0]);
        assertEquals("70000001", MyApplication.mTid);
        assertEquals("000000000700001", MyApplication.mMid);
        assertEquals("Galvevik Taxi 01", PrefLibTV.getShopName(activity));
    }
}
