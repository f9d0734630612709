package vn.galvevik.special.views;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.galvevik.special.abstracts.AbstractViews;

/**
 * Views of the online history screen that OnlineHistoryPresenter fills: one pager page per day and
 * the tabs that follow it.
 */
public interface OnlineHistoryView extends AbstractViews {
    TabLayout tabLayout();
    ViewPager viePager();
}
