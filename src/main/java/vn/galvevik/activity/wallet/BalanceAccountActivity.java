/*
 * Shows the driver's account history as a date-grouped, newest-first list that loads 20 entries
 * per page from the server. getWithDraw posts a page request and appends the returned entries to
 * withDraws. groupWithDraw rebuilds the display list with a header row per date and passes it to
 * the WalletAdapter. A scroll listener asks for the next page when the last row is fully visible,
 * and the refresh button resets the state and reloads page 0. page, isLoadMore and isLoading are
 * shared by the listener, the refresh click and the network callbacks, and they keep one request
 * in flight at a time.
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
import java.util.Collections;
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

public class BalanceAccountActivity extends BaseActivity {

    @BindView(R.id.balanceAccount_recycler)
    public RecyclerView recycler;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_btn_refresh)
    public AppCompatImageView btnRefresh;
    /**
     * Receives the grouped list with header rows, not withDraws itself.
     */
    public WalletAdapter adapter;
    /**
     * Flat list of raw entries from every loaded page, with no header rows; refresh clears it.
     */
    public List<WithDrawResponse> withDraws;
    /**
     * Index of the last page that returned entries; it only moves forward in onSuccess.
     */
    public int page = 0;
    /**
     * Set to false once a page comes back null or empty. After that, scrolling no longer requests
     * further pages until a refresh.
     */
    public boolean isLoadMore = true;
    /**
     * True while a request is in flight, so repeated scroll events do not send duplicate page
     * requests; success, error and a thrown exception all reset it.
     */
    private boolean isLoading = false;

    private void init() {
        new MyProgressDialog(this);
        // Must exist before setData hands it to the adapter and before refresh clears it.
        withDraws = new ArrayList<>();
    }
    /**
     * Buckets entries by getDate and orders the dates with mySortedMap. For each date it emits a
     * header object that only has session set, then that date's entries. Example: entries dated A,
     * B, A with B newer give [header B, B, header A, A, A].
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
            // These are the same list objects the comparator sorted in place, so each date's
            // entries come out in WithDrawResponse's natural order.
            withDrawResponses.addAll(Objects.requireNonNull(listHashMap.get(key)));
        }
        return withDrawResponses;
    }
    /**
     * Orders date keys by DateManagers.convertDateToLong in descending order. If date1 converts to
     * 2000 and date2 to 1000, the comparator returns -1 and date1 comes first.
     */
    public static Map<String, List<WithDrawResponse>> mySortedMap(Map<String, List<WithDrawResponse>> unsortedMap) {
        // Newest date first; also sorts the entries of each compared date
        Comparator<String> comparator = (date1, date2) -> {
            Collections.sort(unsortedMap.get(date1));
            Collections.sort(unsortedMap.get(date2));
            if (DateManagers.convertDateToLong(date1) > DateManagers.convertDateToLong(date2)) {
                return -1;
            } else if (DateManagers.convertDateToLong(date1) < DateManagers.convertDateToLong(date2)) {
                return +1;
            } else {
                return 0;
            }
        };
        Map<String, List<WithDrawResponse>> sortedMap = new TreeMap<>(comparator);
        // Each inserted key runs the comparator, which is where the per-date lists get sorted.
        sortedMap.putAll(unsortedMap);
        return sortedMap;
    }

    /**
     * Resets paging before the request, so page 0 is appended to an empty list and isLoadMore
     * allows scrolling to load again.
     */
    private void onRefresh(){
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(view -> {
            withDraws.clear();
            page = 0;
            isLoadMore = true;
            getWithDraw(page);
        });
    }
    /**
     * The cast requires the recycler's layout manager to be a LinearLayoutManager. It is read once
     * and captured by the scroll listener.
     */
    private void setData(){
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        adapter = new WalletAdapter(this, withDraws);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLoadMore && !isLoading) {
                    // Compared against the adapter's row count, headers included. page is
                    // advanced once the requested page has loaded.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        // Example: with page 2 loaded, this requests page 3. If page 3 comes back
                        // empty, isLoadMore turns false and scrolling stops requesting.
                        getWithDraw(page + 1);
                    }
                }
            }
        });
    }

    /**
     * Posts driverId, language (defaulting to "vi"), pageIndex and a page size of 20 to the
     * account-history endpoint. Only page 0 asks CallbackResApi to show its dialog.
     */
    public void getWithDraw(int pageIndex){
        try {
            boolean isShowDialog = pageIndex == 0;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            jsonObject.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 20);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // Set just before enqueue so that the flag covers the whole network call.
            isLoading = true;
            ApiClientFastCar.getApiService().getWallet(EndpointFastCar.getEndPointkey("sytario-on-premise-api.account-history"), body).enqueue(new CallbackResApi(this, isShowDialog) {
                @Override
                public void onSuccess(JsonElement element) {
                    isLoading = false;
                    WithDrawDataResponse withDrawDataResponse = new Gson().fromJson(element, WithDrawDataResponse.class);
                    if (withDrawDataResponse != null){
                        // A null or empty list ends paging. On page 0 the adapter is still
                        // updated, so a refresh that finds nothing shows the cleared list.
                        if (withDrawDataResponse.getListWithDrawResponse() == null || withDrawDataResponse.getListWithDrawResponse().size() == 0){
                            isLoadMore = false;
                            if (pageIndex == 0) {
                                adapter.notifyData(groupWithDraw(withDraws), withDrawDataResponse);
                            }
                        }else{
                            // page is advanced only when data arrives, so a failed request is
                            // retried with the same index on the next scroll.
                            page = pageIndex;
                            withDraws.addAll(withDrawDataResponse.getListWithDrawResponse());
                            adapter.notifyData(groupWithDraw(withDraws), withDrawDataResponse);
                        }
                    }
                }

                @Override
                public void onError(String code, String messages) {
                    // Only the loading flag is cleared; page and isLoadMore stay as they were, so
                    // a later scroll retries the same page.
                    isLoading = false;
                    Toast.makeText(BalanceAccountActivity.this, messages, Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e){
            // A failure while building or sending the request must clear the flag, or scrolling
            // would never request again.
            isLoading = false;
            e.printStackTrace();
        }
    }
    /**
     * The order matters: views are bound before use, init creates the list the adapter needs, and
     * setData creates the adapter before the first response can reach it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balace_account);
        ButterKnife.bind(this);

        init();
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.wallet_sytario));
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
