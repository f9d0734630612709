/*
 * Fetches the driver's route history for one period and shows the totals plus a breakdown by
 * payment type. onCreateView inflates the layout, and initView wires the views, the list adapter
 * and a retry button. getHistoryRoute then posts a JSON request carrying the driver id and the
 * "type" argument. The reply callback switches between the progress, info and list views and fills
 * the summary texts. groupTypeLinkCard merges route rows into at most two rows, cash and card,
 * which refill routeItems in place; the adapter holds that same list.
 */
package vn.galvevik.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.json.RouteHistoryJson;
import vn.galvevik.common.json.RouteItemHistoryJson;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class FragmentStatisticRoutes extends BaseFragment {

    private View rootView7;
    private DataStoreApp dataStore;
    private String tag = FragmentStatisticRoutes.class.getName();
    private ProgressBar progressBar;
    private TextView tvSumAmount, tvSumAmountReceipt, tvSumRoute;
    private RecyclerView recyclerView;
    private AdapterHistoryRoute adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never reassigned.
     */
    private ArrayList<RouteItemHistoryJson> routeItems;
    private View loadingInfo;
    /**
     * Period from the arguments, kept so the retry button can repeat the same request.
     */
    private String type = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, before onCreateView, because getHistoryRoute needs the driver id from it.
        dataStore = new DataStoreApp(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView7 = inflater.inflate(R.layout.fragment_item_statistic_route, container, false);
        // initView must run first, since getHistoryRoute and its callbacks use the views and list
        // it sets up.
        initView();

        // Expects the arguments bundle that newInstance always creates with a "type" entry.
        type = getArguments().getString("type");
        Utils.LOGD(tag, "type: " + type);

        getHistoryRoute(type);
        return rootView7;
    }

    public static FragmentStatisticRoutes newInstance(String type) {

        FragmentStatisticRoutes fragment = new FragmentStatisticRoutes();
        Bundle args = new Bundle();
        // Keeping the period in the arguments lets it survive when the system re-creates the
        // fragment.
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows the spinner, builds the request body and posts it. The reply is handled later in the
     * callbacks below, which only update views and the shared list.
     */
    private void getHistoryRoute(String type) {
        progressBar.setVisibility(View.VISIBLE);

        //Mapping params
        StringEntity entity = null;
        try {
            JSONObject params = new JSONObject();
            params.put("serviceName", "API_VIEW_ROUTE_HISTORY");
            params.put("driverId", dataStore.getDriverId());
            // The period string is sent unchanged under the timeStamp key.
            params.put("timeStamp", type);

            Utils.LOGD(tag, "getHistoryRoute--->: " + params.toString());

            entity = new StringEntity(params.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is posted to Config.API_ML_2 with Config.CONTENT_TYPE, and the reply is
        // handled by the anonymous handler below.
        MposRestClient.getInstance(context).post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Utils.LOGD(tag, "---onFailure getHistoryRoute---");
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // On failure, the info panel replaces the list and the spinner is hidden.
                loadingInfo.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                Utils.LOGD(tag, "-maps--onSuccess getHistoryRoute---" + new String(responseBody));
                progressBar.setVisibility(View.GONE);
                loadingInfo.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                RouteHistoryJson object = new JsonParser().getRouteHistory(new String(responseBody));
                // A null or empty total is shown as a formatted zero instead of a blank; the same
                // rule applies to the route count and driver revenue below.
                if (!TextUtils.isEmpty(object.sumAmount)) {
                    tvSumAmount.setText(MyTextUtils.getFormatMoney(getActivity(), object.sumAmount));
                } else {
                    tvSumAmount.setText(MyTextUtils.getFormatMoney(getActivity(), "0"));
                }

                if (!TextUtils.isEmpty(object.sumRoute)) {
                    tvSumRoute.setText(object.sumRoute);
                } else {
                    tvSumRoute.setText("0");
                }

                if (!TextUtils.isEmpty(object.totalDriverRevenue)) {
                    tvSumAmountReceipt.setText(MyTextUtils.getFormatMoney(getActivity(), object.totalDriverRevenue));
                } else {
                    tvSumAmountReceipt.setText(MyTextUtils.getFormatMoney(getActivity(), "0"));
                }

                // Rows are replaced only when the reply contains at least one route. Otherwise
                // routeItems keeps its earlier contents.
                if (object.arrRoute != null && object.arrRoute.size() > 0) {
                    routeItems.clear();
                    // Example: rows CASH 2/50000, VISA 1/30000 and CASH 1/20000 become CASH
                    // 3/70000 followed by LINK_CARD 1/30000.
                    routeItems.addAll(groupTypeLinkCard(object.arrRoute));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Renders each entry of the list it is given as one RouteHolder row with the payment type
     * name, route count and amount.
     */
    public class AdapterHistoryRoute extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context = null;
        private ArrayList<RouteItemHistoryJson> arrItem;

        public AdapterHistoryRoute(Context context, ArrayList<RouteItemHistoryJson> arrRoute) {
            this.arrItem = arrRoute;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the view shows no rows.
            return arrItem == null ? 0 : arrItem.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final RouteHolder mHolder = (RouteHolder) holder;
            final RouteItemHistoryJson item = arrItem.get(position);

            // A row with no type hides its category label instead of showing an empty one.
            if (TextUtils.isEmpty(item.type)) {
                mHolder.tvCategory.setVisibility(View.GONE);
            } else {
                mHolder.tvCategory.setText(MLUtils.getNamePayByType(context, item.type));
                mHolder.tvCategory.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.sumAmount)) {
                // A missing amount shows a plain "0" without money formatting, unlike the summary
                // totals.
                mHolder.tvAmount.setText("0");
            } else {
                mHolder.tvAmount.setText(MyTextUtils.getFormatMoney(getActivity(), item.sumAmount));
            }

            if (TextUtils.isEmpty(item.sumRoute)) {
                mHolder.tvRoute.setText("0");
            } else {
                mHolder.tvRoute.setText(item.sumRoute);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_list_detail_route, null);
            return new RouteHolder(item);
        }

        public class RouteHolder extends RecyclerView.ViewHolder {

            public TextView tvCategory, tvRoute, tvAmount;

            public RouteHolder(View view) {
                super(view);
                tvCategory = view.findViewById(R.id.tv_cate);
                tvRoute = view.findViewById(R.id.tv_route);
                tvAmount = view.findViewById(R.id.tv_amount);
            }
        }
    }

    /**
     * Sums the rows into two buckets: type "CASH", and every other type, including null, reported
     * as "LINK_CARD". Each row's sumRoute must parse as an int and its sumAmount as a long,
     * because parseInt and parseLong throw on anything else. The cash bucket comes first. A bucket
     * is emitted only when its route total is above zero, so for an empty input the result is
     * empty.
     */
    private ArrayList<RouteItemHistoryJson> groupTypeLinkCard(ArrayList<RouteItemHistoryJson> arr) {
        ArrayList<RouteItemHistoryJson> arrGroup = new ArrayList<>();
        // Amounts are summed as long so that large money totals do not overflow the way an int sum
        // could.
        long sumLinkCardAmount = 0, sumCashAmount = 0;
        int sumLinkCardRoute = 0, sumCashRoute = 0;
        for (RouteItemHistoryJson item:arr
             ) {
            if ("CASH".equals(item.type)) {
                sumCashRoute += Integer.parseInt(item.sumRoute);
                sumCashAmount += Long.parseLong(item.sumAmount);
            } else {
                sumLinkCardRoute += Integer.parseInt(item.sumRoute);
                sumLinkCardAmount += Long.parseLong(item.sumAmount);
            }
        }

       if (sumCashRoute > 0) {
           RouteItemHistoryJson item = new RouteItemHistoryJson();
           item.type = "CASH";
           item.sumRoute = String.valueOf(sumCashRoute);
           item.sumAmount = String.valueOf(sumCashAmount);
           arrGroup.add(item);
       }

       if (sumLinkCardRoute > 0) {
           RouteItemHistoryJson item = new RouteItemHistoryJson();
           item.type = "LINK_CARD";
           item.sumRoute = String.valueOf(sumLinkCardRoute);
           item.sumAmount = String.valueOf(sumLinkCardAmount);
           arrGroup.add(item);
       }

        return arrGroup;
    }

    private void initView() {
        progressBar = rootView7.findViewById(R.id.progressBar1);
        tvSumAmount = rootView7.findViewById(R.id.tv_sum_amount);
        tvSumAmountReceipt = rootView7.findViewById(R.id.tv_sum_amount_recei);
        tvSumRoute = rootView7.findViewById(R.id.tv_sum_route);
        recyclerView = rootView7.findViewById(R.id.lv_content);

        routeItems = new ArrayList<>();
        // A one-column grid lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // The adapter receives routeItems itself, so the callback's clear and addAll followed by
        // notifyDataSetChanged update the visible rows.
        adapter = new AdapterHistoryRoute(context, routeItems);
        recyclerView.setAdapter(adapter);

        loadingInfo = rootView7.findViewById(R.id.loading_info);
        // button1 repeats the request with the period kept in type.
        rootView7.findViewById(R.id.button1).setOnClickListener(vv -> {
            getHistoryRoute(type);
        });
    }
}
