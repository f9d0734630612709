package vn.ixbevo.activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The driver session on HomePapaActivityJava: driver login by IMEI, vehicle choice, HomeActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionTest {

    @Test
    public void driverChoosesOneOfTwoVehicles() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        JsonObject driver = AppRun.backend.state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        // The server holds the chosen vehicle for the driver, and the app keeps it for the next login.
        assertEquals(801, driver.get("vehicleId").getAsInt());
        assertEquals(801, DataStoreFastCar.getInstance().getVehiclesInfoStore().getVehicleId());
        assertEquals(driver.get("imei").getAsString(), vn.galvevik.data.DataStoreConfig.getInstance().getImeiStore());
        DataStoreApp store = new DataStoreApp(home);
        assertEquals("7001", store.getDriverId());
        // The seeded status is BUSY, and HomeActivity gets it from HomePapaActivityJava.
        assertEquals("BUSY", home.getIntent().getStringExtra("vehicleStatus"));
        assertFalse(store.isFree());
    }

    @Test
    public void vehicleListReCreatedByARotationIsAskedAgain() throws Exception {
        HomePapaActivityJava papa = AppRun.loginToPapa();
        AppRun.until(() -> papa.getFragmentManager().findFragmentByTag("fragment") instanceof vn.galvevik.dialog.ListDriverDialog);
        // A rotation: the system makes the list again without the login's vehicles; the screen asks again.
        android.os.Bundle saved = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(papa, saved);
        AppRun.papa = org.robolectric.Robolectric.buildActivity(HomePapaActivityJava.class, papa.getIntent()).setup(saved).get();
        AppRun.until(() -> AppRun.papa.getFragmentManager().findFragmentByTag("fragment") instanceof vn.galvevik.dialog.ListDriverDialog
                && ((vn.galvevik.dialog.ListDriverDialog) AppRun.papa.getFragmentManager().findFragmentByTag("fragment")).recyclerView_list_driver.getChildCount() > 0);
        ((vn.galvevik.dialog.ListDriverDialog) AppRun.papa.getFragmentManager().findFragmentByTag("fragment")).recyclerView_list_driver.getChildAt(0).performClick();
        AppRun.follow(HomeActivity.class);
    }
}
