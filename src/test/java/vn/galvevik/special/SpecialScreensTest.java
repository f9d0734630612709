/*
 * Logs the seeded driver in against BackendServer and checks two screens reached from the map tab:
 * the online-history pager, with one page per day, and the queue screen, whose cancel button takes
 * the driver out of the exclusive-zone queue on the server. DataStoreApp.instance is cleared after
 * each test, so the next login builds its store again. The helpers find fragments nested in child
 * fragment managers and take pager pages straight from the adapter.
 */
package vn.galvevik.special;

import android.app.Application;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.home.FragmentMapHome;
import vn.galvevik.fragment.home.HomeStatisticalFragment;
import vn.galvevik.special.fragments.OnlineHistoryDetailFragment;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online history per day and leaving the exclusive-zone queue, from the start after login, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialScreensTest {
    Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppRun.backend() starts the server only when none is running and otherwise returns the
        // same one, so its state carries over between the tests of this class.
        AppRun.backend();
    }

    @After
    public void endProcess() {
        // Clearing the singleton makes the next use of DataStoreApp build a new store.
        DataStoreApp.instance = null;
    }

    @Test
    public void onlineHistoryShowsTheServersDays() throws Exception {
        // HomeStatisticalFragment sits among the map tab's nested fragments, so find searches
        // child managers; the wait also requires a click listener on the online time, so the tap
        // below is not lost.
        HomeActivity home = AppRun.loginToHome();
        // The map tab's figures page: a tap on the online time opens the history.
        AppRun.until(() -> find(home.getSupportFragmentManager(), HomeStatisticalFragment.class) != null
                && find(home.getSupportFragmentManager(), HomeStatisticalFragment.class).tvTimeOnline.hasOnClickListeners());
        find(home.getSupportFragmentManager(), HomeStatisticalFragment.class).tvTimeOnline.performClick();
        OnlineHistoryActivity screen = AppRun.follow(OnlineHistoryActivity.class);
        ViewPager pager = screen.findViewById(R.id.online_history_viewPager);
        // 15 pages with the current one at index 14: today is the last page, 13 is yesterday and
        // 12 two days ago.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(14, pager.getCurrentItem());
        OnlineHistoryDetailFragment today = fragment(pager, 14);
        OnlineHistoryDetailFragment twoDaysAgo = fragment(pager, 12);
        OnlineHistoryDetailFragment yesterday = fragment(pager, 13);
        // Today and two days ago have reports on the server; yesterday has none, so the wait ends
        // only when its no-data line shows.
        AppRun.until(() -> today.onlineTimeDataResponse != null && twoDaysAgo.onlineTimeDataResponse != null
                && yesterday.tvNoData.getVisibility() == View.VISIBLE);
        RecyclerView list = today.recyclerView;
        // Three rows for today: the header with the totals, then one row per area, Noi Bai Airport
        // 01:30:00 and Hoan Kiem 01:00:00, which add up to the 02:30:00 total.
        AppRun.until(() -> list.getChildCount() == 3);
        String shown = AppRun.texts(list);
        assertTrue(shown, shown.startsWith("Online time (06:00 - 22:00)\nTotal online time\n02:30:00\nValid online time\n02:00:00\n"));
        assertTrue(shown, shown.indexOf("Noi Bai Airport\n01:30:00") >= 0 && shown.contains("Hoan Kiem\n01:00:00"));
        assertEquals(1, twoDaysAgo.onlineTimeDataResponse.getListOnlineTimeResponse().size());
        assertEquals("Long Bien", twoDaysAgo.onlineTimeDataResponse.getListOnlineTimeResponse().get(0).getName());
        // A day the server has no report of shows the header alone and the no-data line.
        assertEquals(1, yesterday.recyclerView.getAdapter().getItemCount());
        // Today has a report, so its no-data line stays GONE.
        assertEquals(View.GONE, today.tvNoData.getVisibility());
        AppRun.show(screen);
    }

    @Test
    public void leavingTheQueueRemovesTheDriverFromIt() throws Exception {
        HomeActivity home = AppRun.loginToHome();
        // Online in the exclusive zone: the map tab shows the driver's place in the queue.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The location permission and high-accuracy mode are set before the online switch is
        // tapped.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        home.findViewById(R.id.wbFreeBusy).performClick();
        // The map fragment and its queue list fill in asynchronously; the wait ends when exactly
        // one queue position is listed and the queue layout is visible.
        AppRun.until(() -> home.mFragmentMapHome != null && home.mFragmentMapHome.listEnqueuePositionResponse != null
                && home.mFragmentMapHome.listEnqueuePositionResponse.size() == 1
                && home.mFragmentMapHome.getView().findViewById(R.id.map_home_layout_queue).getVisibility() == View.VISIBLE);
        FragmentMapHome map = home.mFragmentMapHome;
        map.tvReceivedTripTitle.performClick();
        QueueReceivedTripActivity screen = AppRun.follow(QueueReceivedTripActivity.class);
        AppRun.until(() -> screen.recyclerTypeCar.getChildCount() == 1);
        // One row: place 3 in the 4-seat car queue.
        assertEquals("3\nCar 4 seats\n", AppRun.texts(screen.recyclerTypeCar));
        AppRun.show(screen);

        // Cancel sends the leave request; the screen finishes once the server accepts it.
        screen.btnCancel.performClick();
        AppRun.until(screen::isFinishing);
        // The driver (the dispatch area's 5512 for this login) is out; the driver behind moves up.
        JsonArray seat4 = AppRun.backend.state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue")
                .getAsJsonArray("queues").get(0).getAsJsonObject().getAsJsonArray("drivers");
        // The driver was third of four, so the three others stay in order with the one behind
        // moving up: 7701, 6602, 9903.
        assertEquals("[\"7701\",\"6602\",\"9903\"]", seat4.toString());

        // Leaving again: the server says the driver is in no queue, and the screen stays with the error.
        QueueReceivedTripActivity again = Robolectric.buildActivity(QueueReceivedTripActivity.class, screen.getIntent()).setup().get();
        again.btnCancel.performClick();
        AppRun.until(() -> again.getFragmentManager().findFragmentByTag("dialogError") != null);
        assertFalse(again.isFinishing());
    }

    /** The first fragment of the class, among the screen's and their children. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first: a match at this level wins over any fragment nested inside it, and
        // fragments that are not added are not searched inside; null means no match anywhere.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static OnlineHistoryDetailFragment fragment(ViewPager pager, int position) {
        // Casts to the app's ViewPagerAdapter so getItem can be called directly by page position.
        return (OnlineHistoryDetailFragment) ((vn.galvevik.special.adapters.ViewPagerAdapter) pager.getAdapter()).getItem(position);
    }
}
