/*
 * Shows the driver's accepted scheduled trips in a list and keeps it refreshed. Each reload clears
 * one shared list and posts the driver id to the schedule accepted-request endpoint. It also posts
 * to the rent endpoint when the driver's fast-rent flag is ACTIVE. Each response is merged into
 * that list by trip id and handed to the adapter, which also toggles the empty view.
 * Passenger-cancel broadcasts trigger a reload and a cancel dialog, and tapping a trip opens the
 * trip activity with that trip.
 */
package vn.galvevik.fragment.ren;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.activity.ren.OnRenActivity;
import vn.galvevik.adapter.AcceptedScheduleTripAdapter;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.LoggerObject;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;

public class AcceptedScheduleTripFragment extends Fragment implements
    AcceptedScheduleTripAdapter.AcceptedScheduleTripListener {

  public static final String TAG = "AcceptedScheduleTrip";

  public AcceptedScheduleTripAdapter mAdapter;
  /**
   * Shared by both requests of a reload: loadData clears it once, and each response only appends
   * trips whose id is not already present.
   */
  public List<ScheduleTripModel> listScheduleTrip;
  public View mContainerNoContent;
  public View mProgressBar;
  public RecyclerView recyclerView;
  public RecyclerView.LayoutManager layoutManager;

  public Gson mGSon;
  /**
   * The host activity, set in onAttach; used for the platform fragment manager that shows dialogs
   * and for the start/stop broadcast registration.
   */
  public Activity context;
  /**
   * Read once in onCreate; its fast-rent flag decides whether loadData also queries the rent
   * endpoint.
   */
  public DriverInfoResponse driverInfoResponse;
  /**
   * Registered in onStart and unregistered in onStop, so it only reacts while the fragment is
   * started.
   */
  public BroadcastReceiver broadcastCancelScheduleFromFireBase = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      handleCancelScheduleByCustomer();
    }
  };

  /**
   * Registered for PASSENGER_CANCEL on the application context from onCreate to onDestroy, so it
   * also fires while the fragment is stopped but not yet destroyed.
   */
  public BroadcastReceiver bcrCancelTrip = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      showCustomerCancelDialog();
      loadData();
    }
  };

  private void findSchedule(List<ScheduleTripModel> schedules) {
    try {
      if (listScheduleTrip.size() != 0) {
        List<ScheduleTripModel> listTemp = new ArrayList<>();
        for (ScheduleTripModel scheduleTripModel : schedules) {
          // index counts the listed trips checked before a match, so reaching the list size means
          // no listed trip has that id. Example: listed ids A and B, incoming B and C: B breaks at
          // index 1, C runs to index 2, equal to the size, so only C is appended.
          int index = 0;
          for (ScheduleTripModel itemTrip : listScheduleTrip) {
            if (scheduleTripModel.getTripId().equals(itemTrip.getTripId())) {
              break;
            } else {
              index++;
            }
          }
          if (index == listScheduleTrip.size()) {
            listTemp.add(scheduleTripModel);
          }
        }
        // New trips are gathered first and added after the loops, because adding to
        // listScheduleTrip while iterating it would throw ConcurrentModificationException.
        listScheduleTrip.addAll(listTemp);
      } else {
        listScheduleTrip.addAll(schedules);
      }
      updateData(listScheduleTrip);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void handleCancelScheduleByCustomer() {
    loadData();
    showCustomerCancelDialog();
  }

  /**
   * The request runs asynchronously; its callback merges the result into listScheduleTrip later,
   * possibly after the other endpoint's callback.
   */
  private void loadAcceptedTrip(String url) {
    showHideProgressBar(true);
    String driverId = DataStoreApp.getInstance(getContext()).getDriverId();
    JSONObject object = new JSONObject();
    try {
      object.put("driverId", driverId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RequestBody
        .create(MediaType.parse("application/json"), object.toString());
    Call<CloudResponseBody> getAcceptedScheduleTripCall = ApiClientFastCar.getApiService()
        .getAcceptedScheduleTrip(
            url, body);
    getAcceptedScheduleTripCall.enqueue(new Callback<CloudResponseBody>() {
      @Override
      public void onResponse(@NotNull Call<CloudResponseBody> call,
          @NotNull Response<CloudResponseBody> response) {
        // The response can arrive after the fragment is detached, when getString, dialogs and the
        // context would fail, so it is dropped.
        if (!isAdded()) {
          return;
        }
        // Logs the endpoint and the raw data, or the text null, to the shared logger before any
        // error handling.
        Singleton.getInstance()
            .addListLogger(new LoggerObject("Đặt lịch : cuốc đã nhận ", url,
                response.body() != null && response.body().getData() != null ? response.body()
                    .getData().toString() : "null"));
        showHideProgressBar(false);
        if (response.body() == null || !response.isSuccessful()) {
          // The trips the other endpoint already merged stay listed; with none, the no-content view
          // shows.
          updateData(listScheduleTrip);
          // The code and message come from the server's envelope; with no body, the HTTP status
          // code and reason are used instead.
          int errCode = response.body() != null ? response.body().getCode() : response.code();
          String errMsg =
              response.body() != null ? response.body().getMessage() : response.message();
          showErrorDialog(errCode, errMsg);
          return;
        }
        try {
          // The data element is parsed into a trip list; a parse failure is only printed, and
          // nothing on screen is updated.
          List<ScheduleTripModel> resData = mGSon.fromJson(response.body().getData(),
              new TypeToken<List<ScheduleTripModel>>() {
              }.getType());
          findSchedule(resData);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<CloudResponseBody> call, Throwable t) {
        if (!isAdded()) {
          return;
        }
        showHideProgressBar(false);
        // Network failure: redraw with whatever the other request has merged, then show the
        // connectivity toast.
        updateData(listScheduleTrip);
        showToastError();
      }
    });
  }

  /**
   * Clearing once before both requests lets a reload drop trips that are no longer returned, since
   * findSchedule only ever adds.
   */
  private void loadData() {
    if (listScheduleTrip != null) {
      listScheduleTrip.clear();
    }
    loadAcceptedTrip(EndpointFastCar.getEndPointkey("cfcb.sche.driver-get-accepted-request"));

    // The rent endpoint is queried only when driver info was loaded and its flag is exactly
    // ACTIVE.
    if (driverInfoResponse != null && "ACTIVE"
        .equals(driverInfoResponse.getShowFastRent())) {
      loadAcceptedTrip(EndpointFastCar.getEndPointkey("cfcb.rent.driver-get-accepted-request"));
    }
  }

  private void registerBroadCast() {
    IntentFilter intentFilter = new IntentFilter("vn.galvevik.fast.car.schedule.customer.cancel");
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(broadcastCancelScheduleFromFireBase, intentFilter);
  }

  /**
   * Reached from broadcasts that can arrive when the fragment has no host, where getString would
   * throw, hence the isAdded check.
   */
  private void showCustomerCancelDialog() {
    if (!isAdded()) {
      return;
    }
    FragmentManager fragmentManager = context.getFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    // Any dialog already shown under TAG is removed in the same transaction, so a new cancel or
    // error dialog replaces it instead of stacking.
    android.app.Fragment prev = fragmentManager.findFragmentByTag(TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    DialogError dialogError =
        DialogError.newInstance(getContext(),
            getString(R.string.cancel_route),
            LibErrorCodeML.getReasonCancelByType(getContext(), "PASSENGER_ASK"));
    dialogError.show(ft, TAG);
  }

  /**
   * Has no isAdded check of its own; its only caller checks isAdded first.
   */
  private void showErrorDialog(int errCode, String errMsg) {
    FragmentManager fragmentManager = context.getFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    android.app.Fragment prev = fragmentManager.findFragmentByTag(TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);
    DialogError dialogError =
        DialogError.newInstance(getContext(),
            errCode,
            errMsg);
    dialogError.show(ft, TAG);
  }

  private void showHideProgressBar(boolean flag) {
    if (flag) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
    }
  }

  private void showNoContent(boolean flag) {
    if (mContainerNoContent != null) {
      // INVISIBLE keeps the empty view's space in the layout, unlike the GONE used for the
      // progress bar.
      mContainerNoContent.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }
  }

  private void showToastError() {
    Toast.makeText(getContext(),
        getString(R.string.check_internet),
        Toast.LENGTH_LONG).show();
  }

  private void startRenActivity(final ScheduleTripModel trip) {
    Intent intent = new Intent(getActivity(), OnRenActivity.class);
    intent.putExtra("schedule_trip_model", trip);
    startActivity(intent);
  }

  private void unregisterBroadCast() {
    LocalBroadcastManager.getInstance(context)
        .unregisterReceiver(broadcastCancelScheduleFromFireBase);
  }

  /**
   * Shows the empty view for a null or empty list, hides it otherwise, then hands the same list to
   * the adapter and redraws every row.
   */
  private void updateData(List<ScheduleTripModel> data) {
    if (data != null && !data.isEmpty()) {
      showNoContent(false);
    } else {
      showNoContent(true);
    }
    if (mAdapter != null) {
      mAdapter.updateData(data);
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host is not an Activity; the dialog and broadcast helpers
    // need this field.
    this.context = (Activity) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mGSon = new Gson();
    driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
    // Created here rather than in onCreateView, so the list outlives view recreation.
    listScheduleTrip = new ArrayList<>();
    // Register receiver for trips cancelled by the passenger
    LocalBroadcastManager.getInstance(MyApplication.getContext())
        .registerReceiver(bcrCancelTrip, new IntentFilter("PASSENGER_CANCEL"));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_schedule_accepted, container, false);
    mProgressBar = view.findViewById(R.id.rlProgressBar);
    mContainerNoContent = view.findViewById(R.id.containerNoContent);
    mAdapter = new AcceptedScheduleTripAdapter(this);
    recyclerView = view.findViewById(R.id.my_recycler_view);
    // Tells the RecyclerView its own size does not change with the adapter contents.
    recyclerView.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(mAdapter);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregister receiver for trips cancelled by the passenger
    if (bcrCancelTrip != null) {
      LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(bcrCancelTrip);
    }
  }

  @Override
  public void onReceivedItemClicked(final ScheduleTripModel trip) {
    // Adapter callback for a tapped row; the trip is passed to the activity as an intent extra.
    startRenActivity(trip);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including when returning from the trip activity.
    loadData();
  }

  @Override
  public void onStart() {
    super.onStart();
    registerBroadCast();
  }

  @Override
  public void onStop() {
    super.onStop();
    unregisterBroadCast();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // For a pager tab: reload when it becomes visible, but only once resumed, since before that
    // onResume will load anyway and the view may not exist yet.
    if (isVisibleToUser && isResumed()) {
      loadData();
    }
  }
}
