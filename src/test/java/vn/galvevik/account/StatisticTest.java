package vn.galvevik.account;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.galvevik.activity.R;
import vn.galvevik.activity.staticMissRoute.ActivityMissRoute;
import vn.ixbevo.activity.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: missed requests per period, from the server. */
@RunWith(RobolectricTestRunner.class)
// The sandbox AppStartTest runs in, so the one stand-in server of AppRun serves all tests.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticTest {

    @Test
    public void missedRoutesOfTodayAndWeek() throws Exception {
        SignedIn.signIn();
        ActivityMissRoute screen = Robolectric.buildActivity(ActivityMissRoute.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The day's page (shown) and the week's (made beside it): the request missed today, and both.
        AppRun.until(() -> listed(pager) == 1 + 2);
        String shown = AppRun.texts(pager);
        assertTrue(shown, shown.contains("Ho Guom") && shown.contains("My Dinh"));
    }

    /** The rows of the pages shown so far. */
    static int listed(ViewPager pager) {
        int rows = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.rcv_content);
            if (list != null && list.getAdapter() != null) rows += list.getAdapter().getItemCount();
        }
        return rows;
    }
}
