package vn.galvevik.account;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;

import vn.galvevik.activity.R;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.fragment.home.FragmentNotify;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start, the notify tab lists the server's notifications for the driver's city; each opens its page; the account tab's terms page from the server. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifyTest {

    @Test
    public void notificationOpensDetailPage() throws Exception {
        vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
        // The tab's view exists only after the footer button has been clicked and the fragment has
        // been made.
        FragmentNotify tab = notifyTab(home);
        // The driver's city's notification and the one for every city.
        RecyclerView list = tab.getView().findViewById(R.id.rcv_content);
        // The list counts as loaded only once it has an adapter and shows exactly two rows; a
        // missing or extra row keeps the wait going.
        AppRun.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.contains("Tet bonus programme") && texts.contains("Airport queue rules"));

        // A tap on the first row opens a RegisterActivity, which gets the notification's body
        // through loadDataWithBaseURL rather than from a URL.
        list.getChildAt(0).performClick();
        RegisterActivity page = AppRun.follow(RegisterActivity.class);
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("double points"));
    }

    @Test
    public void reloadAfterAnEmptyListShowsTheList() throws Exception {
        com.google.gson.JsonObject account = SignedIn.account();
        // The original array is kept so that it can be put back after the server has been given an
        // empty one.
        com.google.gson.JsonArray notifications = account.getAsJsonArray("notifications");
        account.add("notifications", new com.google.gson.JsonArray());
        try {
            vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
            FragmentNotify tab = notifyTab(home);
            // The empty-list message is visible, which shows that the empty answer reached the
            // screen.
            AppRun.until(() -> tab.vEmpty.getVisibility() == android.view.View.VISIBLE);
            // The notifications come in, and the driver reloads: the list, without the empty message over it.
            account.add("notifications", notifications);
            SignedIn.click(tab.getView().findViewById(R.id.btn_reload));
            AppRun.until(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getChildCount() == 2);
            // After the reload the empty message must be GONE, not merely covered by the list.
            assertEquals(android.view.View.GONE, tab.vEmpty.getVisibility());
        } finally {
            // This runs even when an assertion fails, so later tests see the account's original
            // notifications.
            account.add("notifications", notifications);
        }
    }

    @Test
    public void listCutOffOnTheNetworkOffersAReload() throws Exception {
        standin.backend.BackendServer backend = AppRun.backend();
        // The current handler is saved so the route can be put back, both for the reload and in
        // the finally block.
        standin.backend.BackendServer.Handler list = backend.routeOf("/cfcb/npd/get-driver-info");
        backend.route("/cfcb/npd/get-driver-info", call -> {
            // Closing the exchange without a reply makes the app's request fail on the network
            // rather than receive an error status.
            call.exchange.close();
            return null;
        });
        try {
            vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
            FragmentNotify tab = notifyTab(home);
            AppRun.until(() -> tab.vEmpty.getVisibility() == android.view.View.VISIBLE);
            // A network failure shows the check_internet text in the empty view, not an empty list
            // message.
            assertEquals(home.getString(R.string.check_internet), tab.tvEmpty.getText().toString());
            // The route is restored before the reload so that the second request gets the real
            // list.
            backend.route("/cfcb/npd/get-driver-info", list);
            SignedIn.click(tab.getView().findViewById(R.id.btn_reload));
            AppRun.until(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getChildCount() == 2);
        } finally {
            backend.route("/cfcb/npd/get-driver-info", list);
        }
    }

    @Test
    public void emptyListAnsweredAfterTheDriverLeftHome() throws Exception {
        com.google.gson.JsonObject account = SignedIn.account();
        com.google.gson.JsonArray notifications = account.getAsJsonArray("notifications");
        account.add("notifications", new com.google.gson.JsonArray());
        standin.backend.BackendServer backend = AppRun.backend();
        standin.backend.BackendServer.Handler list = backend.routeOf("/cfcb/npd/get-driver-info");
        // The latch asked signals that the request has reached the server. The latch answer holds
        // the reply back until the home screen has been destroyed.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1), answer = new java.util.concurrent.CountDownLatch(1);
        backend.route("/cfcb/npd/get-driver-info", call -> {
            asked.countDown();
            // This blocks the server's handler thread, not the app's main thread, so the app keeps
            // running while the reply is held.
            answer.await();
            // Once released, the original handler builds the reply, which is the empty list set
            // above.
            return list.handle(call);
        });
        try {
            vn.galvevik.activity.home.HomeActivity home = AppRun.loginToHome();
            home.findViewById(R.id.footer_button_notify).performClick();
            AppRun.until(() -> asked.getCount() == 0);
            // The driver leaves the home screen before the (empty) list comes back.
            android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
            // Pause, stop and destroy are called in the order Android uses when a screen closes.
            system.callActivityOnPause(home);
            system.callActivityOnStop(home);
            system.callActivityOnDestroy(home);
            // The reply is released only now, so the empty list arrives at a destroyed screen.
            answer.countDown();
            // There is no assertion after this point. The test passes if delivering the reply,
            // which is given half a second of real time to arrive, throws nothing.
            Thread.sleep(500);
            AppRun.until(() -> true);
        } finally {
            // countDown on a latch already at zero has no effect, so this only matters when the
            // test failed before the release; it keeps the handler thread from waiting forever.
            answer.countDown();
            backend.route("/cfcb/npd/get-driver-info", list);
            account.add("notifications", notifications);
        }
    }

    /** Opens the home screen's notifications tab and gives it once its view is made. */
    private static FragmentNotify notifyTab(vn.galvevik.activity.home.HomeActivity home) throws Exception {
        home.findViewById(R.id.footer_button_notify).performClick();
        // A one-element array lets the lambda hand the fragment back, since a lambda cannot assign
        // a local variable.
        FragmentNotify[] tab = new FragmentNotify[1];
        AppRun.until(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Only a FragmentNotify whose view has been created is taken; if there are
                // several, the last one in the list wins.
                if (f instanceof FragmentNotify && f.getView() != null) tab[0] = (FragmentNotify) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    @Test
    public void policyPageComesFromServer() throws Exception {
        // Opens the privacy menu row of the account tab's list and follows it to the
        // RegisterActivity it starts.
        RegisterActivity page = AccountTabTest.open(AccountTabTest.accountTab(AppRun.loginToHome()).getView().findViewById(R.id.rcv_content), R.string.txt_menu_privacy, RegisterActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.backend().base + "page/policy?country=VN&lang="));
        // The same URL is fetched directly to check what the server gives the web view.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        String shown = new String(http.getInputStream().readAllBytes(), "UTF-8");
        // A URL ending in lang=en must give the English title, and any other language the
        // Vietnamese one.
        assertTrue(shown, shown.contains(url.endsWith("lang=en") ? "Terms of service" : "Điều khoản sử dụng"));
    }
}
