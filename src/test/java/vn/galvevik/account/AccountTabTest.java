package vn.galvevik.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.ActivityFeedback;
import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.SettingGetRouteActivity;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.galvevik.activity.profile.ProfileActivity;
import com.suke.widget.SwitchButton;
import vn.galvevik.fragment.home.FragmentAccount;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, after login: the account tab's header and menu (the country's features), each item opening its screen with the server's data. */
@RunWith(RobolectricTestRunner.class)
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

    /** The account tab of the home screen, opened with its footer button. */
    public static FragmentAccount accountTab(HomeActivity home) throws Exception {
        home.findViewById(R.id.footer_button_profile).performClick();
        FragmentAccount[] tab = new FragmentAccount[1];
        AppRun.until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentAccount && f.getView() != null) tab[0] = (FragmentAccount) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The screen a menu item opens. */
    public static <T extends android.app.Activity> T open(RecyclerView menu, int title, Class<T> screen) throws Exception {
        SignedIn.click(row(menu, menu.getContext().getString(title)));
        return AppRun.follow(screen);
    }

    @Test
    public void menuItemsOpenTheirScreensWithTheServersData() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        JsonObject account = SignedIn.account();
        View root = accountTab(home).getView();
        assertEquals("Nguyen Van An", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0912345678", ((TextView) root.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("30A-123.45", ((TextView) root.findViewById(R.id.tv_desc)).getText().toString());
        // The country's features came with the driver login: the avatar button and the items under them.
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_change_avatar).getVisibility());
        RecyclerView menu = root.findViewById(R.id.rcv_content);

        // The profile from the server; its address changed there.
        ProfileActivity profile = open(menu, R.string.txt_menu_profile, ProfileActivity.class);
        EditText address = profile.findViewById(R.id.edtAddress);
        AppRun.until(() -> address.getText().toString().equals(account.get("address").getAsString()));
        address.setText("45 Tran Hung Dao, Ha Noi");
        profile.findViewById(R.id.btnSave).performClick();
        AppRun.until(() -> "45 Tran Hung Dao, Ha Noi".equals(account.get("address").getAsString()));

        // The ride settings: the server's priorities.
        SettingGetRouteActivity settings = open(menu, R.string.txt_menu_type_pay, SettingGetRouteActivity.class);
        AppRun.until(() -> ((SwitchButton) settings.findViewById(R.id.sbCash)).isChecked()
                && ((SwitchButton) settings.findViewById(R.id.sbTripLong)).isChecked());

        // The terms: the server's page.
        RegisterActivity terms = open(menu, R.string.txt_menu_privacy, RegisterActivity.class);
        String url = shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.backend.base + "page/policy?country=VN"));
        // The handbook: the server's document, in the viewer at the setting's host.
        RegisterActivity handbook = open(menu, R.string.txt_menu_sotay, RegisterActivity.class);
        assertTrue(AppRun.page(handbook.findViewById(R.id.webview)).contains("Driver handbook"));

        // Feedback kept by the server with the account.
        JsonArray kept = account.getAsJsonArray("feedback");
        ActivityFeedback feedback = open(menu, R.string.txt_menu_feed_back, ActivityFeedback.class);
        feedback.edtFeedback.setText("The map froze at Noi Bai");
        SignedIn.click(feedback.findViewById(R.id.btn_send));
        AppRun.until(() -> kept.size() == 1);

        // Call support: the country's hotline from the login.
        ActivityPayment support = open(menu, R.string.txt_menu_call_support, ActivityPayment.class);
        assertEquals("19001234", ((TextView) support.findViewById(R.id.btn_hotline)).getText().toString());

        // Facebook (the country's feature): its page; the sign-in stand-in signs nobody in, so nothing is linked.
        assertEquals(View.VISIBLE, root.findViewById(R.id.facebookLayout).getVisibility());
        SignedIn.click(root.findViewById(R.id.facebookLayout));
        ActivityPayment link = AppRun.follow(ActivityPayment.class);
        SignedIn.click(link.findViewById(R.id.btn_update_account));
        AppRun.until(() -> true);
        assertEquals("", new vn.galvevik.data.DataStoreApp(link).getAccessTokenFace());
        assertTrue(!link.isFinishing());
    }
}
