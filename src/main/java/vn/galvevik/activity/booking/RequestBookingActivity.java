package vn.galvevik.activity.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.adapter.RequestJourneyAdapter;
import vn.galvevik.background.HandleDispatchWorkerThread;
import vn.galvevik.custom.view.MposViewUtils;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.utils.DispatchRingtone;

/**
 * Offers the ride requests that the dispatch poller (HandleDispatchWorkerThread) found for the
 * driver and did not auto-accept. Each row can be accepted or skipped. A skipped request key is
 * added to the poller's skip list so it is not offered again. After an accept the row keeps its
 * waiting look until the poller sees the trip and opens OnTripActivity; when the dispatch ends the
 * poller calls stopDispatch and this screen closes.
 */
public class RequestBookingActivity extends BaseActivity implements RequestJourneyAdapter.RequestJourneyAdapterListerner {

    public static final String TAG = "RequestBookingActivity";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String ACTION_STOP_DISPATCH = "vn.galvevik.fast.car.request.booking.stop";
    /**
     * Status the adapter gives a row once it is accepted; it shows the waiting look.
     */
    public static final String STATUS_ACCEPTED = "ON_OTHER_ACCEPTED";

    public RecyclerView recyclerView;
    public RequestJourneyAdapter adapter;
    public List<RequestCarInfoResponse> requests = new ArrayList<>();
    /**
     * Keys accepted on this screen; a refreshed list keeps their waiting look.
     */
    public Set<String> acceptedKeys = new HashSet<>();
    public DispatchRingtone mRingtone;

    public BroadcastReceiver brStopDispatch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Opens the screen, or gives the list to the open one through onNewIntent. Called with the
     * application context, hence the new-task flag.
     */
    public static void show(Context context, List<RequestCarInfoResponse> requests) {
        Intent intent = new Intent(context, RequestBookingActivity.class);
        intent.putExtra(EXTRA_DATA, new ArrayList<>(requests));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The dispatch poller has ended, so the offers no longer stand: the open screen closes.
     */
    public static void stopDispatch(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STOP_DISPATCH));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_booking);
        MposViewUtils.lightScreen(this);
        mRingtone = new DispatchRingtone(this);

        recyclerView = (RecyclerView) findViewById(R.id.request_booking_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RequestJourneyAdapter(this, requests);
        adapter.setRequestJourneyAdapterListerner(this);
        recyclerView.setAdapter(adapter);

        LocalBroadcastManager.getInstance(this).registerReceiver(brStopDispatch, new IntentFilter(ACTION_STOP_DISPATCH));
        // The poller may have ended before this screen came up; then nothing is on offer.
        if (HandleDispatchWorkerThread.sHandleDispatchWork == null) {
            finish();
            return;
        }
        setRequests(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setRequests(intent);
    }

    @Override
    public void onDestroy() {
        if (mRingtone != null) {
            mRingtone.stop();
        }
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(brStopDispatch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void setRequests(Intent intent) {
        List<RequestCarInfoResponse> list = null;
        try {
            list = (List<RequestCarInfoResponse>) intent.getSerializableExtra(EXTRA_DATA);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        boolean hasNew = false;
        List<RequestCarInfoResponse> newList = new ArrayList<>();
        if (list != null) {
            for (RequestCarInfoResponse item : list) {
                if (item == null || HandleDispatchWorkerThread.isSkipped(item.getRequestKey())) {
                    continue;
                }
                if (acceptedKeys.contains(item.getRequestKey())) {
                    item.setStatus(STATUS_ACCEPTED);
                } else if (!containsKey(requests, item.getRequestKey())) {
                    hasNew = true;
                }
                newList.add(item);
            }
        }
        requests.clear();
        requests.addAll(newList);
        adapter.notifyDataSetChanged();
        if (requests.isEmpty()) {
            finish();
            return;
        }
        // Rings for requests not offered before on this screen.
        if (hasNew && mRingtone != null) {
            mRingtone.start();
        }
    }

    private static boolean containsKey(List<RequestCarInfoResponse> list, String requestKey) {
        for (RequestCarInfoResponse item : list) {
            if (item.getRequestKey() != null && item.getRequestKey().equals(requestKey)) {
                return true;
            }
        }
        return false;
    }

    private RequestBody createBody(String requestKey, Boolean acceptedAllowFlag) throws Exception {
        JSONObject param = new JSONObject();
        param.put("requestKey", requestKey);
        DriverInfoResponse driverInfo = DataStoreFastCar.getInstance().getDriverInfoStore();
        if (driverInfo != null) {
            param.put("driverId", driverInfo.getDriverId());
        }
        if (acceptedAllowFlag != null) {
            param.put("acceptedAllowFlag", acceptedAllowFlag.booleanValue());
        }
        return RequestBody.create(MediaType.parse("application/json"), param.toString());
    }

    /**
     * The adapter has already given the row the waiting look. A refused accept puts it back on
     * offer with the server's message.
     */
    @Override
    public void onAccept(int position) {
        if (position < 0 || position >= requests.size()) {
            return;
        }
        mRingtone.stop();
        final RequestCarInfoResponse item = requests.get(position);
        final String requestKey = item.getRequestKey();
        acceptedKeys.add(requestKey);
        adapter.notifyItemChanged(position);
        try {
            ApiClientFastCar.getApiService()
                    .post(EndpointFastCar.getEndPointkey(EndpointFastCar.FGAWS_EndPointKey_CFCBAcceptRequest),
                            createBody(requestKey, null))
                    .enqueue(new CallbackResApi(this, true) {
                        @Override
                        public void onSuccess(JsonElement data) {
                            // The poller, running while this screen is open, opens the trip screen once the
                            // server moves the driver on; a second one started here would open it twice, at
                            // times without its trip.
                        }

                        @Override
                        public void onError(String code, String message) {
                            acceptedKeys.remove(requestKey);
                            for (int index = 0; index < requests.size(); index++) {
                                RequestCarInfoResponse current = requests.get(index);
                                if (requestKey != null && requestKey.equals(current.getRequestKey())) {
                                    current.setStatus("BROADCASTED");
                                    adapter.notifyItemChanged(index);
                                }
                            }
                            Toast.makeText(RequestBookingActivity.this,
                                    TextUtils.isEmpty(message) ? getString(R.string.error_load_fail) : message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request leaves the list at once and is not offered again; the server is told without
     * waiting for its answer.
     */
    @Override
    public void onSkip(int position) {
        if (position < 0 || position >= requests.size()) {
            return;
        }
        mRingtone.stop();
        RequestCarInfoResponse item = requests.remove(position);
        adapter.notifyDataSetChanged();
        HandleDispatchWorkerThread.addSkipRequest(item.getRequestKey());
        try {
            ApiClientFastCar.getApiService()
                    .skipRequestCar(EndpointFastCar.getEndPointkey(EndpointFastCar.FGAWS_EndPointKey_CFCBSkipRequest),
                            createBody(item.getRequestKey(), false))
                    .enqueue(new Callback<CloudResponseBody>() {
                        @Override
                        public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                        }

                        @Override
                        public void onFailure(Call<CloudResponseBody> call, Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requests.isEmpty()) {
            finish();
        }
    }
}
