package vn.galvevik.activity;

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

import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.fragment.setting.FragmentStatisticRoutes;
import vn.galvevik.utils.MLUtils;

/**
 * Ride history of the driver: three tabs of route totals, each a FragmentStatisticRoutes for DATE
 * (the current shift), WEEK (10 days) or MONTH (30 days), the period it sends as timeStamp with
 * API_VIEW_ROUTE_HISTORY. Laid out like the missed-route screen, whose tab layout it shares.
 */
public class StatisticRouteActivity extends BaseActivity {

    public boolean myDeviceIsTablet;

    public ViewToolBar viewToolBar;
    public String[] TITLES = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDeviceIsTablet = this.getResources().getBoolean(R.bool.isTablet);
        MLUtils.setOrientationDevice(myDeviceIsTablet, this);
        setContentView(R.layout.fragment_statistic_miss_route);

        // Must run before the adapter is set, because getCount and getPageTitle read TITLES.
        initTitle();

        viewToolBar = new ViewToolBar(this, findViewById(R.id.ll_root));
        viewToolBar.showButtonBack(true);
        setSupportActionBar(viewToolBar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        viewToolBar.showTextTitle(getString(R.string.thong_ke_route));

        final PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.white);
        // Phones get the smaller tab text; tablets keep the strip's default size.
        if (!myDeviceIsTablet) {
            int size = (int) getResources().getDimension(R.dimen.font_mini_small);
            tabs.setTextSize(size);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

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
        // Late history responses must not reach the views of a closed screen.
        try {
            if (MposRestClient.getClient() != null) {
                MposRestClient.getClient().cancelRequests(this, true);
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter implements
            PagerSlidingTabStrip.IconTabProvider {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to the periods DATE, WEEK and MONTH.
            switch (position) {
                case 1:
                    return FragmentStatisticRoutes.newInstance("WEEK");
                case 2:
                    return FragmentStatisticRoutes.newInstance("MONTH");
                case 0:
                default:
                    return FragmentStatisticRoutes.newInstance("DATE");
            }
        }

        @Override
        public int getPageIconResId(int position) {
            // 0: the tabs have no icon.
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
         * Pages are never destroyed, so each keeps the totals it loaded when swiped away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }
    }
}
