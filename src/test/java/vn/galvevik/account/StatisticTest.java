/*
 * Drives the logged-in app through the statistic tab's shortcuts under Robolectric and checks each
 * screen against the backend's seeded account. Every test starts with AppRun.loginToHome. The
 * first test finds the tab's fragment and opens ride history, missed requests and points through
 * AccountTabTest.open on its grid. The second test swaps the backend's missed-route handler for
 * one gated by latches, so that its reply lands while the screen is destroyed; it restores the
 * handler and the data in a finally block. The third follows paid and unpaid transfers into detail
 * screens. The static helpers return null or zero until their views exist, so callers poll them
 * inside AppRun.until.
 */
package vn.galvevik.account;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.StatisticRouteActivity;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.activity.point.PointActivity;
import vn.galvevik.activity.staticMissRoute.ActivityMissRoute;
import vn.galvevik.activity.staticTransfer.ActivityDetailTransfer;
import vn.galvevik.activity.staticTransfer.ActivityStaticTransfer;
import vn.galvevik.activity.staticTransfer.FragmentItemStaticTransfer;
import vn.galvevik.fragment.home.FragmentStatisticMain;
import vn.galvevik.fragment.setting.FragmentStatisticRoutes;
import vn.galvevik.utils.MyTextUtils;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the start, after login: the statistic tab's shortcuts with the server's figures for the driver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticTest {

    @Test
    public void rideHistoryMissedRequestsAndPoints() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        // Opening the statistic tab only starts the fragment transaction, so the fragment is
        // polled for below instead of being read at once.
        home.findViewById(R.id.footer_button_statistic).performClick();
        // A one-element array lets the polling lambda store the match, because lambdas can capture
        // only effectively final locals.
        FragmentStatisticMain[] tab = new FragmentStatisticMain[1];
        AppRun.until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A match also needs a built view, so the grid lookup after the wait cannot hit a
                // null view; if several fragments match, the last one is kept.
                if (f instanceof FragmentStatisticMain && f.getView() != null) tab[0] = (FragmentStatisticMain) f;
            }
            return tab[0] != null;
        });
        RecyclerView grid = tab[0].getView().findViewById(R.id.rcv_content);

        // Ride history: this shift's trips (one cash, one on a linked card), and three within 10 days.
        StatisticRouteActivity history = AccountTabTest.open(grid, R.string.history_route_2line, StatisticRouteActivity.class);
        // The sums are compared as shown text from tv_sum_route: two trips on the DATE page and
        // three on the WEEK page. The cash label is waited for as well, so the day's rows are
        // bound before the page text is read.
        AppRun.until(() -> "2".equals(sum(history, "DATE")) && "3".equals(sum(history, "WEEK"))
                && AppRun.texts(page(history, "DATE").getView()).contains(history.getString(R.string.txt_pay_cash)));
        String shift = AppRun.texts(page(history, "DATE").getView());
        // Amounts go through MyTextUtils.getFormatMoney, so the match follows the app's own money
        // format. The whole page text is the assertion message, so a failure shows what was on
        // screen.
        assertTrue(shift, shift.contains(MyTextUtils.getFormatMoney(history, "370000")) && shift.contains(MyTextUtils.getFormatMoney(history, "296000"))
                && shift.contains(history.getString(R.string.txt_pay_cash)) && shift.contains(history.getString(R.string.txt_pay_link_card)));

        // Missed requests: today's one on the day's page, and both on the week's made beside it.
        ActivityMissRoute missed = AccountTabTest.open(grid, R.string.statistic_miss_route_2line, ActivityMissRoute.class);
        ViewPager pager = missed.findViewById(R.id.pager);
        // listed adds rows from every page the pager has built so far. So 1 + 2 is the day page's
        // single row plus the week page's two, and it is reached only once the neighbouring week
        // page exists too.
        AppRun.until(() -> listed(pager) == 1 + 2 && AppRun.texts(pager).contains("Ho Guom") && AppRun.texts(pager).contains("Noi Bai"));

        // Points: the balance and history, and the auto-transfer switch kept by the server.
        JsonObject points = SignedIn.account().getAsJsonObject("points");
        PointActivity point = AccountTabTest.open(grid, R.string.statistic_driver_point, PointActivity.class);
        AppRun.until(() -> point.rcvContent.getAdapter() != null);
        // The balance is expected as point_format filled with 120, so the text follows the app's
        // own format string.
        assertEquals(String.format(point.getString(R.string.point_format), 120), point.tvAmount.getText().toString());
        assertEquals(2, point.rcvContent.getAdapter().getItemCount());
        assertFalse(point.tbStatus.isChecked());
        // The pressed state is wrapped around setChecked so that the change looks like a touch
        // rather than a bare programmatic check.
        point.tbStatus.setPressed(true);
        point.tbStatus.setChecked(true);
        point.tbStatus.setPressed(false);
        AppRun.until(() -> points.get("autoTransfer").getAsBoolean());
        // AppRun.follow waits for the policy button's RegisterActivity and starts it.
        SignedIn.click(point.findViewById(R.id.btn_policy));
        AppRun.follow(vn.galvevik.activity.login.RegisterActivity.class);
    }

    @Test
    public void emptyMissedRoutesAnsweredAsTheDriverLeaves() throws Exception {
        AppRun.loginToHome();
        JsonObject account = SignedIn.account();
        com.google.gson.JsonArray missed = account.getAsJsonArray("missedRoutes");
        // The account's missed routes are emptied for this test; the original array is kept so the
        // finally block can put it back.
        account.add("missedRoutes", new com.google.gson.JsonArray());
        standin.backend.BackendServer backend = AppRun.backend();
        String path = "/api/ml2#DRIVER_LIST_MISSED_ROUTE";
        // The current handler is kept, to be wrapped now and restored afterwards.
        standin.backend.BackendServer.Handler list = backend.routeOf(path);
        // asked marks that the request has arrived, answer holds the reply until the test releases
        // it, and answered marks that the wrapped handler has returned.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1), answer = new java.util.concurrent.CountDownLatch(1), answered = new java.util.concurrent.CountDownLatch(1);
        backend.route(path, call -> {
            asked.countDown();
            // The backend thread blocks here, so the screen stays waiting for its list until the
            // test lets it go.
            answer.await();
            try {
                return list.handle(call);
            } finally {
                // Counting down in finally releases the test's answered.await even if the original
                // handler throws.
                answered.countDown();
            }
        });
        try {
            // The screen is built directly and run through setup, without any navigation from
            // home.
            org.robolectric.android.controller.ActivityController<ActivityMissRoute> screen = org.robolectric.Robolectric.buildActivity(ActivityMissRoute.class).setup();
            AppRun.until(() -> asked.getCount() == 0);
            // The empty list comes back just as the driver leaves the page: it reaches the page after it is gone.
            answer.countDown();
            // answered only means the handler has returned. The 500 ms sleep gives the response
            // time to reach the app before the screen is torn down.
            answered.await();
            Thread.sleep(500);
            screen.pause().stop().destroy();
            // There is no assertion: the test passes if destroying the screen and this last
            // AppRun.until pass finish without an exception.
            AppRun.until(() -> true);
        } finally {
            // Putting back the handler and the data keeps later tests on the same backend from
            // seeing the gated route or the empty list.
            backend.route(path, list);
            account.add("missedRoutes", missed);
        }
    }

    /** From the start, the statistic tab's transfers shortcut (the country's statistics_receiving feature). */
    @Test
    public void transfersOpenTheOrderAndTheUnpaidRoute() throws Exception {
        // DriverSession.fromHome opens the transfers screen from the statistic footer button and
        // the txt_static entry.
        ActivityStaticTransfer screen = vn.galvevik.activity.wallet.DriverSession.fromHome(R.id.footer_button_statistic, R.string.txt_static, ActivityStaticTransfer.class);
        // The paid tab: the order that paid two routes; its amount opens the order's routes.
        AppRun.until(() -> list(screen, FragmentItemStaticTransfer.TYPE_PAID) != null && list(screen, FragmentItemStaticTransfer.TYPE_PAID).getAdapter().getCount() == 1);
        se.emilsjolander.stickylistheaders.StickyListHeadersListView paid = list(screen, FragmentItemStaticTransfer.TYPE_PAID);
        // A list view creates its rows only in layout. Measuring and laying it out at 480 by 1600
        // gives it rows, so the next findViewById can find tv_amount_left.
        paid.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        paid.layout(0, 0, 480, 1600);
        SignedIn.click(paid.getWrappedList().findViewById(R.id.tv_amount_left));
        ActivityDetailTransfer order = AppRun.follow(ActivityDetailTransfer.class);
        // The order is expected to list the two routes it paid.
        assertEquals(2, order.lv.getAdapter().getCount());
        AppRun.until(() -> AppRun.texts(order.getWindow().getDecorView()).contains("7001") && AppRun.texts(order.getWindow().getDecorView()).contains("7002"));
        // A paid route opens in the route's detail from the server.
        order.lv.getWrappedList().performItemClick(null, 0, 0);
        vn.galvevik.activity.ActivityDetailRoute paidRoute = AppRun.follow(vn.galvevik.activity.ActivityDetailRoute.class);
        AppRun.until(() -> AppRun.texts(paidRoute.getWindow().getDecorView()).contains("Sân bay Nội Bài"));

        // The unpaid tab: the route waiting for its transfer, opened in its detail.
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        AppRun.until(() -> list(screen, FragmentItemStaticTransfer.TYPE_NOT_PAID) != null && list(screen, FragmentItemStaticTransfer.TYPE_NOT_PAID).getAdapter().getCount() > 0);
        se.emilsjolander.stickylistheaders.StickyListHeadersListView unpaid = list(screen, FragmentItemStaticTransfer.TYPE_NOT_PAID);
        unpaid.getWrappedList().performItemClick(null, 0, 0);
        vn.galvevik.activity.ActivityDetailRoute detail = AppRun.follow(vn.galvevik.activity.ActivityDetailRoute.class);
        AppRun.until(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("Cầu Giấy"));
    }

    /**
     * Finds the transfer fragment whose "type" argument matches. It returns null while that
     * fragment has no view or its list has no adapter, and also when no fragment matches.
     */
    static se.emilsjolander.stickylistheaders.StickyListHeadersListView list(ActivityStaticTransfer screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentItemStaticTransfer && f.getArguments().getInt("type") == type && f.getView() != null) {
                se.emilsjolander.stickylistheaders.StickyListHeadersListView lv = f.getView().findViewById(R.id.listView1);
                return lv.getAdapter() == null ? null : lv;
            }
        }
        return null;
    }

    /**
     * Matches the routes page by its "type" string argument, for example "DATE" or "WEEK". It
     * returns null until that page's view is built.
     */
    static FragmentStatisticRoutes page(StatisticRouteActivity screen, String period) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentStatisticRoutes && period.equals(f.getArguments().getString("type")) && f.getView() != null) return (FragmentStatisticRoutes) f;
        }
        return null;
    }

    static String sum(StatisticRouteActivity screen, String period) {
        FragmentStatisticRoutes page = page(screen, period);
        // Returns null while the page is missing, so a check such as "2".equals(sum(...)) stays
        // false instead of throwing.
        return page == null ? null : ((TextView) page.getView().findViewById(R.id.tv_sum_route)).getText().toString();
    }

    /** The rows of the pages shown so far. */
    static int listed(ViewPager pager) {
        int rows = 0;
        // Only the pages the pager has created so far are children here; a page with no list or no
        // adapter adds nothing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rcv_content);
            if (list != null && list.getAdapter() != null) rows += list.getAdapter().getItemCount();
        }
        return rows;
    }
}
