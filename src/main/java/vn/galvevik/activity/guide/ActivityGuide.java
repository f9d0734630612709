/*
 * Shows a paged onboarding guide, or skips straight to the login screen. onCreate chooses between
 * them from a launch extra, a stored "guide opened" flag and the system language. When the guide
 * is shown, the pager gets a fragment adapter and scroll callbacks keep currentPage up to date.
 * The continue button uses currentPage to advance one page or, on the last page, to close. Closing
 * either returns to the caller, when launched with the start extra, or opens login.
 */
package vn.galvevik.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.LoginNewActivity;

public class ActivityGuide extends BaseActivity {

    @BindView(R.id.pager)
    public ViewPager viewPager;
    public GuideFragmentAdapter adapter;
    public String tag = "ActivityGuide";
    public int currentPage = 0;
    /**
     * Must equal the adapter's mCount (both 7), because onClickView treats index pageCount - 1 as
     * the last page.
     */
    public int pageCount = 7;

    public boolean fromStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When true, the guide shows even if it was seen before, and closing returns to the caller
        // instead of opening login.
        fromStart = getIntent().getBooleanExtra("op.it.start_from", false);
        DataStoreApp dataStore = new DataStoreApp(this);
        // Reads the device's system locale, not the app's own configuration, so a language stored
        // by the app does not change this value.
        String mylang = Resources.getSystem().getConfiguration().locale.getLanguage();
        Utils.LOGD(tag, "onCreate: " + mylang + " --" + fromStart + " --" + dataStore.getIsOpenGuide());
        // && binds tighter than ||, so any system language other than "vi" goes to login. With
        // "vi", login opens only when the guide was already opened and the start extra is false.
        // Example: language "en" with fromStart true still goes to login.
        if (!fromStart && dataStore.getIsOpenGuide() || !mylang.equals("vi")) {
            //Everytime enter app
            //goto Activity Login
            gotoLogin();
        } else if (TextUtils.isEmpty(dataStore.getMyLanguage()) && mylang.equals("vi")) {
            // On a first run in Vietnamese, the language is stored and the activity recreated. On
            // the rerun the stored language is no longer empty, and the guide flag has not been
            // saved yet, so onCreate falls through to the guide branch.
            dataStore.createMyLanguage(mylang);
            recreate();
        } else {
            // Views are inflated only here, so viewPager and adapter stay null on the two other
            // paths.
            setContentView(R.layout.activity_guide);
            ButterKnife.bind(this);
            adapter = new GuideFragmentAdapter(getSupportFragmentManager(), this);
            viewPager.setAdapter(adapter);
            //Register event in change page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //init on current page
                    currentPage = position;
                    // Scroll callbacks report the leftmost visible page, so currentPage tracks
                    // drags as well as settled pages.
                    Utils.LOGD(tag, "onPageScrolled: currPageIndex=" + currentPage);
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageSelected(int arg0) {
                }
            });
            //Save & register state is opened Guide Activity
            dataStore.saveOpenGuide(true);
        }
    }

    @OnClick({R.id.btn_continue, R.id.imv_close})
    public void onClickView(View view) {
        if (view.getId() == R.id.btn_continue) {
            // Example: on page 5, continue scrolls to page 6; on page 6, where 6 == pageCount - 1,
            // it closes instead.
            if (currentPage < pageCount - 1) {
                viewPager.setCurrentItem(currentPage + 1, true);
            } else {
                actionClose();
            }
        } else if (view.getId() == R.id.imv_close) {
            actionClose();
        }

    }

    private void actionClose() {
        if (fromStart) {
            finish();
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        // Finishing after starting login removes the guide from the back stack, so Back from login
        // does not return here.
        startActivity(new Intent(this, LoginNewActivity.class));
        finish();
    }

    /**
     * Creates one FragmentGuide per position from 0 to mCount - 1. FragmentPagerAdapter calls
     * getItem only when the fragment manager holds no fragment for that position yet.
     */
    public class GuideFragmentAdapter extends FragmentPagerAdapter {

        public int mCount = 7;
        public Context context;

        public GuideFragmentAdapter(FragmentManager fm, Context cont) {
            super(fm);
            context = cont;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentGuide.newInstance(position);
        }

    }

}
