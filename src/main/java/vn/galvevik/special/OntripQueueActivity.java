/*
 * Screen of a trip taken from the exclusive zone's queue. onCreate builds a presenter with this
 * activity as its view, and the presenter then fills and wires the views through the accessor
 * methods. onDestroy hands shutdown to the presenter.
 */
package vn.galvevik.special;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.special.presenters.OntripQueuePresenter;
import vn.galvevik.special.views.OntripQueueView;

/**
 * The trip the exclusive zone's queue handed over (intent extra "EXTRA_DATA"). The presenter fills
 * the views through the OntripQueueView accessors, rings, and its start button opens the trip.
 */
public class OntripQueueActivity extends BaseActivity implements OntripQueueView {
    public OntripQueuePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup during the base class's
        // onCreate already finds these views.
        setContentView(R.layout.activity_ontrip_queue);
        super.onCreate(savedInstanceState);
        // Created only after the layout exists, because the presenter reaches the views through
        // the accessors below.
        presenter = new OntripQueuePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, and presenter is set in onCreate, so it is never null
        // here.
        presenter.onDestroy();
    }

    /**
     * Each accessor looks the view up again on every call, with no caching, and returns null if
     * the id is missing from the layout.
     */
    @Override public TextView tvRevenue() { return findViewById(R.id.ontrip_queue_tv_revenue); }
    @Override public TextView tvDistance() { return findViewById(R.id.ontrip_queue_tv_distance); }
    @Override public TextView tvTip() { return findViewById(R.id.ontrip_queue_tv_tip); }
    @Override public TextView tvTYpePayment() { return findViewById(R.id.ontrip_queue_tv_type_payment); }
    @Override public TextView tvTypeCar() { return findViewById(R.id.ontrip_queue_tv_type_car); }
    @Override public TextView tvPromotion() { return findViewById(R.id.ontrip_queue_tv_promotion); }
    @Override public TextView tvStartPoint() { return findViewById(R.id.ontrip_queue_tv_start_point); }
    @Override public TextView tvEndPoint() { return findViewById(R.id.ontrip_queue_tv_end_point); }
    @Override public TextView tvDescription() { return findViewById(R.id.ontrip_queue_tv_description); }
    @Override public View btnStartTrip() { return findViewById(R.id.ontrip_queue_btn_start_trip); }

    /**
     * Gives the presenter this activity as its AppCompatActivity.
     */
    @Override
    public AppCompatActivity getCompatActivity() {
        return this;
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns null: the screen has no toolbar.
     */
    @Override
    public TextView getTitleToolbar() {
        return null;
    }

    /**
     * No toolbar either, matching the null title.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
