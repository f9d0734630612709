/*
 * Pages a ViewPager through one statistics fragment followed by one news fragment for each
 * NewsResponse. getCount and getItem both work from listNewsResponse, so page n above 0 shows item
 * n-1. Expand events from any page go through lambdas that call the adapter's ExpandListener, so
 * setExpandListener must run before a page reports an expand. setData stores a HomeAnalytics and
 * asks the pager to refresh.
 */
package vn.galvevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import vn.galvevik.fragment.home.HomeNewsFragment;
import vn.galvevik.fragment.home.HomeStatisticalFragment;
import vn.galvevik.model.HomeAnalytics;
import vn.galvevik.responses.NewsResponse;

public class HomeAdapter extends FragmentPagerAdapter {
    public final static String TAG = "HomeAdapter";
    public Context context;
    public LayoutInflater mLayoutInflater;
    public HomeAnalytics homeAnalytics;
    public ExpandListener expandListener;
    public List<NewsResponse> listNewsResponse;

    public HomeAdapter(Context context, FragmentManager fm, List<NewsResponse> listNewsResponse) {
        super(fm);
        this.context = context;
        this.listNewsResponse = listNewsResponse;
        // The inflater is fetched once from the context's system service and kept in a field.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        try {
            // The count is one statistics page plus the news list: null gives 1, three items give
            // 4.
            int size = null == listNewsResponse ? 0 : listNewsResponse.size();
            return 1 + size;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only if the size lookup throws, leaving just the statistics page.
        return 1;
    }

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is always the statistics fragment; every other position maps to news item
        // position - 1.
        if (position == 0) {
            return HomeStatisticalFragment.newInstance(isExpanded -> {
                // expandListener is read when the fragment fires, not when it is created, so a
                // listener set later is still used.
                expandListener.onClick(isExpanded);
            });
        }
        return HomeNewsFragment.newInstance(isExpanded -> {
            expandListener.onClick(isExpanded);
        }, listNewsResponse.get(position - 1));
    }

    public void setData(HomeAnalytics homeAnalytics) {
        this.homeAnalytics = homeAnalytics;
        // notifyDataSetChanged makes the pager query getCount again.
        notifyDataSetChanged();
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface ExpandListener {
        void onClick(boolean isExpanded);
    }
}
