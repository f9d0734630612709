package vn.galvevik.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import vn.galvevik.activity.ActivityFeedback;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.SettingGetRouteActivity;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.galvevik.activity.profile.ProfileActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.home.FragmentAccount;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the account tab's header and each menu item opening its screen. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTabTest {

    public static View row(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 480, 800);
            View item = menu.findViewHolderForAdapterPosition(i).itemView;
            TextView text = item.findViewById(R.id.tv_title);
            if (title.equals(text.getText().toString())) return item.findViewById(R.id.v_root_item);
        }
        throw new AssertionError("no menu item " + title + " in\n" + AppRun.texts(menu));
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        SignedIn.signIn();
        // The country's features, as the login's country config gives them.
        new DataStoreApp(RuntimeEnvironment.getApplication()).handerConfigShowFeature(new JSONObject(
                "{\"terms_of_service\":\"1\",\"support_complain\":\"1\",\"change_avatar\":\"1\",\"driver_handbook\":\"1\"}"));
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentAccount tab = new FragmentAccount();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = tab.getView();
        assertEquals("Nguyen Van An", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0912345678", ((TextView) root.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("30A-123.45", ((TextView) root.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_change_avatar).getVisibility());

        RecyclerView menu = root.findViewById(R.id.rcv_content);
        Object[][] items = {
                {R.string.txt_menu_profile, ProfileActivity.class},
                {R.string.txt_menu_type_pay, SettingGetRouteActivity.class},
                {R.string.txt_menu_privacy, RegisterActivity.class},
                {R.string.txt_menu_sotay, RegisterActivity.class},
                {R.string.txt_menu_feed_back, ActivityFeedback.class},
                {R.string.txt_menu_call_support, ActivityPayment.class},
                {R.string.language, ActivityPayment.class},
        };
        for (Object[] item : items) {
            row(menu, home.getString((Integer) item[0])).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(home.getString((Integer) item[0]), started);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
        }
        SignedIn.click(root.findViewById(R.id.btn_change_pin));
        Intent pass = shadowOf(home).getNextStartedActivity();
        assertEquals(1, pass.getIntExtra("op.it.action", 0));
        assertNotNull(row(menu, home.getString(R.string.txt_menu_logout)));
    }
}
