/*
 * Screen for tabbed online history: it binds a TabLayout and ViewPager, passes itself as the
 * OnlineHistoryView to a new OnlineHistoryPresenter, and sets up a toolbar with a back button and
 * title. The getters hand the bound views and this activity, as context, to whoever holds the view
 * interface.
 */
package vn.galvevik.special;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.special.presenters.OnlineHistoryPresenter;
import vn.galvevik.special.views.OnlineHistoryView;

public class OnlineHistoryActivity extends BaseActivity implements OnlineHistoryView {

    @BindView(R.id.online_history_tabs)
    public TabLayout tabLayout;
    @BindView(R.id.online_history_viewPager)
    public ViewPager viePager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.online_history);
        // Views are bound before BaseActivity.onCreate and before the presenter is built, so the
        // getters already return bound views when the presenter receives this activity.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The presenter is not stored in a field; this activity keeps no reference to it.
        new OnlineHistoryPresenter(this);
        ViewToolBar viewToolBar = new ViewToolBar(this,findViewById(R.id.ll_toolbar));
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.time_online_queue));
    }


    @Override
    public TabLayout tabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager viePager() {
        return viePager;
    }

    @Override
    public AppCompatActivity getCompatActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public TextView getTitleToolbar() {
        // No toolbar or separate title view is exposed here; the toolbar is set up through
        // ViewToolBar in onCreate.
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

}
