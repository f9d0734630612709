/*
 * Shows the driver's routes waiting for transfer as a paged list grouped by date, newest date
 * first. onCreate binds views, starts the first page request and wires the refresh button and the
 * scroll listener. Each successful page is appended to listRouteDetailResponse, and the whole list
 * is regrouped into date headers plus routes and handed to the adapter. The page, isLoadMore and
 * isLoading fields are shared by the scroll listener, the refresh button and the request
 * callbacks, and together they decide when the next page may be asked for.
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.WaitingTransferAdapter;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.RouteDetailResponse;
import vn.galvevik.model.WaitingTransferDataResponse;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.utils.DateManagers;

public class WaitingTransferActivity extends BaseActivity {
    @BindView(R.id.waiting_transfer_recycler)
    public RecyclerView recycler;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.waiting_transfer_tv_not_data)
    public TextView tvNoData;
    @BindView(R.id.toolbar_btn_refresh)
    public AppCompatImageView btnRefresh;
    /**
     * Flat list of every route loaded so far across all pages, without headers; it is regrouped on
     * each update.
     */
    public List<RouteDetailResponse> listRouteDetailResponse = null;
    public WaitingTransferAdapter waitingTransferAdapter;
    /**
     * Zero-based index of the last loaded page. Each page asks for 20 routes.
     */
    public int page = 0;
    /**
     * Cleared once a page comes back empty, which stops scroll-triggered requests until the
     * refresh button sets it again.
     */
    public boolean isLoadMore = true;
    /**
     * Set while a scroll-triggered page request is outstanding, so only one is sent at a time.
     */
    private boolean isLoading = false;

    // Groups routes by date, each group preceded by a header item carrying the date as session
    private List<RouteDetailResponse> groupRoute(List<RouteDetailResponse> list) {
        // Buckets routes by their date string; within one date they stay in the order they were
        // loaded.
        Map<String, List<RouteDetailResponse>> map = new HashMap<>();
        for (RouteDetailResponse d : list) {
            if (!map.containsKey(d.getDate())) {
                map.put(d.getDate(), new ArrayList<>());
            }
            map.get(d.getDate()).add(d);
        }
        // Only the key order is taken from the sorted map; the route lists themselves are still
        // read from the unsorted map below.
        Map<String, List<RouteDetailResponse>> newMap = mySortedMap(map);
        Set<String> key = newMap.keySet();
        Iterator<String> it = key.iterator();
        List<RouteDetailResponse> responseList = new ArrayList<>();
        while (it.hasNext()) {
            String keyNew = it.next();
            // Header rows are bare RouteDetailResponse objects with only the session set. Example:
            // routes A1 and A2 on an older date and B1 on a newer one give [header B, B1, header
            // A, A1, A2].
            RouteDetailResponse routeDetailResponse = new RouteDetailResponse();
            routeDetailResponse.setSession(keyNew);
            responseList.add(routeDetailResponse);
            responseList.addAll(Objects.requireNonNull(map.get(keyNew)));
        }
        return responseList;

    }

    /**
     * Must run before the first request, because the success callback appends to this list.
     */
    private void init() {
        listRouteDetailResponse = new ArrayList<>();
    }


    // Sorts by date, newest first
    public static Map<String, List<RouteDetailResponse>> mySortedMap(Map<String,
            List<RouteDetailResponse>> map) {
        // Orders date strings by their converted long value in descending order, so the most
        // recent date comes first.
        Comparator<String> comparator = (first, second) -> {
            if (DateManagers.convertDateToLong(first) > DateManagers.convertDateToLong(second)) {
                return -1;
            } else if (DateManagers.convertDateToLong(first) < DateManagers.convertDateToLong(
                    second)) {
                return 1;
            } else {
                return 0;
            }
        };
        Map<String, List<RouteDetailResponse>> newMap = new TreeMap<>(comparator);
        newMap.putAll(map);
        return newMap;
    }

    private void onRefresh() {
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(view -> {
            // Starts over from page 0; clearing the list first means the response replaces the old
            // rows instead of adding to them.
            listRouteDetailResponse.clear();
            page = 0;
            isLoadMore = true;
            getWaitingTransfer(page);
        });
    }

    private void setData() {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        waitingTransferAdapter = new WaitingTransferAdapter(this, listRouteDetailResponse);
        recycler.setAdapter(waitingTransferAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // When the last fully visible item is at the last adapter position, the next
                // page is requested.
                if (isLoadMore && !isLoading) {
                    int visibleItemPositon = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The item count includes the header rows. Example: 20 routes spread over 3
                    // dates give 23 items, so the request fires once position 22 is fully visible.
                    if (visibleItemPositon == layoutManager.getItemCount() - 1) {
                        isLoading = true;
                        // page is advanced once the requested page has loaded.
                        getWaitingTransfer(page + 1);
                    }
                }
            }
        });

    }


    public void getWaitingTransfer(int page) {
        try {
            // The progress dialog is only asked for on the first page; pages loaded by scrolling
            // do not show it.
            boolean isShowDialog = page == 0;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreApp.getInstance(this).getDriverId());
            jsonObject.put("lang", DataStoreApp.getInstance(this).getMyLanguage("vi"));
            // Paging is zero-based with a fixed page size of 20 routes.
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", 20);
            MediaType JSON;
            JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, jsonObject.toString());
            String endpoint = EndpointFastCar
                    .getEndPointkey("sytario-on-premise-api.route-waiting-transfer");
            ApiClientFastCar.getApiService().getWallet(endpoint, body).enqueue(new CallbackResApi(this, isShowDialog) {
                @Override
                public void onSuccess(JsonElement result) {
                    // Cleared before parsing so that another scroll can request a page even if
                    // this response turns out to be empty.
                    isLoading = false;
                    WaitingTransferDataResponse response = new Gson()
                            .fromJson(result, WaitingTransferDataResponse.class);
                    // A null, missing or empty page ends paging. The adapter keeps whatever it was
                    // showing, unless it was page 0.
                    if (response == null || response.getListRouteDetailResponse() == null || response.getListRouteDetailResponse().size() == 0) {
                        isLoadMore = false;
                        if (page == 0) {
                            waitingTransferAdapter.notifyData(groupRoute(listRouteDetailResponse));
                        }
                    } else {
                        // The parameter shadows the field, so the field is updated explicitly, and
                        // only for a non-empty page; an empty page leaves page as it was.
                        WaitingTransferActivity.this.page = page;
                        listRouteDetailResponse.addAll(response.getListRouteDetailResponse());

                        // The adapter always receives the full regrouped list, not just the new
                        // page.
                        waitingTransferAdapter.notifyData(groupRoute(listRouteDetailResponse));
                    }
                }

                @Override
                public void onError(String code, String mess) {
                    isLoading = false;
                    // On error, page and the list stay unchanged, so scrolling to the end again
                    // retries the same page.
                    Toast.makeText(WaitingTransferActivity.this, mess, Toast.LENGTH_LONG)
                            .show();
                }
            });
        } catch (Exception e) {
            // Resetting here keeps a failure while building the request from blocking every later
            // scroll-triggered load.
            isLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_transfer);
        // Views must be bound before the toolbar, the title and the listeners below use them.
        ButterKnife.bind(this);
        setbackToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.wait_payment));
        init();
        // The field is still 0 here, so this loads the first page with the dialog.
        getWaitingTransfer(page);
        onRefresh();
        // Creates the adapter over the same list object that the callbacks fill, and attaches the
        // infinite-scroll listener.
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button simply closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
