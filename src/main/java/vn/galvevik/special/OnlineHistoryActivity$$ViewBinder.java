/*
 * ButterKnife-style binder that assigns OnlineHistoryActivity's tabLayout and viePager fields from
 * their views on bind and nulls them on unbind.
 */
package vn.galvevik.special;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;

import vn.galvevik.activity.R;

public class OnlineHistoryActivity$$ViewBinder<T extends OnlineHistoryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OnlineHistoryActivity$$ViewBinder.InnerUnbinder<T>(target, finder, source);
    }

    public static class InnerUnbinder<T extends OnlineHistoryActivity> implements Unbinder {
        public T target;

        /**
         * Each lookup is required and typed, so a missing id or a view of another class makes
         * binding throw, naming the field in the message.
         */
        public InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tabLayout = finder.findRequiredViewAsType(source, R.id.online_history_tabs, "field 'tabLayout'", TabLayout.class);
            target.viePager = finder.findRequiredViewAsType(source, R.id.online_history_viewPager, "field 'viePager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            // Unbinding twice is an error; target is nulled last so a second call hits this check.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tabLayout = null;
            target.viePager = null;
            target = null;
        }
    }
}
