/*
 * Screen built around a RecyclerView, notice and duration texts and a cancel button: it binds
 * these views, passes itself as the QueueReceivedTripView to a new QueueReceivedTripPresenter and
 * shows a toolbar with a back button and the trip title. The getters are how the view interface
 * hands these widgets, and the activity itself as context, to the presenter.
 */
package vn.galvevik.special;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.special.presenters.QueueReceivedTripPresenter;
import vn.galvevik.special.views.QueueReceivedTripView;

public class QueueReceivedTripActivity extends BaseActivity implements QueueReceivedTripView {
    @BindView(R.id.queue_received_trip_recycler_type_car)
    public RecyclerView recyclerTypeCar;
    @BindView(R.id.queue_received_trip_tv_notice)
    public AppCompatTextView tvNotice;
    @BindView(R.id.queue_received_trip_btn_cancel)
    public Button btnCancel;
    @BindView(R.id.queue_received_trip_tv_duration)
    public AppCompatTextView tvDuration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_queue_received_trip);
        // Binding happens before super.onCreate and before the presenter is created, so every
        // getter returns a bound view.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        new QueueReceivedTripPresenter(this);
        ViewToolBar viewToolBar = new ViewToolBar(this,findViewById(R.id.ll_toolbar));
        viewToolBar.showButtonBack(true);
        viewToolBar.showTextTitle(getString(R.string.SPECIAL_trip_index));
    }

    @Override
    public Button btnCancel() {
        return btnCancel;
    }

    @Override
    public RecyclerView recyclerTypeCar() {
        // Each call turns off nested scrolling before returning the list, so inside a scrolling
        // parent the list does not scroll on its own.
        recyclerTypeCar.setNestedScrollingEnabled(false);
        return recyclerTypeCar;
    }

    @Override
    public AppCompatTextView tvDuration() {
        return tvDuration;
    }

    @Override
    public AppCompatTextView tvNotice() {
        return tvNotice;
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
        // Returns null; the toolbar is managed by ViewToolBar in onCreate.
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
