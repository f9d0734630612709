/*
 * Shows a driver the scheduled and rental trip requests currently being broadcast, and lets the
 * driver accept or skip each one. loadData picks one or both request endpoints from the spinner
 * filter and the driver's feature flags. It calls them synchronously and appends every parsed trip
 * to listScheduleTrip, then hands that list to the adapter and to ScheduleManager. Accept and skip
 * are sent asynchronously for a single item, whose row shows a processing state until the reply
 * arrives. Both then reload the list, and a successful accept asks the listener to switch to the
 * accepted-trip screen.
 */
package vn.galvevik.fragment.ren;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.BroadcastingScheduleTripAdapter;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.LoggerObject;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.ScheduleManager;

/**
 * The adapter calls back into onAccepted and onSkipped with the row position and its model, so
 * this fragment owns all network work for the list.
 */
public class BroadcastingScheduleTripFragment extends Fragment implements BroadcastingScheduleTripAdapter.IncomingScheduleListener {

	private Activity activity;
	private static final String TAG = "BroadcastingSchedule";
	private Gson mGSon;
	private RecyclerView mRecyclerView;
	private BroadcastingScheduleTripAdapter mAdapter;
	private View mProgressBar, mContainerNoContent;
	/**
	 * Set only through newInstance; when true, view creation starts a load immediately instead of
	 * waiting for visibility or a spinner selection.
	 */
	private boolean mIsLoadInCreateView;
	/**
	 * listScheduleTrip is the single working list: loadData clears it, each endpoint appends to
	 * it, and the same instance goes to the adapter and ScheduleManager.
	 */
	private List<ScheduleTripModel> listScheduleTrip,listSchedule,listRent;
	private Spinner spinnerFilter;
	/**
	 * Index of the selected spinner entry: 0 shows all trips, 1 only scheduled trips, 2 only
	 * rentals; loadData switches on it to choose which endpoints to call.
	 */
	private int positionFilter = 0 ;
	private DataStoreApp mDataStore;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Read once in onCreate; its ShowSchedule and ShowFastRent values must equal "ACTIVE" for the
	 * matching endpoint to be queried, and when it is null nothing is requested.
	 */
	private DriverInfoResponse driverInfoResponse;
	private IListScheduleListener mListener;

	public BroadcastingScheduleTripFragment() {
	}

	/**
	 * Both values are stored in plain fields, not in the arguments Bundle. A fragment rebuilt by
	 * the system through the empty constructor therefore has a null listener and a false load
	 * flag.
	 */
	public static BroadcastingScheduleTripFragment newInstance(IListScheduleListener listener, boolean isLoadInCreateView) {
		BroadcastingScheduleTripFragment fragment = new BroadcastingScheduleTripFragment();
		fragment.mListener = listener;
		fragment.mIsLoadInCreateView = isLoadInCreateView;
		return fragment;
	}

	@Override
	public void onSkipped(int position, ScheduleTripModel item) {
		skipScheduleTrip(position, item);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an Activity; the cast throws otherwise, and onCreate needs this
		// reference to obtain DataStoreApp.
		activity = (Activity) context;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGSon = new Gson();
		listScheduleTrip = new ArrayList<>();
		listSchedule = new ArrayList<>();
		listRent = new ArrayList<>();
		// The driver info is captured here, so flag changes made later in DataStoreFastCar are not
		// seen until the fragment is created again.
		driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
		mDataStore = DataStoreApp.getInstance(activity);

		// The two load methods call Retrofit's blocking execute() from the calling thread.
		// Permitting everything in the thread policy keeps Android from rejecting network calls
		// made on the main thread.
		if (Build.VERSION.SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_schedule_in_comming, container, false);
		mProgressBar = view.findViewById(R.id.rlProgressBar);
		mContainerNoContent = view.findViewById(R.id.containerNoContent);
		mAdapter = new BroadcastingScheduleTripAdapter(this);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
		spinnerFilter = (Spinner) view.findViewById(R.id.schedule_in_comming_spinner_filter);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.schedule_in_comming_refresh);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager lim = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(lim);
		mRecyclerView.setAdapter(mAdapter);
		// The listener's top and bottom hooks are empty in its own class, so scrolling triggers
		// nothing here.
		mRecyclerView.addOnScrollListener(new OnVerticalScrollListener());


		// This load runs before the spinner adapter is attached, but spinnerFilter is already
		// bound, so loadData can still apply positionFilter to it.
		if (mIsLoadInCreateView) {
			loadData();
		}
		addItemsOnSpinnerFilter();
		onRefresh();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Reloads whenever a resumed fragment becomes the visible page, so the list is refreshed
		// on each return to it.
		if (isVisibleToUser && isResumed()) {
			loadData();
		}
	}

	private void onRefresh() {
		// A swipe simply reruns loadData with the current filter; loadData itself stops the
		// refresh indicator.
		swipeRefreshLayout.setOnRefreshListener(() -> loadData());
	}

	/**
	 * The order of these three entries must match the positionFilter cases in loadData: all, then
	 * normal, then rent.
	 */
	public void addItemsOnSpinnerFilter() {
		List<String> scheduleType = new ArrayList<>();
		scheduleType.add(getString(R.string.all_category));
		scheduleType.add(getString(R.string.filter_normal));
		scheduleType.add(getString(R.string.filter_rent));
		ScheduleTypeAdapter adapter = new ScheduleTypeAdapter(getContext(), R.layout.item_spinner_schedule_type,scheduleType);
		spinnerFilter.setAdapter(adapter);

		spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
				// Storing the position before loading matters because loadData re-applies
				// positionFilter to the spinner and switches on it.
				positionFilter = position ;
				loadData();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	@Override
	public void onAccepted(int position, ScheduleTripModel item) {
		// Nothing is sent until the driver confirms in the dialog. accept then runs
		// acceptScheduleTrip with the model the dialog returns and the original row position, and
		// close leaves the list untouched.
		ConfirmAcceptScheduleFragment.newInstance(new ConfirmAcceptScheduleFragment.CarScheduleSuccessListener() {
			@Override
			public void accept(ScheduleTripModel model) {
				acceptScheduleTrip(position, model);
			}

			@Override
			public void close() {

			}
		}, item).show(getFragmentManager());
	}

	/**
	 * The superclass is built without the list, so getCount, getItem and getView are overridden to
	 * read from dataList instead.
	 */
	private final class ScheduleTypeAdapter extends ArrayAdapter<String> {
		private List<String> dataList;

		public ScheduleTypeAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId);
			this.dataList = objects;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		public List<String> getDataList() {
			return dataList;
		}

		@Override
		public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
			// A recycled row view is reused and only its title text is reset.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_spinner_schedule_type, parent, false);
			}

			TextView typeCategory = (TextView) convertView.findViewById(R.id.tv_title);
			typeCategory.setText(dataList.get(position));

			return convertView;
		}

		@Override
		public String getItem(int position) {
			return dataList.get(position);
		}
	}

	/**
	 * Every request here is blocking, so by the time the switch ends the list holds all results.
	 * With filter 0 and both flags "ACTIVE", scheduled trips come first, followed by rental trips.
	 * Clearing first stops a reload from duplicating rows, and a failed or skipped request just
	 * leaves its part empty.
	 */
	private void loadData() {
		showHideProgressBar(true);
		if (spinnerFilter != null){
			spinnerFilter.setSelection(positionFilter);
		}

		if (listScheduleTrip != null) {
			listScheduleTrip.clear();
		}

		switch (positionFilter) {
			case 0:
				// Cases 0 and 1 share this check, and cases 0 and 2 share the rental check, so
				// "all" is the union of the other two filters.
				if (driverInfoResponse != null && "ACTIVE".equals(driverInfoResponse.getShowSchedule())) {
					loadIncomingTrip(EndpointFastCar.getEndPointkey("cfcb.sche.driver-get-broadcasting-request"));
				}
				if (driverInfoResponse != null && "ACTIVE".equals(driverInfoResponse.getShowFastRent())) {
					loadIncomingTripRent(EndpointFastCar.getEndPointkey("cfcb.rent.driver-get-broadcasting-request"));
				}
				break;
			case 1:
				if (driverInfoResponse != null && "ACTIVE".equals(driverInfoResponse.getShowSchedule())) {
					loadIncomingTrip(EndpointFastCar.getEndPointkey("cfcb.sche.driver-get-broadcasting-request"));
				}
				break;
			case 2:
				if (driverInfoResponse != null && "ACTIVE".equals(driverInfoResponse.getShowFastRent())) {
					loadIncomingTripRent(EndpointFastCar.getEndPointkey("cfcb.rent.driver-get-broadcasting-request"));
				}
				break;
		}

		swipeRefreshLayout.setRefreshing(false);
		showHideProgressBar(false);
		updateData(listScheduleTrip);
		// ScheduleManager receives the same list instance that the next loadData will clear and
		// refill.
		ScheduleManager.getInstance().updateList(listScheduleTrip);
	}

	/**
	 * Builds the shared request body for both listing endpoints. When no vehicle info is stored,
	 * the vehicle type list and fare method are sent as empty strings. The method returns null if
	 * any put fails, and callers then skip the request.
	 */
	private JSONObject getJSONObject() {
		String driverId = mDataStore.getDriverId();
		String cid = mDataStore.getCid();
		String zid = mDataStore.getZid();
		// The current coordinates from LocationManagers are sent as strings, not numbers.
		String latitude = String.valueOf(LocationManagers.getInstance().getLat());
		String longitude = String.valueOf(LocationManagers.getInstance().getLng());
		VehicleResponse vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
		String listVehicleType = vehicleResponse != null ? vehicleResponse.getListVehicleType() : "";
		String fareMethod = vehicleResponse != null ? vehicleResponse.getFareMethod() : "";
		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("driverId", driverId);
			reqJSON.put("latitude", latitude);
			reqJSON.put("longitude", longitude);
			reqJSON.put("listVehicleType", listVehicleType);
			reqJSON.put("cid", cid);
			reqJSON.put("zid", zid);
			reqJSON.put("fareMethod", fareMethod);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return reqJSON;
	}

	/**
	 * Sends the scheduled-trip request and blocks until the reply arrives. A log entry is added
	 * for every reply, including failed ones, with "null" when there is no data. Only a successful
	 * HTTP reply whose body reports a true result is parsed as a JSON array of trips and appended.
	 * An IOException shows the connection toast and adds nothing.
	 */
	private void loadIncomingTrip(String endPoint) {
		JSONObject reqJSON = getJSONObject();

        if (reqJSON == null){
        	return;
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqJSON.toString());
		try {
			// execute() runs on the current thread, which is why onCreate relaxes the StrictMode
			// thread policy.
			Response<CloudResponseBody> response = ApiClientFastCar.getApiService().getBroadcastingScheduleTrip(endPoint, body).execute();
			Singleton.getInstance().addListLogger(new LoggerObject("Đặt lịch : cuốc chưa nhận schedule ",endPoint,response.body() != null && response.body().getData() != null ? response.body().getData().toString() : "null"));

			if (response.body() != null && response.isSuccessful() && response.body().isResult()) {
				List<ScheduleTripModel> list = mGSon.fromJson(response.body().getData(), new TypeToken<List<ScheduleTripModel>>() {
				}.getType());
				listScheduleTrip.addAll(list);
			}
			swipeRefreshLayout.setRefreshing(false);
		} catch (IOException e) {
			e.printStackTrace();
			showToastError();
		}
	}

	/**
	 * Same flow as loadIncomingTrip and the same service method, but called with the rental
	 * endpoint key, so both kinds end up in one list.
	 */
	private void loadIncomingTripRent(String endPoint) {
		JSONObject reqJSON = getJSONObject();
		if (reqJSON == null){
			return;
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqJSON.toString());
		try {
			Response<CloudResponseBody> response = ApiClientFastCar.getApiService().getBroadcastingScheduleTrip(endPoint, body).execute();
			Singleton.getInstance().addListLogger(new LoggerObject("Đặt lịch : cuốc chưa nhận rent",endPoint, response.body() != null && response.body().getData() != null? response.body().getData().toString() : "null"));
			if (response.body() != null && response.isSuccessful() && response.body().isResult()) {
				List<ScheduleTripModel> list = mGSon.fromJson(response.body().getData(), new TypeToken<List<ScheduleTripModel>>() {
				}.getType());
				listScheduleTrip.addAll(list);
			}
			swipeRefreshLayout.setRefreshing(false);
		} catch (IOException e) {
			e.printStackTrace();
			showToastError();
		}
	}

	/**
	 * Marks the row as processing and shows the progress bar before sending. If no vehicle info is
	 * stored, vehicleId is sent as 0.
	 */
	private void acceptScheduleTrip(int position, ScheduleTripModel mItem) {
		updateProcessingItemInAdapter(position, mItem, true);
		showHideProgressBar(true);
		String driverId = mDataStore.getDriverId();
		String requestKey = mItem.getRequestKey();
		VehicleResponse vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
		int vehicleId = vehicleResponse != null ? vehicleResponse.getVehicleId() : 0;

		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("driverId", driverId);
			reqJSON.put("requestKey", requestKey);
			reqJSON.put("vehicleId", vehicleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If a put fails, the body still contains whichever fields were added before the failure.
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqJSON.toString());
		String endPoint;
		// A non-empty package name marks the item as a rental, so the rental accept endpoint is
		// used; otherwise the scheduled one is.
		if (!TextUtils.isEmpty(mItem.getPackageName())) {
			endPoint = EndpointFastCar.getEndPointkey("cfcb.rent.driver-accept");
		} else {
			endPoint = EndpointFastCar.getEndPointkey("cfcb.sche.driver-accept");
		}
		ApiClientFastCar.getApiService().acceptScheduleTrip(endPoint, body).enqueue(new Callback<CloudResponseBody>() {
			@Override
			public void onResponse(@NotNull Call<CloudResponseBody> call, @NotNull Response<CloudResponseBody> response) {
				// The reply can arrive after the fragment is detached; returning early avoids
				// touching views, getContext or getString without a host.
				if (!isAdded()) {
					return;
				}

				showHideProgressBar(false);
				updateProcessingItemInAdapter(position, mItem, false);
				if (response.body() != null && response.isSuccessful() && response.body().isResult()) {
					switchToAcceptedTripFragment();
				} else {

					// Prefers the server's code and message from the body, and falls back to the
					// HTTP status code and reason when there is no body.
					int code = response.body() != null ? response.body().getCode() : response.code();
					String message = response.body() != null ? response.body().getMessage() : response.message();

					showErrorDialog(code, message);
				}

				// Runs after both success and error, so the list always reflects the server state
				// once the accept has been handled.
				loadData();
			}

			@Override
			public void onFailure(@NotNull Call<CloudResponseBody> call, @NotNull Throwable t) {
				if (!isAdded()) {
					return;
				}

				updateProcessingItemInAdapter(position, mItem, false);
				showHideProgressBar(false);
				showToastError();
			}
		});
	}

	/**
	 * Mirrors acceptScheduleTrip with the skip endpoints and the same body fields, but a
	 * successful skip only reloads the list.
	 */
	private void skipScheduleTrip(int position, ScheduleTripModel mItem) {
		updateProcessingItemInAdapter(position, mItem, true);
		showHideProgressBar(true);
		String driverId = mDataStore.getDriverId();
		String requestKey = mItem.getRequestKey();
		VehicleResponse vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
		int vehicleId = vehicleResponse != null ? vehicleResponse.getVehicleId() : 0;

		JSONObject reqJSON = new JSONObject();
		try {
			reqJSON.put("driverId", driverId);
			reqJSON.put("requestKey", requestKey);
			reqJSON.put("vehicleId", vehicleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqJSON.toString());
		String endPoint;
		if (!TextUtils.isEmpty(mItem.getPackageName())) {
			endPoint = EndpointFastCar.getEndPointkey("cfcb.rent.driver-skip");
		} else {
			endPoint = EndpointFastCar.getEndPointkey("cfcb.sche.driver-skip");
		}
		ApiClientFastCar.getApiService().skipScheduleTrip(endPoint, body).enqueue(new Callback<CloudResponseBody>() {
			@Override
			public void onResponse(@NotNull Call<CloudResponseBody> call, @NotNull Response<CloudResponseBody> response) {
				if (!isAdded()) {
					return;
				}

				updateProcessingItemInAdapter(position, mItem, false);

				// On success the progress bar is not hidden here; the following loadData call
				// hides it.
				if (response.body() == null || !response.isSuccessful() || !response.body().isResult()) {

					showHideProgressBar(false);

					int code = response.body() != null ? response.body().getCode() : response.code();
					String message = response.body() != null ? response.body().getMessage() : response.message();

					showErrorDialog(code, message);
				}

				loadData();
			}

			@Override
			public void onFailure(@NotNull Call<CloudResponseBody> call, @NotNull Throwable t) {
				if (!isAdded()) {
					return;
				}

				updateProcessingItemInAdapter(position, mItem, false);
				showHideProgressBar(false);
				showToastError();
			}
		});
	}

	private void updateResponseData(Response<CloudResponseBody> response) {
		updateData(null);

		int code = response.body() != null ? response.body().getCode() : response.code();
		String message = response.body() != null ? response.body().getMessage() : response.message();

		showErrorDialog(code, message);
	}

	/**
	 * A null or empty list shows the no-content panel. The adapter still receives the list
	 * unchanged, including null.
	 */
	private void updateData(List<ScheduleTripModel> listData) {
		if (listData != null && !listData.isEmpty()) {
			// show list
			showNoContent(false);
		} else {
			// no content
			showNoContent(true);
		}

		updateAdapter(listData);
	}

	private void updateAdapter(List<ScheduleTripModel> listData) {
		// cập nhật adapter
		if (mAdapter != null) {
			mAdapter.updateData(listData);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void showNoContent(boolean isShow) {
		if (mContainerNoContent != null) {
			// INVISIBLE keeps the panel's layout space, whereas the progress bar uses GONE.
			int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
			mContainerNoContent.setVisibility(visibility);
		}
	}

	/**
	 * mProgressBar is bound in onCreateView, so this must not run before the view exists.
	 */
	private void showHideProgressBar(boolean isShow) {
		if (isShow) {
			// show progressbar
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Any dialog already shown under TAG is removed in the same transaction, so only one error
	 * dialog is visible at a time. This uses the platform FragmentManager of the host activity,
	 * and requireNonNull throws if the fragment is detached.
	 */
	public void showErrorDialog(int code, String message) {
		FragmentManager fm = Objects.requireNonNull(getActivity()).getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		android.app.Fragment prev = fm.findFragmentByTag(TAG);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DialogError dialog = DialogError.newInstance(getContext(), code, message);
		dialog.show(ft, TAG);
	}

	public void showToastError() {
		// The toast always shows the connection-check message, whatever the failure was.
		Toast.makeText(getContext(), getString(R.string.check_internet), Toast.LENGTH_LONG).show();
	}

	/**
	 * The flag lives on the model itself, so the adapter reads isProgressing when it rebinds the
	 * row at that position.
	 */
	private void updateProcessingItemInAdapter(int position, ScheduleTripModel mItem, boolean isProcessing) {
		if (mItem != null && mAdapter != null) {
			mItem.isProgressing = isProcessing;
			mAdapter.notifyItemChanged(position);
		}
	}

	private void switchToAcceptedTripFragment() {
		// Without a listener, a successful accept only reloads the list and the screen does not
		// switch.
		if (mListener != null) {
			mListener.switchToAcceptedTripFragment();
		}
	}

	/**
	 * Acts only when scrolling stops. The top check runs first, so a list short enough to fit on
	 * screen reports reaching the top and never the bottom.
	 */
	public static class OnVerticalScrollListener extends RecyclerView.OnScrollListener {
		public static final int DIRECTION_UP = -1;
		public static final int DIRECTION_DOWN = 1;

		public void onReachedTop() {
		}

		public void onReachedBottom() {
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				if (!recyclerView.canScrollVertically(DIRECTION_UP)) {
					onReachedTop();
				} else if (!recyclerView.canScrollVertically(DIRECTION_DOWN)) {
					onReachedBottom();
				}
			}
		}
	}

	private List<ScheduleTripModel> findSchedule(int positionFilter) {
		if (listScheduleTrip == null || listScheduleTrip.size() == 0){
			return null;
		}
		switch (positionFilter) {
			case 0:
				return listScheduleTrip;
			case 1:
				 List<ScheduleTripModel> list1 = new ArrayList<>();
				for (ScheduleTripModel item : listScheduleTrip){
					if (!"RENT".equals(item.getRequestCarType())){
						list1.add(item);
					}
				}
				return list1;
			case 2:
				List<ScheduleTripModel> list2 = new ArrayList<>();
				for (ScheduleTripModel item : listScheduleTrip){
					if ("RENT".equals(item.getRequestCarType())){
						list2.add(item);
					}
				}
				return list2;
		}
		return listScheduleTrip;
	}
}
