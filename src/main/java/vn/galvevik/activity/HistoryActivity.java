/*
 * Shows a paged, pull-to-refresh list of route transactions fetched from the server. Each fetch
 * goes through getHistoryTransactionRoute, which posts a JSON request for one page and, on
 * success, hands the items to handlerData. handlerData either replaces or appends to routeItems
 * and builds the adapter on first use. A page 0 request drives the swipe spinner, while later
 * pages show vLoadMore. Scrolling to the bottom asks for the next page only while canLoadMore is
 * true and flag_loading is false. Network failures, empty pages and unreadable replies all hide
 * the list and show a message through showError.
 */
package vn.galvevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galvevik.adapter.TransRoutesAdapter;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.json.TransactionRouteItemJson;
import vn.galvevik.common.json.TransactionRouteJson;
import vn.galvevik.custom.view.MposViewUtils;
import vn.galvevik.custom.view.ViewToolBar;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.MLUtils;

public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	public String logTag = HistoryActivity.class.getSimpleName();
	public TransRoutesAdapter adapter;
	public StickyListHeadersListView listView;
	public TextView errorText;
	public View loadingView;
	public SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Zero-based index of the last page that returned items; the scroll listener asks for currPage
	 * + 1.
	 */
	public int currPage = 0;
	public int totalPage = 0;
	/**
	 * Set true by the scroll listener before a next-page request and cleared when that request
	 * ends, so repeated onScroll callbacks at the bottom do not start duplicate requests.
	 */
	public boolean flag_loading = false;
	/**
	 * Recomputed from maxPage after each parsed response, and false when maxPage is not a number.
	 */
	public boolean canLoadMore = false;
	/**
	 * Accumulated items across pages; handlerData replaces or appends to this list, and the
	 * adapter is built from it.
	 */
	public ArrayList<TransactionRouteItemJson> routeItems; // items

	@BindView(R.id.v_load_more)
	public View vLoadMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLUtils.setOrientationDevice(getResources().getBoolean(R.bool.isTablet), this);
		setContentView(R.layout.ml_lich_su_gd_new);
		ButterKnife.bind(this);
		ViewToolBar toolbar = new ViewToolBar(this, findViewById(R.id.ll_toolbar));
		toolbar.showButtonBack(true);
		toolbar.showTextTitle(getString(R.string.thong_ke_route));

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		listView = (StickyListHeadersListView) findViewById(R.id.listView1);
		errorText = (TextView) findViewById(R.id.textView1);
		loadingView = findViewById(R.id.loading_info);
		// The message panel starts hidden and is shown only by showError.
		loadingView.setVisibility(View.GONE);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// button1 reloads from page 0 with refresh true, so the result replaces whatever
				// was listed.
				getHistoryTransactionRoute(true, 0);
			}
		});
		routeItems = new ArrayList<>();
		try {
			swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.orange), getResources().getColor(R.color.green), getResources().getColor(R.color.blue), getResources().getColor(R.color.black));
		} catch (Exception e) {
			e.printStackTrace();
		}
		swipeRefreshLayout.setOnRefreshListener(this);
		// The first load passes refresh false; with adapter still null, handlerData's append
		// branch builds the adapter.
		getHistoryTransactionRoute(false, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utils.LOGD(logTag, "onDestroy lich-su-gd");
		try {
			// Cancels requests started with this activity as their context, so responses arriving
			// after destroy are dropped.
			if (MposRestClient.getClient() != null) {
				MposRestClient.getClient().cancelRequests(this, true);
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	public void refreshData() {
		try {
			Utils.LOGD(logTag, "---refreshData()--1-" + (adapter != null ? adapter.getCount() : "null"));
			// Clears the shown rows and hides the list first; the page 0 request with refresh true
			// then replaces routeItems entirely.
			if (adapter != null && adapter.getArrItem() != null) {
				adapter.getArrItem().clear();
				adapter.notifyDataSetChanged();
			}
			listView.setVisibility(View.GONE);
			getHistoryTransactionRoute(true, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * gọi api lịch sử giao dịch
	 *
	 * @param refresh -
	 * @param pageNo  -
	 */
	private void getHistoryTransactionRoute(final boolean refresh, final int pageNo) {
		loadingView.setVisibility(View.GONE);
		String data = "";
		StringEntity entity = null;
		try {
			JSONObject json = new JSONObject();
			json.put("serviceName", "TAXI_PAYMENT_TRANSACTION_HIST");
			// pagingNo is zero-based, and itemsPerPage is sent as the string "30".
			json.put("pagingNo", pageNo);
			json.put("itemsPerPage", "30");
			data = json.toString();
			entity = new StringEntity(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utils.LOGD(logTag, "--data send:" + data);
		MposRestClient.getInstance(this).post(this, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(this) {

			@Override
			public void onStart() {
				super.onStart();
				// Page 0 uses the pull-to-refresh spinner, while later pages show the footer view;
				// both failure and success undo whichever one was shown.
				if (pageNo > 0) {
					showLoadingMore(true);
				} else {
					swipeRefreshLayout.setRefreshing(true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Utils.LOGD(logTag, "---onFailure getHistoryRoute---");
				error.printStackTrace();
				// currPage is not advanced on failure, so the next scroll to the bottom asks for
				// the same page again.
				flag_loading = false;
				if (pageNo > 0) {
					showLoadingMore(false);
				} else {
					swipeRefreshLayout.setRefreshing(false);
				}
				showError(getString(R.string.error_connect_server_please_retry));
			}

			@Override
			public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
				Utils.LOGD(logTag, "onSuccess getHistoryTransactionRoute---" + new String(responseBody));
				flag_loading = false;
				if (pageNo > 0) {
					showLoadingMore(false);
				} else {
					swipeRefreshLayout.setRefreshing(false);
				}
				loadingView.setVisibility(View.GONE);
				JsonParser jsonParser = new JsonParser();
				String data = new String(responseBody);
				TransactionRouteJson transRouteJson = jsonParser.getTransRoute(new String(responseBody));
				if (transRouteJson != null) {
					// currPage moves to pageNo only when the page carried items.
					if (transRouteJson.arrItem != null && transRouteJson.arrItem.size() > 0) {
						handlerData(transRouteJson, refresh);
						Utils.LOGD(logTag, "---arrItem in adapter:" + adapter.getCount());
						currPage = pageNo;
					} else {
						// An empty page, even one reached by scrolling, hides the list behind the
						// no-result message.
						showError(getString(R.string.txt_no_result_route));
					}
					try {
						int maxPage = Integer.parseInt(transRouteJson.maxPage);
						// maxPage is a count, so the pages are 0 to maxPage - 1. With maxPage "3",
						// after page 1 we get 1 < 2, which is true; after page 2 we get 2 < 2,
						// which is false.
						canLoadMore = currPage < maxPage - 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
						canLoadMore = false;
					}
					Utils.LOGD(logTag, "--transRouteJson.amount:" + transRouteJson.amount + " transRouteJson.numberRoutes:"
							+ transRouteJson.numberRoutes + " size arr:" + (transRouteJson.arrItem != null ? transRouteJson.arrItem.size() : "null"));
				} else {
					showError(getString(R.string.error_default_try_again));
				}
			}
		});
	}

	/**
	 * isClearData true replaces all items and always rebuilds the adapter. False appends and
	 * reuses the existing adapter, building one only when none exists yet.
	 */
	private void handlerData(TransactionRouteJson trsRouteJson, boolean isClearData) {
		if (isClearData) {
			routeItems.clear();
			routeItems.addAll(trsRouteJson.arrItem);
			putDataInListView(routeItems);
		} else {
			routeItems.addAll(trsRouteJson.arrItem);
			if (adapter == null) {
				putDataInListView(routeItems);
			}
			// At this point adapter is non-null, because putDataInListView has just assigned it if
			// it was missing.
			adapter.notifyDataSetChanged();
		}
		Utils.LOGD(logTag, "---arrItem:" + routeItems.size());
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs every time putDataInListView builds a new adapter, and replaces any scroll listener set
	 * before.
	 */
	private void initLoadMore() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (canLoadMore) {// if already no more news -> stop loading
					// For example, firstVisibleItem 20 plus visibleItemCount 10 equals
					// totalItemCount 30, so the last row is on screen; the totalItemCount > 0
					// check stops an empty list from counting as the bottom.
					if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
						// if screen at bottom/touch bottom -> loading more
						Utils.LOGD(logTag, "onScroll: --> bottom + flag=" + flag_loading);
						if (!flag_loading) {
							flag_loading = true;
							Utils.LOGD(logTag, "onScroll: do load more");
							getHistoryTransactionRoute(false, currPage + 1);
						}
					}
				}
			}
		});
	}

	/**
	 * sau khi lấy được data thì thực hiện bind data lên list
	 */
	private void putDataInListView(final ArrayList<TransactionRouteItemJson> items) {
		adapter = new TransRoutesAdapter(items, HistoryActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// items is the list this adapter was built from; the bounds check drops positions
				// outside it.
				if (items != null && position < items.size()) {
					// Taps that MposViewUtils.isFastDoubleClick reports as too quick are ignored,
					// so a double tap opens a single detail screen.
					if (!MposViewUtils.isFastDoubleClick()) {
						Intent intent = new Intent(HistoryActivity.this, ActivityDetailRoute.class);
						intent.putExtra("op.it.routeId", items.get(position).routeId);
						startActivity(intent);
					}
				}
			}
		});
		initLoadMore();
	}

	private void showLoadingMore(boolean bl) {
		vLoadMore.setVisibility(bl ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides the list and shows loadingView with the given text; a later successful handlerData
	 * call makes the list visible again.
	 */
	private void showError(String error) {
		errorText.setText(error);
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
}
