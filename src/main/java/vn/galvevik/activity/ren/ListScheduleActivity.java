/*
 * Hosts the schedule list fragment below a toolbar that has an up button. The fragment is added
 * only when the container is empty, so a recreated activity keeps the fragment it restored.
 */
package vn.galvevik.activity.ren;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.galvevik.activity.R;
import vn.galvevik.fragment.ren.ListScheduleFragment;

public class ListScheduleActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_schedule);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // layout's toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.schedule_bottom_title_in_home);
        initViews();
    }

    private void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the earlier fragment, so
        // adding another would stack a second list.
        if (fragmentManager.findFragmentById(R.id.containerContent) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.containerContent, ListScheduleFragment.newInstance(true));
        fragmentTransaction.commit();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen rather than navigating to a declared parent activity.
        finish();
        return super.onSupportNavigateUp();
    }

}
