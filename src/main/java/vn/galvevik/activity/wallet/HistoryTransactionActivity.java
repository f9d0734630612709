/*
 * Lists the driver's withdraw history in pages of 20, grouped under newest-first date headers.
 * getWithDraw requests a page and appends its entries to withDraws. groupWithDraw turns that flat
 * list into header-plus-entry rows for the WalletAdapter. The scroll listener fetches the next
 * page once the last row is fully shown, and the refresh button clears everything and reloads page
 * 0. page, isLoadMore and isLoading coordinate these paths so that only one request runs at a
 * time.
 */
package vn.galvevik.activity.wallet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ixlero.core.MyProgressDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.WalletAdapter;
import vn.galvevik.common.object.WithDrawResponse;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.WithDrawDataResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.DateManagers;

public class HistoryTransactionActivity extends BaseActivity {
    @BindView(R.id.balanceAccount_recycler)
    public RecyclerView recycler;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_btn_refresh)
    public AppCompatImageView btnRefresh;
    public WalletAdapter adapter;
    /**
     * All entries loaded across pages. The adapter is given a regrouped copy after each non-empty
     * page, and after an empty page 0.
     */
    public List<WithDrawResponse> withDraws;
    /**
     * Last page index that returned entries; it is updated only on a successful non-empty
     * response.
     */
    public int page = 0;
    /**
     * Turns false after an empty or null page and stops scroll loading; refresh sets it back to
     * true.
     */
    public boolean isLoadMore = true;
    /**
     * Guards against overlapping requests while one is pending; it is cleared on success, error
     * and exception.
     */
    private boolean isLoading = false;

    private void init() {
        new MyProgressDialog(this);
        // Created before setData so the adapter and the refresh click share this one list.
        withDraws = new ArrayList<>();
    }
    /**
     * Groups entries by getDate and emits each date, newest first, as a header object with only
     * session set, followed by its entries. Within a date, entries keep the order in which they
     * were appended across pages.
     */
    private List<WithDrawResponse> groupWithDraw(List<WithDrawResponse> withDrawResponseList){
        Map<String, List<WithDrawResponse>> listHashMap = new HashMap<>();
        for (WithDrawResponse withDrawResponse : withDrawResponseList){
            if (!listHashMap.containsKey(withDrawResponse.getDate())){
                listHashMap.put(withDrawResponse.getDate(), new ArrayList<>());
            }
            listHashMap.get(withDrawResponse.getDate()).add(withDrawResponse);
        }
        List<WithDrawResponse> withDrawResponses = new ArrayList<>();
        Map<String, List<WithDrawResponse>> map = mySortedMap(listHashMap);
        for (String key : map.keySet()) {
            WithDrawResponse withDrawResponse = new WithDrawResponse();
            withDrawResponse.setSession(key);
            withDrawResponses.add(withDrawResponse);
            withDrawResponses.addAll(Objects.requireNonNull(listHashMap.get(key)));
        }
        return withDrawResponses;
    }
    /**
     * Sorts date keys by their DateManagers.convertDateToLong value, largest first. For example,
     * 2000 against 1000 returns -1, so the later date leads.
     */
    public static Map<String, List<WithDrawResponse>> mySortedMap(Map<String, List<WithDrawResponse>> unsortedMap) {
        // Newest date first
        Comparator<String> comparator = (date1, date2) -> {
            if (DateManagers.convertDateToLong(date1) > DateManagers.convertDateToLong(date2)) {
                return -1;
            } else if (DateManagers.convertDateToLong(date1) < DateManagers.convertDateToLong(date2)) {
                return +1;
            } else {
                return 0;
            }
        };
        Map<String, List<WithDrawResponse>> sortedMap = new TreeMap<>(comparator);
        sortedMap.putAll(unsortedMap);
        return sortedMap;
    }

    private void onRefresh(){
        btnRefresh.setVisibility(View.VISIBLE);
        // Resetting before the request means page 0's entries land in an empty list and paging is
        // re-enabled.
        btnRefresh.setOnClickListener(view -> {
            withDraws.clear();
            page = 0;
            isLoadMore = true;
            getWithDraw(page);
        });
    }
    private void setData(){
        // The manager must be a LinearLayoutManager; it is fetched once and captured by the
        // listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        adapter = new WalletAdapter(this, withDraws);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both flags must allow it: paging is not finished and no request is pending.
                if (isLoadMore && !isLoading) {
                    // The request asks for the next page index; page is advanced once it has loaded.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        getWithDraw(page + 1);
                    }
                }
            }
        });
    }

    /**
     * Sends driverId, language (default "vi"), pageIndex and a page size of 20 to the
     * withdraw-history endpoint. CallbackResApi shows its dialog only for page 0.
     */
    public void getWithDraw(int pageIndex){
        try {
            boolean isShowDialog = (pageIndex == 0);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            jsonObject.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 20);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // Raised right before enqueue so that the pending call blocks further scroll requests.
            isLoading = true;
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.withdraw-history"), body).enqueue(new CallbackResApi(this, isShowDialog) {
                @Override
                public void onSuccess(JsonElement element) {
                    isLoading = false;
                    WithDrawDataResponse withDrawDataResponse = new Gson().fromJson(element, WithDrawDataResponse.class);
                    if (withDrawDataResponse != null){
                        // Null or empty ends paging. Page 0 still refreshes the adapter so that a
                        // refresh with no data shows an empty list.
                        if (withDrawDataResponse.getListWithDrawResponse() == null || withDrawDataResponse.getListWithDrawResponse().size() == 0){
                            isLoadMore = false;
                            if (pageIndex == 0) {
                                // The adapter receives null as its second argument here, unlike
                                // the non-null response used elsewhere.
                                adapter.notifyData(groupWithDraw(withDraws), null);
                            }
                        }else{
                            // Advancing page only here means a failed page is requested again with
                            // the same index.
                            page = pageIndex;
                            withDraws.addAll(withDrawDataResponse.getListWithDrawResponse());
                            adapter.notifyData(groupWithDraw(withDraws), null);
                        }
                    }
                }

                @Override
                public void onError(String code, String messages) {
                    // page and isLoadMore are left unchanged, so the same page can be retried by
                    // scrolling.
                    isLoading = false;
                    Toast.makeText(HistoryTransactionActivity.this, messages, Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            // Clears the flag if building the request throws, so scrolling can still trigger a
            // load.
            isLoading = false;
            e.printStackTrace();
        }
    }
    /**
     * Binding comes first; init must run before setData so the adapter gets the list, and the
     * adapter must exist before the first response arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balace_account);
        ButterKnife.bind(this);

        init();
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.history_transaction));
        setData();
        getWithDraw(page);
        onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
