/*
 * Hosts two schedule tabs in a ViewPager, with broadcasting trips at position 0 and accepted trips
 * at position 1, and ties a TabLayout to it. A boolean read from the arguments is passed on to the
 * broadcasting page. That page also gets this fragment as its IListScheduleListener, so it can
 * switch the pager to the accepted tab. The adapter creates each page once and keeps it.
 */
package vn.galvevik.fragment.ren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.galvevik.activity.R;
import vn.galvevik.fragment.BaseFragment;

public class ListScheduleFragment extends BaseFragment implements IListScheduleListener {
    public static final String LOAD_IN_CREATE_VIEW = "load_in_create_view";

    public ViewPager viewPager;

    public SchedulePagerAdapter pagerAdapter;
    public boolean mIsLoadInCreateView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_schedule, container, false);
        // getArguments() is used without a null check, so the fragment has to be built through
        // newInstance. The flag is read here, before onViewCreated creates the adapter that passes
        // it to page 0.
        mIsLoadInCreateView = getArguments().getBoolean(LOAD_IN_CREATE_VIEW, false);
        return view;
    }

    public static ListScheduleFragment newInstance(boolean loadInCreateView) {
        ListScheduleFragment fragment = new ListScheduleFragment();
        Bundle args = new Bundle();
        args.putBoolean(LOAD_IN_CREATE_VIEW, loadInCreateView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The pages are nested fragments, so they go through the child fragment manager.
        pagerAdapter = new SchedulePagerAdapter(getChildFragmentManager());

        viewPager = view.findViewById(R.id.pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes visibility on to the page currently shown. The null checks cover calls made
        // before onViewCreated has built the pager. Because getItem returns the cached page, the
        // hint reaches the same instance the pager shows.
        if (isVisibleToUser && viewPager != null && pagerAdapter != null) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).setUserVisibleHint(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void switchToAcceptedTripFragment() {
        // Index 1 is the accepted page in getItem.
        viewPager.setCurrentItem(1);
    }

    /**
     * getItem creates each page on first request and then returns the stored one, so repeated
     * calls for a position give the same fragment. Positions other than 0 and 1 return null, and
     * getCount limits the pager to those two.
     */
    public class SchedulePagerAdapter extends FragmentStatePagerAdapter {
        public BroadcastingScheduleTripFragment broadcastingFragment;
        public AcceptedScheduleTripFragment acceptedFragment;

        public SchedulePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment item = null;
            // Just have 2 items for now.
            switch (position) {
                case 0:
                    if (broadcastingFragment == null) {
                        broadcastingFragment = BroadcastingScheduleTripFragment.newInstance(ListScheduleFragment.this, ListScheduleFragment.this.mIsLoadInCreateView);
                    }
                    item = broadcastingFragment;
                    break;
                case 1:
                    if (acceptedFragment == null) {
                        acceptedFragment = new AcceptedScheduleTripFragment();
                    }
                    item = acceptedFragment;
                    break;
            }
            return item;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 and 1 get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.schedule_tab_broadcasting);
                    break;
                case 1:
                    title = getString(R.string.schedule_tab_received);
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
