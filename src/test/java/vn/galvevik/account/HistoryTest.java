package vn.galvevik.account;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.HistoryActivity;
import vn.galvevik.activity.R;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The payment history names no driver: the server answers it for the driver whose session the
 * login opened (DRIVER_INIT_SESSION's cookie). Nothing in the app opens the screen: started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    @Test
    public void afterLoginTheDriversPaymentsAreListed() throws Exception {
        AppRun.loginToHome();
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppRun.until(() -> screen.adapter != null && screen.adapter.getCount() == 2);
        screen.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.listView.layout(0, 0, 480, 1600);
        String shown = AppRun.texts(screen.listView);
        assertTrue(shown, shown.contains("Mỹ Đình, Hà Nội") && shown.contains("Sân bay Nội Bài, Hà Nội"));
    }

    /** The app started, never logged in, so no session was opened: the server refuses, and the screen lists nothing. */
    @Test
    public void withoutASessionNothingIsListed() throws Exception {
        AppRun.launch();
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppRun.until(() -> screen.loadingView.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.txt_no_result_route), screen.errorText.getText().toString());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }
}
