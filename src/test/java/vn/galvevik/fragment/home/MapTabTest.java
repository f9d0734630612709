package vn.galvevik.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.activity.booking.TripRun;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;

/** The map tab of an online driver in the exclusive zone shows the driver's place in each queue and the day's figures. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    @After
    public void stop() throws Exception {
        TripRun.endProcess();
    }

    @Test
    public void mapTabShowsTheQueuePositionAndTheDaysFigures() throws Exception {
        HomeActivity home = TripRun.online();
        View queue = home.findViewById(R.id.map_home_layout_queue);
        AppRun.until(() -> queue.getVisibility() == View.VISIBLE);
        RecyclerView places = home.findViewById(R.id.map_home_layout_recycler_type_car);
        AppRun.until(() -> {
            places.measure(0, 0);
            places.layout(0, 0, 1080, 400);
            return places.getChildCount() == 1;
        });
        // Third of four in the car queue; not in the 7-seat queue, which is left out.
        assertEquals("3", ((TextView) places.getChildAt(0).findViewById(R.id.item_enqueue_tv_number)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.map_home_layout_join_queue).getVisibility());

        // The first page of the sheet: today's revenue (185,000 + 92,000) and the rating, once a session is open.
        TextView earned = home.findViewById(R.id.tvEarnToday);
        AppRun.until(() -> earned.getText().toString().replaceAll("[^0-9]", "").equals("277000"));
        // The rating comes in its own call.
        TextView rate = home.findViewById(R.id.tvRate);
        AppRun.until(() -> "4.8".equals(rate.getText().toString()));
    }
}
