/*
 * Builds a list of ItemHome shortcuts from flags in DataStoreApp and the driver's HeyU delivery
 * status, and shows them in a grid through MainItemAdapter. Taps come back through clickItemHome,
 * which starts the matching activity. The list is rebuilt from scratch in onCreateView, so the
 * flags are read each time the view is created. The drawable id of each item doubles as its key:
 * the ids that initDataItem assigns are the cases that clickItemHome switches on.
 */
package vn.galvevik.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.galvevik.activity.R;
import vn.galvevik.activity.StatisticRouteActivity;
import vn.galvevik.activity.login.RegisterActivity;
import vn.galvevik.activity.point.PointActivity;
import vn.galvevik.activity.staticMissRoute.ActivityMissRoute;
import vn.galvevik.activity.staticTransfer.ActivityStaticTransfer;
import vn.galvevik.activity.wallet.WalletActivity;
import vn.galvevik.adapter.MainItemAdapter;
import vn.galvevik.common.object.ItemHome;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.fragment.BaseFragment;

/**
 * A three-column grid of shortcuts to history, wallet, transfer, missed-route, point and HeyU delivery
 * screens. Each shortcut appears only when its flag is on.
 */
public class FragmentStatisticMain extends BaseFragment implements MainItemAdapter.IClickItemChild {
    @BindView(R.id.rcv_content)
    public RecyclerView rcvContent;
    /**
     * Owned by this fragment and shared with the adapter, which receives this same list in
     * initView.
     */
    public ArrayList<ItemHome> itemList = new ArrayList<>();
    public MainItemAdapter adapter;
    public DataStoreApp dataStoreApp;

    /**
     * RegisterActivity reads the op.it.type_screen extra to pick its content; the only caller
     * passes BIKE_DELI_HEYU_HISTORY.
     */
    private void gotoHeyuHistory(String typeScreen) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("op.it.type_screen", typeScreen);
        startActivity(intent);
    }

    private void gotoHistory() {
        Intent intent = new Intent(getActivity(), StatisticRouteActivity.class);
        startActivity(intent);
    }

    private void gotoMissRoute() {
        Intent intent = new Intent(context, ActivityMissRoute.class);
        startActivity(intent);
    }

    private void gotoPointDriver() {
        Intent intent = new Intent(getActivity(), PointActivity.class);
        startActivity(intent);
    }

    private void gotoStatistic() {
        Intent intent = new Intent(context, ActivityStaticTransfer.class);
        startActivity(intent);
    }

    private void gotoWallet() {
        Intent intent = new Intent(context, WalletActivity.class);
        startActivity(intent);
    }

    private void initDataItem() {
        // Clearing first keeps a repeated call from adding each shortcut twice.
        itemList.clear();
        // The order of the adds is the display order. With only the history and point flags on,
        // the list is [history, point], and both sit in the first row of the three-column grid.
        if (dataStoreApp.getShowRideHistory()) {
            itemList.add(new ItemHome(R.drawable.ic_history, getString(R.string.history_route_2line)));
        }
        if (dataStoreApp.getShowWalletAccountSytario()) {
            itemList.add(new ItemHome(R.drawable.ic_wallet, getString(R.string.statistic_wallet_sytario)));
        }
        if (dataStoreApp.getShowStatisticsReceiving()) {
            itemList.add(new ItemHome(R.drawable.ic_transfer, getString(R.string.txt_static)));
        }
        if (dataStoreApp.getShowStatisticsMissRequest()) {
            itemList.add(new ItemHome(R.drawable.ic_miss_route, getString(R.string.statistic_miss_route_2line)));
        }
        if (dataStoreApp.getShowDriverPoint()) {
            itemList.add(new ItemHome(R.drawable.ic_point_customer, getString(R.string.statistic_driver_point)));
        }
        String onOffDeliHeyU = DataStoreFastCar.getInstance().getDriverInfoStore().getOnOffDeliveryHeyU();
        // The literal comes first, so a null status simply counts as not active; the match is
        // case-sensitive.
        if ("ACTIVE".equals(onOffDeliHeyU)) {
            itemList.add(new ItemHome(R.drawable.ic_deli, getString(R.string.menu_deli_heyu_history)));
        }
    }

    /**
     * initDataItem must run before the adapter is created so that the adapter sees the filled
     * list.
     */
    private void initView() {
        initDataItem();
        adapter = new MainItemAdapter(context, itemList, this);
        rcvContent.setAdapter(adapter);
        rcvContent.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * The arguments are an empty Bundle, and nothing is read back from it.
     */
    public static FragmentStatisticMain newInstance() {
        Bundle args = new Bundle();
        FragmentStatisticMain fragment = new FragmentStatisticMain();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void clickItemHome(ItemHome itemHome) {
        // Dispatch uses the icon resource id, so each shortcut needs its own drawable; an id not
        // listed here does nothing.
        switch (itemHome.idImage) {
            case R.drawable.ic_history:
                gotoHistory();
                break;
            case R.drawable.ic_miss_route:
                gotoMissRoute();
                break;
            case R.drawable.ic_point_customer:
                gotoPointDriver();
                break;
            case R.drawable.ic_wallet:
                gotoWallet();
                break;
            case R.drawable.ic_transfer:
                gotoStatistic();
                break;
            case R.drawable.ic_deli:
                gotoHeyuHistory("BIKE_DELI_HEYU_HISTORY");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_statistic_main, container,
                false);
        ButterKnife.bind(this, rootView);
        // dataStoreApp must be set before initView, since initDataItem reads every flag from it.
        dataStoreApp = new DataStoreApp(context);
        initView();
        return rootView;
    }
}
