/*
 * Shows one page of missed routes for the period type given in its arguments. onAttach creates the
 * data store, and onCreateView binds the views with ButterKnife, sets up an empty list adapter and
 * starts the request. The MposRestClient callback parses the reply with Gson. An error code of
 * "1000" sends the routes to the adapter; any other reply shows an error message in place of the
 * list. The retry button sends the same request again with the stored type.
 */
package vn.galvevik.activity.staticMissRoute;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.MissRouteAdapter;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.object.MissRoute;
import vn.galvevik.common.object.MissRouteObj;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.utils.Config;

public class FragmentMissRoutes extends BaseFragment {

	public View rootView2;

	/**
	 * Set from the "type" argument in onCreateView and reused by onClickRetry, so a retry asks for
	 * the same period.
	 */
	public String routeType = "";
	public DataStoreApp dataStore;
	public MissRouteAdapter adapter;

    /** Butter binding for better layout */
    @BindView(R.id.tv_sum_route) public TextView tvTotalRoute;
    @BindView(R.id.textView1) public TextView tvError;
    @BindView(R.id.rcv_content) public RecyclerView rcvContent;
    @BindView(R.id.progressBar1) public ProgressBar pgBar;
    @BindView(R.id.loading_info) public View vError;

    public ArrayList<MissRoute> routes;
    public String logTag = FragmentMissRoutes.class.getName();

	public static FragmentMissRoutes newInstance(String type) {
		FragmentMissRoutes f2 = new FragmentMissRoutes();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		f2.setArguments(bundle);
		return f2;
	}

	/**
	 * Has to run after ButterKnife.bind, since rcvContent is null until then. The list starts
	 * empty and is filled later through the adapter's swapItems.
	 */
	private void initView() {
        routes = new ArrayList<MissRoute>();
        adapter = new MissRouteAdapter(context,routes);
        rcvContent.setAdapter(adapter);
        rcvContent.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The data store is created here, before onCreateView, because the request needs the
		// driver id from it.
		dataStore = new DataStoreApp(activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView2 = inflater.inflate(R.layout.fragment_item_miss_route,
				container, false);
        ButterKnife.bind(this,this.rootView2);
        /** view */
        this.initView();
		routeType = this.getArguments().getString("type");
		Utils.LOGD(logTag, "type: " + routeType);
		getListMissRoute(routeType);

		return rootView2;
	}

	private void showTextError(String message) {
	    this.showError(true);
		tvError.setText(message);
	}

	/**
	 * The error view and the list are always shown opposite to each other.
	 */
	private void showError(boolean isError) {
        vError.setVisibility(isError ? View.VISIBLE : View.GONE);
        rcvContent.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

	/**
	 * Asks for page 0 with 50 items per page, with the period type sent as timeStamp; no later
	 * pages are requested.
	 */
	private void getListMissRoute(String type) {
		pgBar.setVisibility(View.VISIBLE);
		StringEntity sE = null;
		try {
			JSONObject jsb = new JSONObject();
			jsb.put("serviceName", "DRIVER_LIST_MISSED_ROUTE");
			jsb.put("driverId", dataStore.getDriverId());
			jsb.put("timeStamp", type);
			jsb.put("pagingNo", 0);
			jsb.put("itemsPerPage", 50);
			Utils.LOGD(logTag, "getListMissRoute--->: " + jsb.toString());
			sE = new StringEntity(jsb.toString(), "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		MposRestClient.getInstance(context).post(context, Config.API_ML_2, sE,
				Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {

					@Override
					public void onStart() {
						super.onStart();
						pgBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {
						Utils.LOGD(logTag, "---onFailure getListMissRoute---");
                        e.printStackTrace();
                        // A failed request shows the error view but leaves the error text as it
                        // was, so the message shown is whatever was set before.
                        pgBar.setVisibility(View.GONE);
						showError(true);
					}

					@Override
					public void onSuccessOk(int statusCode, Header[] headers,
							byte[] response) {
						Utils.LOGD(logTag, "-maps--onSuccess getListMissRoute---"
								+ new String(response));
						pgBar.setVisibility(View.GONE);
						// The list is made visible first; handleData or the else branch below can
						// switch back to the error view.
						showError(false);
						Gson gson = new GsonBuilder().create();
						MissRouteObj missRouteObj = gson.fromJson(new String(
								response), MissRouteObj.class);
						// Only an error object whose code is the string "1000" counts as success.
						// Otherwise the server's message is shown if it is non-empty, or
						// error_default if it is not.
						if (missRouteObj != null
								&& missRouteObj.getError() != null
								&& "1000".equals(missRouteObj.getError().code)) {
							handleData(missRouteObj);
						} else {
							String messageError = "";
							if (missRouteObj != null
									&& missRouteObj.getError() != null
									&& !TextUtils.isEmpty(missRouteObj
											.getError().message)) {
								messageError = missRouteObj.getError().message;
							} else {
								messageError = context.getString(R.string.error_default);
							}
							showTextError(messageError);
						}
					}
				});
	}

	private void handleData(MissRouteObj mMissRouteObj) {
		// A non-empty list replaces the adapter's items; a null or empty list shows the
		// no-missed-route warning instead.
		if (mMissRouteObj.getLstMissRoute() != null
				&& mMissRouteObj.getLstMissRoute().size() > 0) {
            adapter.swapItems(mMissRouteObj.getLstMissRoute());
		} else {
			showTextError(context.getString(R.string.warning_no_miss_route));
		}
	}

	/**
	 * Retries with the routeType saved by onCreateView.
	 */
	@OnClick(R.id.button1)
	public void onClickRetry(View view){
		getListMissRoute(routeType);
	}
}
