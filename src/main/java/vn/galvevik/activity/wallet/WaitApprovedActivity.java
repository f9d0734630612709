/*
 * Lists a driver's withdrawal orders, grouped by date with the newest dates first. On start it
 * sets up pull-to-refresh and the toolbar refresh button, attaches an adapter, and fetches the
 * orders. Each response is grouped by groupWithDraw into a flat list in which each date header is
 * followed by that date's orders. The no-data label is shown when the server returns nothing.
 */
package vn.galvevik.activity.wallet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.WalletAdapter;
import vn.galvevik.common.object.WithDrawResponse;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.DateManagers;

public class WaitApprovedActivity extends BaseActivity {

    @BindView(R.id.wait_approved_recycler) public RecyclerView recyclerView;
    @BindView(R.id.wait_approved_refresh) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_title) public AppCompatTextView toolbarTitle;
    @BindView(R.id.toolbar_btn_refresh) public AppCompatImageView btnRefresh;
    @BindView(R.id.wait_approved_tv_no_data) public AppCompatTextView tvNoData;

    public List<WithDrawResponse> listWithDrawResponse;
    public WalletAdapter walletAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_approved);
        ButterKnife.bind(this);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.wait_approved));
        // Both refresh paths are wired before the first fetch, and each simply re-runs
        // getWaitingApproved.
        onRefresh();
        // The adapter starts with the field's current value, which is still null before the first
        // response. Later data reaches it through notifyData.
        setData(listWithDrawResponse);
        getWaitingApproved();
    }

    private void onRefresh() {
        btnRefresh.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(() -> {
            // The pull spinner is stopped at once rather than after the request completes.
            refreshLayout.setRefreshing(false);
            getWaitingApproved();
        });
        btnRefresh.setOnClickListener(v -> {
            getWaitingApproved();
        });
    }

    private void setData(List<WithDrawResponse> listWallet) {
        walletAdapter = new WalletAdapter(this, listWallet);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(walletAdapter);
    }

    private void getWaitingApproved() {
        try {
            JSONObject param = new JSONObject();
            param.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            // Besides the driver id, the request carries a language value read from DataStoreApp,
            // with "vi" passed into that lookup.
            param.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
            EndpointFastCar.getEndPointkey("sytario-on-premise-api.report-driver-account-order");
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.report-driver-account-order"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    listWithDrawResponse = new Gson().fromJson(jsonElement, new TypeToken<List<WithDrawResponse>>(){}.getType());
                    // A null parse result is replaced by an empty list, so groupWithDraw always
                    // receives a list. The adapter then gets the grouped list, headers included.
                    walletAdapter.notifyData(groupWithDraw(listWithDrawResponse != null ? listWithDrawResponse : new ArrayList<>()), null);
                    // The no-data label follows the raw response: it is hidden only when at least
                    // one order came back.
                    if(listWithDrawResponse != null && listWithDrawResponse.size() != 0) tvNoData.setVisibility(View.GONE);
                    else tvNoData.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String s, String s1) {
                    Toast.makeText(WaitApprovedActivity.this, s1, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<WithDrawResponse> groupWithDraw(List<WithDrawResponse> lstWithDraw) {
        Map<String, List<WithDrawResponse>> mMap = new HashMap<>();
        for(WithDrawResponse item: lstWithDraw) {
            // The first item of each date creates that date's bucket. The get below therefore
            // never returns null.
            if(!mMap.containsKey(item.getDate())) {
                mMap.put(item.getDate(), new ArrayList<>());
            }
            mMap.get(item.getDate()).add(item);
        }

        // The TreeMap orders the date keys newest first. The order of the lists within each date
        // comes from the comparator's side effect.
        Map<String, List<WithDrawResponse>> sortedMap = mySortedMap(mMap);
        List<WithDrawResponse> lst = new ArrayList<>();
        for (String key : sortedMap.keySet()) {
            // A header row is an item with only its session set to the date. Example: orders dated
            // d1, d2, d1 with d2 later give [header d2, order2, header d1, order1, order3].
            WithDrawResponse item = new WithDrawResponse();
            item.setSession(key);
            lst.add(item);
            // Keys in sortedMap all came from mMap, so this lookup is not null.
            lst.addAll(Objects.requireNonNull(mMap.get(key)));
        }
        return lst;
    }

    public static Map<String, List<WithDrawResponse>> mySortedMap(Map<String, List<WithDrawResponse>> unsortedMap) {
        Comparator<String> comparator = (s1, s2) -> {
            // Each time the comparator sees a key, it sorts that key's list in place. Since those
            // lists are shared with the map passed in, groupWithDraw reads them already sorted by
            // WithDrawResponse's own ordering.
            Collections.sort(unsortedMap.get(s1));
            Collections.sort(unsortedMap.get(s2));
            // Date strings are compared by their converted long values. A larger value sorts
            // first, giving newest-first order.
            if (DateManagers.convertDateToLong(s1) > DateManagers.convertDateToLong(s2)) {
                return -1;
            } else if (DateManagers.convertDateToLong(s1) < DateManagers.convertDateToLong(s2)) {
                return 1;
            } else {
                return 0;
            }
        };
        Map<String, List<WithDrawResponse>> sortedMap = new TreeMap<>(comparator);
        // putAll inserts each entry through the comparator. The returned map holds the same list
        // objects as unsortedMap.
        sortedMap.putAll(unsortedMap);
        return sortedMap;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
