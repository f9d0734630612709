/*
 * Shows the routes of one paid driver order in a sticky-header list, and opens a route's detail
 * screen when a row is tapped. onCreate reads the order from the "PaidItem" extra and hands its
 * route list to the adapter. The click handler later indexes that same list by the row position to
 * pass the route id on.
 */
package vn.galvevik.activity.staticTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import vn.galvevik.activity.ActivityDetailRoute;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.StaticTransferAdapter;
import vn.galvevik.common.object.DriverOrderPayment;
import vn.galvevik.custom.view.ViewToolBar;

public class ActivityDetailTransfer extends BaseActivity {
    public String TAG = ActivityDetailTransfer.class.getSimpleName();

    @BindView(R.id.listView1)
    public StickyListHeadersListView lv;

    public DriverOrderPayment paymentOrder;

    public StaticTransferAdapter transferAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_transfer);
        // Binding must follow setContentView so that listView1 exists when lv is looked up.
        ButterKnife.bind(this);
        ViewToolBar toolBar = new ViewToolBar(this, findViewById(R.id.container));
        toolBar.showTextTitle(getString(R.string.detail_transfer));
        toolBar.showButtonBack(true);
        // The launching intent has to carry a DriverOrderPayment under "PaidItem", since
        // paymentOrder is dereferenced on the next line.
        paymentOrder = (DriverOrderPayment) getIntent().getSerializableExtra("PaidItem");
        // The adapter receives the order's route list itself, which is why gotoDetailRoute can use
        // the clicked position as an index into getLstRoute().
        transferAdapter = new StaticTransferAdapter(new ArrayList<>(), paymentOrder.getLstRoute(), this, 2);
        lv.setAdapter(transferAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                gotoDetailRoute(i);
            }
        });
    }

    private void gotoDetailRoute(int position) {
        // Position 3, for example, reads getLstRoute().get(3), the same route the adapter showed
        // in that row.
        Utils.LOGD(TAG, "onItemClick: ---->" + position + " id=" + paymentOrder.getLstRoute().get(position).getRouteId());
        Intent intent = new Intent(this, ActivityDetailRoute.class);
        // The route id is converted with String.valueOf and sent as a String extra under
        // "op.it.routeId".
        intent.putExtra("op.it.routeId", String.valueOf(paymentOrder.getLstRoute().get(position).getRouteId()));
        startActivity(intent);
    }
}
