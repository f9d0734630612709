/*
 * Hosts a two-tab pager whose tabs are titled paid and not paid, each showing a
 * FragmentItemStaticTransfer built with a type code. onCreate sets up the toolbar, the tab strip
 * and the ViewPager. MyPagerAdapter supplies the titles and fragments, and ties the page count to
 * TITLES so that tabs and titles stay in step. In this adapter, page destruction is only logged.
 */
package vn.galvevik.activity.staticTransfer;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ps.mpos.lib.util.Utils;

import extensions.PagerSlidingTabStrip;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;

public class ActivityStaticTransfer extends BaseActivity {

    public String TAG = ActivityStaticTransfer.class.getName();
    public ViewPager pager;
    public MyPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_transfer);
        ViewToolBar toolBar = new ViewToolBar(this, findViewById(R.id.ll_root));
        toolBar.showButtonBack(true);
        toolBar.showTextTitle(getString(R.string.txt_static));
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setIndicatorColorResource(R.color.yellow);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the current display density (8 px at a density of 2.0),
        // giving the gap between pages.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The pager's adapter is set first, because the tab strip takes its pages and titles from
        // it.
        tabs.setViewPager(pager);
        // The listener is registered on the tab strip, which passes page events through; only page
        // selection is logged.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Utils.LOGD(TAG, "onPageSelected---:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        /**
         * Index 0 is the paid title and index 1 the not-paid title, matching the order of the
         * cases in getItem. getString here runs on the enclosing activity when the adapter is
         * constructed.
         */
        public String[] TITLES = {getString(R.string.txt_paid), getString(R.string.txt_not_paid)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Utils.LOGD(TAG, "1--destroy item:" + position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Utils.LOGD(TAG, "2--destroy item:" + position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getPageIconResId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // With two titles, the pager has exactly two pages, at positions 0 and 1.
            return TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Utils.LOGD(TAG, "---instantiateItem: pos=" + position);
            // FragmentStatePagerAdapter either reuses a fragment it already holds for this
            // position or calls getItem to create one.
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            Utils.LOGD(TAG, "--getitem: pos=" + position);
            // 1 = paid tab, 2 = not paid tab
            switch (position) {
                case 0:
                    return FragmentItemStaticTransfer.newInstance(1);
                case 1:
                    return FragmentItemStaticTransfer.newInstance(2);
                default:
                    break;
            }
            // Reached only for positions other than 0 or 1, which getCount keeps the pager from
            // requesting.
            return null;
        }
    }
}
