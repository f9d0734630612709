package vn.ixbevo.activity;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.activity.wallet.WalletActivity;
import vn.galvevik.utils.MyTextUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** After a real login from the start, the map tab, the wallet and the online switch are answered for that driver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FromStartTest {

    @Test
    public void mapFiguresWalletAndOnlineWorkAfterLogin() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        Application app = RuntimeEnvironment.getApplication();

        // The map tab's daily figures: the driver's session opened, then the rating.
        AppRun.until(() -> {
            android.widget.TextView rate = home.findViewById(vn.galvevik.activity.R.id.tvRate);
            return rate != null && "4.8".equals(rate.getText().toString());
        });

        // The wallet, as the statistics tab starts it: the server's balance for the logged-in driver.
        JsonObject funds = AppRun.backend.state.getAsJsonObject("wallet").getAsJsonObject("drivers").getAsJsonObject("1001");
        long total = funds.get("balanceAccount").getAsLong() + funds.get("balanceWithdraw").getAsLong() + funds.get("balanceRoute").getAsLong();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(home, WalletActivity.class)).setup().get();
        AppRun.until(() -> wallet.walletResponse != null);
        assertEquals(MyTextUtils.getFormatMoney(wallet, String.valueOf(total)), wallet.tvAmount.getText().toString());

        // The toolbar's switch puts the driver online on the server.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        JsonObject dispatch = AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        home.findViewById(R.id.wbFreeBusy).performClick();
        AppRun.until(() -> {
            synchronized (AppRun.backend.state) {
                return "FREE".equals(dispatch.get("vehicleStatus").getAsString());
            }
        });
    }
}
