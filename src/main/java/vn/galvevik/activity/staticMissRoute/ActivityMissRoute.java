/*
 * Hosts the missed-route statistics screen: a toolbar plus a tab strip over a ViewPager with three
 * pages, one per period. onCreate sets the orientation from the tablet flag, builds the tab
 * titles, sets up the toolbar, and then connects the adapter and the tab strip to the pager. The
 * adapter gives each position a FragmentMissRoutes with a period type. onDestroy cancels this
 * activity's pending MposRestClient requests.
 */
package vn.galvevik.activity.staticMissRoute;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ps.mpos.lib.core.control.MposRestClient;

import extensions.PagerSlidingTabStrip;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.utils.MLUtils;

public class ActivityMissRoute extends BaseActivity {

    public boolean myDeviceIsTablet;

    public ViewToolBar viewToolBar;
    public String[] TITLES = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isTablet resource is read before setContentView so the orientation is fixed before
        // the layout is inflated.
        myDeviceIsTablet = this.getResources().getBoolean(R.bool.isTablet);
        MLUtils.setOrientationDevice(myDeviceIsTablet, this);
        setContentView(R.layout.fragment_statistic_miss_route);

        // Must run before the adapter is set, because getCount and getPageTitle read TITLES and
        // would fail while it is null.
        initTitle();

        viewToolBar = new ViewToolBar(this, findViewById(R.id.ll_root));
        viewToolBar.showButtonBack(true);
        /** set toolbar */
        setSupportActionBar(viewToolBar.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewToolBar.showTextTitle(getString(R.string.miss_route));

        // Initialize the ViewPager and set an adapter
        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.white);
        if(!getResources().getBoolean(R.bool.isTablet)){
            // Only phones get the smaller tab text size; getDimension returns the size already
            // converted to pixels.
            int mszie = (int) getResources().getDimension(R.dimen.font_mini_small);
            tabs.setTextSize(mszie);
        }
        ViewPager pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Converts 4 dp to pixels for the current screen; for example, at a density of 2.0 the
        // margin is 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
    }

    private void initTitle() {
        TITLES = new String[] {
                getString(R.string.txt_theo_ca).toUpperCase(),
                getString(R.string.txt_10_ngay).toUpperCase(),
                getString(R.string.txt_30_ngay).toUpperCase()
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /** don't receive data from server anymore */
        try {
            // Any exception while cancelling is only printed to stderr, so destroying the activity
            // still finishes.
            if(MposRestClient.getClient() != null){
                MposRestClient.getClient().cancelRequests(this, true);
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * The three positions line up with the three TITLES entries: 0 is "DATE", 1 is "WEEK" and 2 is
     * "MONTH".
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter implements
            PagerSlidingTabStrip.IconTabProvider {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0, 1 or 2 returns null.
            Fragment fm = null;
            switch (position) {
                case 0:
                    fm = FragmentMissRoutes.newInstance("DATE");
                    break;
                case 1:
                    fm = FragmentMissRoutes.newInstance("WEEK");
                    break;
                case 2:
                    fm = FragmentMissRoutes.newInstance("MONTH");
                    break;
                default:
                    break;
            }
            return fm;
        }

        @Override
        public int getPageIconResId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Both destroyItem overloads are empty, so pages the pager moves away from are not removed
         * through the adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Intentionally does not call super: pages are never destroyed here
        }
    }
}
