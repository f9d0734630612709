/*
 * Screen that lists transfer details in a vertical RecyclerView. onCreate inflates the layout,
 * looks up the list view and sets up a toolbar with a back button and title. It then fills
 * fastschoolItems locally in setData and passes that list to FastschoolDetailAdapter before
 * attaching the adapter.
 */
package vn.galvevik.schools;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.FastschoolDetailAdapter;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.dialog.Fastschooltripdialog;

public class FastshoolDetailActivity extends BaseActivity {

    public RecyclerView recyclerView_fast_school;
    public FastschoolDetailAdapter adapter;
    /**
     * Initialised at declaration so that setData can append to it before the adapter is created.
     */
    public List<FastschoolItem>fastschoolItems =new ArrayList<>();
    public Fastschooltripdialog fastschooltripdialog;

    private void initView() {
        recyclerView_fast_school = findViewById(R.id.fast_school_detail_recyclerView);
    }

    private void setData() {
        fastschoolItems.add(new FastschoolItem("van an", "4", "ung hoa", "ha noi"));
        fastschoolItems.add(new FastschoolItem("van an", "4", "ung hoa", "ha noi"));
        fastschoolItems.add(new FastschoolItem("van an", "4", "ung hoa", "ha noi"));
        fastschoolItems.add(new FastschoolItem("van an", "4", "ung hoa", "ha noi"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastschool_detail);
        // This must follow setContentView, since findViewById only finds views in the inflated
        // layout.
        initView();
        ViewToolBar toolBar = new ViewToolBar(FastshoolDetailActivity.this, findViewById(R.id.ll_toolbar));
        toolBar.showButtonBack(true);
        toolBar.showTextTitle(getString(R.string.detail_transfer));

        // The list is filled before the adapter is built, so the adapter sees every entry on its
        // first layout pass.
        setData();
        adapter = new FastschoolDetailAdapter(fastschoolItems,getApplicationContext(), null);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());

        RecyclerView.LayoutManager mLayoutManager = llm;
        recyclerView_fast_school.setLayoutManager(mLayoutManager);
        // Declares that item changes never alter the RecyclerView's own size, which lets it skip
        // full relayouts when items update.
        recyclerView_fast_school.setHasFixedSize(true);
        recyclerView_fast_school.setItemAnimator(new DefaultItemAnimator());
        recyclerView_fast_school.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
