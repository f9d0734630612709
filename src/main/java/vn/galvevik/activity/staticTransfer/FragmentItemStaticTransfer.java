/*
 * Shows a paged list of a driver's transfers: paid items or unpaid routes, chosen by the "type"
 * argument that newInstance stores. onCreateView reads that argument and calls initView, which
 * binds views, builds the adapter, click handlers and scroll listener, and then requests page 1.
 * loadListTransfer posts a JSON request. On success it parses the body with Gson into
 * DriverStaticTransfer and hands it to handlerData, which fills the adapter and updates
 * canLoadMore. The scroll listener shares flag_loading, currPage and canLoadMore with the response
 * callbacks, so it cannot start a second next-page request while one is pending.
 */
package vn.galvevik.activity.staticTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galvevik.activity.ActivityDetailRoute;
import vn.galvevik.activity.R;
import vn.galvevik.activity.wallet.WalletActivity;
import vn.galvevik.adapter.StaticTransferAdapter;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.object.DriverOrderPayment;
import vn.galvevik.common.object.DriverStaticTransfer;
import vn.galvevik.common.object.StaticRoute;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.Config;

public class FragmentItemStaticTransfer extends BaseFragment {
    @BindView(R.id.listView1)
    StickyListHeadersListView lv;
    @BindView(R.id.item_static_transfer_description)
    TextView tvDescription;
    @BindView(R.id.v_load_more)
    View vLoadMore;
    @BindView(R.id.loading_info)
    View vError;
    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.btn_retry)
    Button btnRetry;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar;
    @BindView(R.id.static_transfer_icon)
    AppCompatImageView imgIcon;

    @BindView(R.id.static_transfer_layout_cashback)
    RelativeLayout layoutCashBack;

    DataStoreApp dataStore;
    String logTag = "FragmentItemStaticTransfer";

    StaticTransferAdapter adapter;

    ArrayList<DriverOrderPayment> paidItems;
    ArrayList<StaticRoute> routes;

    public static final int TYPE_PAID = 1;
    public static final int TYPE_NOT_PAID = 2;

    private View rootView3;
    /**
     * Holds TYPE_PAID or TYPE_NOT_PAID. It picks the adapter mode, the request's isPaymented flag,
     * which click handler acts, and which response list handlerData reads.
     */
    int type; // 1: paid; 2: not paid

    /**
     * Last page loaded without a server error. It advances only in onSuccess, so a failed
     * next-page request leaves it unchanged, and the next scroll to the bottom asks for the same
     * page again.
     */
    private int currPage = 1;
    /**
     * Set by the scroll listener before it requests a next page, and cleared in both onSuccess and
     * onFailure. While it is true, further bottom-of-list scroll events do nothing.
     */
    private boolean flag_loading = false;
    /**
     * Starts false, so no paging happens until handlerData copies the server's hasMore value from
     * a non-empty response.
     */
    private boolean canLoadMore = false;


    public FragmentItemStaticTransfer() {
    }

    /**
     * The position is stored as the "type" argument, so callers pass TYPE_PAID (1) or
     * TYPE_NOT_PAID (2).
     */
    public static FragmentItemStaticTransfer newInstance(int position) {
        FragmentItemStaticTransfer f = new FragmentItemStaticTransfer();

        Bundle b = new Bundle();
        b.putInt("type", position);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_item_static_transfer, container, false);
        // dataStore and type must be set before initView, because initView builds the adapter with
        // type and at once calls loadListTransfer, which reads dataStore.
        dataStore = new DataStoreApp(context);
        type = getArguments().getInt("type");
        initView();
        // Runs after initView because it uses imgIcon, which is only assigned by ButterKnife.bind.
        onExpandNote();
        return rootView3;
    }

    private void onExpandNote(){
        // Toggles the notification text and swaps the icon between its expand and close images.
        // The icon itself is shown only when a response carries a notification.
        imgIcon.setOnClickListener(view1 -> {
            if(tvDescription.getVisibility() == View.VISIBLE){
                tvDescription.setVisibility(View.GONE);
                imgIcon.setImageResource(R.drawable.ic_more);
            }else{
                tvDescription.setVisibility(View.VISIBLE);
                imgIcon.setImageResource(R.drawable.ic_close_note);
            }
        });
    }

    private void showLoadingMore(boolean isVisible) {
        vLoadMore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showProgressBar(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Page 1 uses the full progress bar and later pages use the footer view. For example, page 3
     * toggles only vLoadMore.
     */
    private void showLoadingOrMore(int page, boolean show) {
        if (page > 1) {
            showLoadingMore(show);
        } else {
            showProgressBar(show);
        }
    }


    private void showViewEmpty() {
        vError.setVisibility(View.VISIBLE);
        tvError.setText(context.getString(R.string.empty_route));
        btnRetry.setVisibility(View.GONE);
    }

    /**
     * A null retry listener hides the button. Otherwise the button is relabeled and its listener
     * replaced, so it retries only the latest failed request.
     */
    private void showViewError(String strERROR_MSG, View.OnClickListener retry) {
        vError.setVisibility(View.VISIBLE);
        tvError.setText(strERROR_MSG);

        if (retry != null) {
            btnRetry.setText(context.getString(R.string.btn_retry));
            btnRetry.setVisibility(View.VISIBLE);
            btnRetry.setOnClickListener(retry);
        } else {
            btnRetry.setVisibility(View.GONE);
        }
    }

    private void initLoadMore() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // canLoadMore: server báo còn trang tiếp theo
                if (canLoadMore && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    Utils.LOGD(logTag, "onScroll: --> bottom + flag=" + flag_loading);
                    // Reached when the last row is visible. For example, firstVisibleItem 40 plus
                    // visibleItemCount 10 equals totalItemCount 50, which asks for page currPage +
                    // 1. The totalItemCount > 0 check keeps an empty list from paging.
                    if (!flag_loading) {
                        flag_loading = true;
                        Utils.LOGD(logTag, "onScroll: do load more");
                        // The field currPage is not changed here; it moves only after the page
                        // arrives without an error.
                        loadListTransfer(currPage + 1);
                    }
                }
            }
        });
    }

    private void initView() {
        ButterKnife.bind(this, rootView3);
        paidItems = new ArrayList<DriverOrderPayment>();
        routes = new ArrayList<StaticRoute>();
        // The click handlers below read paidItems and routes by position from the lists passed
        // here.
        adapter = new StaticTransferAdapter(paidItems, routes, context, type);
        if (type == TYPE_PAID){
            // Paid rows have two targets: the left one opens the transfer detail screen and the
            // right one opens the wallet. Both get the tapped DriverOrderPayment as "PaidItem".
            adapter.setClickPaid(new StaticTransferAdapter.ItfClickPaid() {
                @Override
                public void clickLeftItemPaid(int pos) {
                    Intent intent = new Intent(context, ActivityDetailTransfer.class);
                    intent.putExtra("PaidItem", paidItems.get(pos));
                    startActivity(intent);
                }

                @Override
                public void clickRightItemPaid(int pos) {
                    Intent intent = new Intent(context, WalletActivity.class);
                    intent.putExtra("PaidItem", paidItems.get(pos));
                    startActivity(intent);
                }
            });
        }
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Utils.LOGD(logTag, "onItemClick: ---->" + position);
                // item chưa thanh toán mới cho bấm xem chi tiết
                if (type == TYPE_NOT_PAID) {
                    Intent intent = new Intent(context, ActivityDetailRoute.class);
                    // The route id is sent as a string under "op.it.routeId".
                    intent.putExtra("op.it.routeId", String.valueOf(routes.get(position).getRouteId()));
                    startActivity(intent);
                }
            }
        });
        initLoadMore();
        // The first request, made while currPage is still 1.
        loadListTransfer(currPage);
    }

    /**
     * The parameter shadows the field. Inside the callbacks, currPage is the requested page, and
     * the field is written only through FragmentItemStaticTransfer.this.
     */
    public void loadListTransfer(final int currPage) {
        StringEntity entity;
        // Hides any earlier error or empty view before a new request.
        vError.setVisibility(View.GONE);
        try {
            JSONObject params = new JSONObject();
            params.put("serviceName", "DRIVER_GET_LIST_PAYMENT");
            params.put("driverId", dataStore.getDriverId());
            // True only for TYPE_PAID, whose value is 1.
            params.put("isPaymented", type == 1);
            params.put("transportType", DataStoreFastCar.getInstance().getDriverInfoStore().getTransportType());
            params.put("pagingNo", currPage);
            params.put("language", dataStore.getMyLanguage());
            params.put("itemsPerPage", 50);
            Utils.LOGD(logTag, type +"<--type---Data-mpos: "+  params.toString());
            entity = new StringEntity(params.toString());
        } catch (Exception ex) {
            Utils.LOGE(logTag, "getSalesHistory: " + ex.getMessage());
            entity = null;
        }

        MposRestClient.getInstance(context).post(context,
                Config.API_ML_2, entity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        showLoadingOrMore(currPage, true);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        showLoadingOrMore(currPage, false);
                        try {
                            // Cleared before parsing, so paging can resume even if the code below
                            // throws.
                            flag_loading = false;
                            String response = new String(responseBody);
                            Utils.LOGD(logTag, type +"-getSalesHistoryMpos: " + response);
                            Gson gson = new GsonBuilder().create();
                            DriverStaticTransfer model = gson.fromJson(response, DriverStaticTransfer.class);
                            // An empty or missing notification hides the expand icon. A non-empty
                            // one shows the icon and fills tvDescription, which stays collapsed
                            // until tapped.
                            if(!TextUtils.isEmpty(model.getNotification())){
                                imgIcon.setVisibility(View.VISIBLE);
                                tvDescription.setText(model.getNotification());
                            }else {
                                imgIcon.setVisibility(View.GONE);
                            }

                            // A response carrying an error object leaves currPage and the list
                            // unchanged and shows a dialog whose retry requests the same page.
                            if (model.getError() == null) {
                                FragmentItemStaticTransfer.this.currPage = currPage;
                                handlerData(model);
                            } else {
                                // Uses the server's message when it is non-empty, otherwise the
                                // default error text.
                                String strERROR_MSG = model.getError() != null && !TextUtils.isEmpty(model.getError().message) ?
                                        model.getError().message : context.getString(R.string.error_default);
                                MyDialogShow.showDialogRetryCancel(strERROR_MSG, context,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadListTransfer(currPage);
                                            }
                                        }, true);
                            }
                        } catch (Exception e) {
                            // A parse failure, for example malformed JSON or a null model, shows
                            // the inline error view with a retry of the same page.
                            e.printStackTrace();
                            showViewError(context.getString(R.string.error_default), v -> loadListTransfer(currPage));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Every failure status shows the timeout message and a retry of the same
                        // page, and it clears flag_loading so scrolling can try again.
                        Utils.LOGD(logTag, "onFailure: " + error.getMessage());
                        flag_loading = false;
                        showLoadingOrMore(currPage, false);
                        showViewError(context.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadListTransfer(currPage);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Fills the list that matches type. The cashback layout is shown only for unpaid routes. An
     * empty or null list shows the empty view and leaves canLoadMore as it was, so paging stops
     * only if an earlier page had already reported no more data.
     */
    private void handlerData(DriverStaticTransfer model) {
        Utils.LOGD(logTag, "handlerData: type=" + type + " currPage=" + currPage);
        if (type == TYPE_PAID) {
            layoutCashBack.setVisibility(View.GONE);
            if (model.getListDriverOrderPayment() == null || model.getListDriverOrderPayment().isEmpty()) {
                showViewEmpty();
            } else {
                // Reads the field, which onSuccess has already set to the page just received.
                // Later pages go through swapPaidItems, and page 1 adds items and notifies the
                // list explicitly.
                if (currPage > 1) {
                    adapter.swapPaidItems(model.getListDriverOrderPayment());
                } else {
                    adapter.addArrItemPaid(model.getListDriverOrderPayment());
                    adapter.notifyDataSetChanged();
                }
                canLoadMore = model.getHasMore();
            }
        } else {
            layoutCashBack.setVisibility(View.VISIBLE);
            if (model.getListNotPaid() == null || model.getListNotPaid().isEmpty()) {
                showViewEmpty();
            } else {
                if (currPage > 1) {
                    // Unpaid routes follow the same split: later pages use swapNotPaidItems, and
                    // page 1 adds and notifies.
                    adapter.swapNotPaidItems(model.getListNotPaid());
                } else {
                    adapter.addArrItemNotPaid(model.getListNotPaid());
                    adapter.notifyDataSetChanged();
                }
                // Only a non-empty page updates canLoadMore from the server's hasMore value.
                canLoadMore = model.getHasMore();
            }
        }
    }
}
