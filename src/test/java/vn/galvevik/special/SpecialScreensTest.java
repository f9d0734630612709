package vn.galvevik.special;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.Serializable;
import java.util.List;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.EnqueuePositionResponse;
import vn.galvevik.special.fragments.OnlineHistoryDetailFragment;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24: the online history per day and leaving the exclusive-zone queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialScreensTest {
    Application app;

    /** What the driver login stores: the fast-car token, the ids and the endpoint map. */
    @Before
    public void loggedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.backend();
        DataStoreFastCar.getInstance().setAccessTokenFastCarStore("Bearer fastcar-4711");
        DataStoreFastCar.getInstance().setDriverConfigStore(new Gson().fromJson(
                "{\"timeOnlineFromMinute\":360,\"timeOnlineToMinute\":1320}", DriverConfigResponse.class));
        DataStoreApp store = DataStoreApp.getInstance(app);
        store.createDriverId("4711");
        store.createSytarioId(50001);
        AppRun.endpoints(app, "fcb.ra.ul.report-online-time", "fcb.ra.exs.get-position", "fcb.ra.exs.leave-queue-driver");
    }

    @After
    public void endProcess() {
        DataStoreApp.instance = null;
    }

    @Test
    public void onlineHistoryShowsTheServersDays() throws Exception {
        OnlineHistoryActivity screen = Robolectric.buildActivity(OnlineHistoryActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.online_history_viewPager);
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(14, pager.getCurrentItem());
        OnlineHistoryDetailFragment today = fragment(pager, 14);
        OnlineHistoryDetailFragment twoDaysAgo = fragment(pager, 12);
        OnlineHistoryDetailFragment yesterday = fragment(pager, 13);
        AppRun.until(() -> today.onlineTimeDataResponse != null && twoDaysAgo.onlineTimeDataResponse != null
                && yesterday.tvNoData.getVisibility() == View.VISIBLE);
        RecyclerView list = today.recyclerView;
        AppRun.until(() -> list.getChildCount() == 3);
        String shown = AppRun.texts(list);
        assertTrue(shown, shown.startsWith("Online time (06:00 - 22:00)\nTotal online time\n02:30:00\nValid online time\n02:00:00\n"));
        assertTrue(shown, shown.indexOf("Noi Bai Airport\n01:30:00") >= 0 && shown.contains("Hoan Kiem\n01:00:00"));
        assertEquals(1, twoDaysAgo.onlineTimeDataResponse.getListOnlineTimeResponse().size());
        assertEquals("Long Bien", twoDaysAgo.onlineTimeDataResponse.getListOnlineTimeResponse().get(0).getName());
        // A day the server has no report of shows the header alone and the no-data line.
        assertEquals(1, yesterday.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, today.tvNoData.getVisibility());
        AppRun.show(screen);
    }

    @Test
    public void leavingTheQueueRemovesTheDriverFromIt() throws Exception {
        // The map tab passes the positions it got from the server.
        JsonArray positions = AppRun.backend.state.getAsJsonObject("exclusiveQueues").getAsJsonArray("4711");
        List<EnqueuePositionResponse> list = new Gson().fromJson(positions, new TypeToken<List<EnqueuePositionResponse>>() {}.getType());
        Intent intent = new Intent(app, QueueReceivedTripActivity.class).putExtra("EXTRA_DATA", (Serializable) list);
        QueueReceivedTripActivity screen = Robolectric.buildActivity(QueueReceivedTripActivity.class, intent).setup().get();
        AppRun.until(() -> screen.recyclerTypeCar.getChildCount() == 2);
        assertEquals("2\nFast car Seat 4\n1\nFast car Seat 7\n", AppRun.texts(screen.recyclerTypeCar));
        AppRun.show(screen);

        screen.btnCancel.performClick();
        AppRun.until(screen::isFinishing);
        assertNull(AppRun.backend.state.getAsJsonObject("exclusiveQueues").get("4711"));
        // The driver behind moves up.
        assertEquals(1, AppRun.backend.state.getAsJsonObject("exclusiveQueues").getAsJsonArray("4712")
                .get(0).getAsJsonObject().get("orderNumber").getAsInt());

        // Leaving again: the server says the driver is in no queue, and the screen stays with the error.
        QueueReceivedTripActivity again = Robolectric.buildActivity(QueueReceivedTripActivity.class, intent).setup().get();
        again.btnCancel.performClick();
        AppRun.until(() -> again.getFragmentManager().findFragmentByTag("dialogError") != null);
        assertFalse(again.isFinishing());
    }

    private static OnlineHistoryDetailFragment fragment(ViewPager pager, int position) {
        return (OnlineHistoryDetailFragment) ((vn.galvevik.special.adapters.ViewPagerAdapter) pager.getAdapter()).getItem(position);
    }
}
