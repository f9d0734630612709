/*
 * Shows a driver's statistics panel: today's earnings, rating, pickup and cancel rates, online
 * time and the online-hours window. When the view is created, the fragment binds its views, reads
 * the stored driver and vehicle info, and starts four independent async requests. Each response
 * writes fields and calls updateData, which redraws from whatever values have arrived; -1 means
 * not yet loaded. Local broadcasts registered in onCreate trigger a redraw, a fresh earnings
 * request or an online-time update. The statistic and earnings requests open a new session and
 * repeat themselves when the server replies with error code 1002.
 */
package vn.galvevik.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.adapter.HomeAdapter;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.object.TypeConfig;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.fragment.BaseFragment;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.Priority;
import vn.galvevik.model.PriorityModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.DateManagers;
import vn.galvevik.utils.MyTextUtils;

public class HomeStatisticalFragment extends BaseFragment {
    @BindView(R.id.tvTimeOnline)
    public TextView tvTimeOnline;

    @BindView(R.id.tvEarnToday)
    public TextView tvEarnToday;

    @BindView(R.id.tvRate)
    public TextView tvRate;

    @BindView(R.id.tvSkip)
    public TextView tvSkip;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.headerLayout)
    public ConstraintLayout headerLayout;

    @BindView(R.id.tvTitleTimeOnline)
    public AppCompatTextView tvTitleTimeOnline;

    /**
     * Set in onAttach and used by init to build dataStore, so the fragment must be attached before
     * onCreateView runs.
     */
    public AppCompatActivity appCompatActivity;
    public VehicleResponse vehicleResponse = null;
    public DriverInfoResponse driverInfoResponse = null;
    /**
     * countService counts enabled vehicle types, and countPriofiry counts the preference flags
     * equal to 1. updateData draws neither of them; countPriofiry is only saved to dataStore.
     */
    public int countService = 0;
    public int countPriofiry = 0;
    public DataStoreApp dataStore;

    /**
     * -1 means no server value has arrived yet. updateData and appendString render it as "---".
     */
    public double rate = -1, skip = -1, pickupRate = -1, acceptRate = -1, cancel = -1;
    public int amount = -1;

    public HomeAdapter.ExpandListener expandListener;
    public boolean statistic = false, isAmount = false;

    /**
     * The continuation run after a session-init request succeeds. onCallBank is called only on the
     * success path of initConnectionDriver.
     */
    public interface CallbackInitSession {
        void onCallBank();
    }

    public CallbackInitSession callbackInitSession = null;

    /**
     * If either store returns null, the request builders below throw inside their own try blocks
     * and that request is skipped.
     */
    private void init() {
        vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
        driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
        dataStore = new DataStoreApp(appCompatActivity);
        initData();
    }

    private void initData() {
        // The earnings request waits for a successful session init. The other three start at once,
        // so responses arrive in no fixed order, and each one redraws on its own.
        initConnectionDriver(this::getAmount);
        getStatistic();
        getServiceConfig();
        getPriority();
    }

    private void getPriority() {

        // The body is the raw driver-id string, not a JSON object, although it is sent with a JSON
        // media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataStore.getDriverId());

        ApiClientFastCar.getApiService().getPriority(EndpointFastCar.getEndPointkey("cfcb.drm.dif.get-config"), body)
                .enqueue(new retrofit2.Callback<Priority>() {
                    @Override
                    public void onFailure(Call<Priority> call, Throwable e) {
                        // On failure the count is reset, but nothing is stored and the panel is
                        // not redrawn.
                        countPriofiry = 0;
                    }

                    @Override
                    public void onResponse(Call<Priority> call, Response<Priority> response) {
                        Priority priority = response.body();
                        // The count is reset before counting so repeated responses don't add up. A
                        // null body or null data leaves it at 0 and skips both saving and the
                        // redraw.
                        countPriofiry = 0;
                        if (priority == null) return;
                        PriorityModel priorityModel = priority.getData();

                        if (priorityModel != null) {
                            // For example, card 1, cash 0, short 1, long 1, male 0, female 0 gives
                            // a count of 3.
                            if (priorityModel.getPrefPmtCard() == 1) {
                                countPriofiry++;
                            }
                            if (priorityModel.getPrefPmtCash() == 1) {
                                countPriofiry++;
                            }

                            if (priorityModel.getPrefTripShort() == 1) {
                                countPriofiry++;
                            }

                            if (priorityModel.getPrefTripLong() == 1) {
                                countPriofiry++;
                            }

                            if (priorityModel.getPrefGenderMale() == 1) {
                                countPriofiry++;
                            }

                            if (priorityModel.getPrefGenderFemale() == 1) {
                                countPriofiry++;
                            }

                            dataStore.setCountPriofiry(countPriofiry);

                            updateData();
                        }


                    }
                });

    }


    private void getServiceConfig() {
        // A failed put is only logged. The body is still sent with whichever keys were added.
        JSONObject object = new JSONObject();
        try {
            object.put("driverId", dataStore.getDriverId());
            object.put("vehicleId", dataStore.getVehicleId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiClientFastCar.getApiService().getSystemConfig(EndpointFastCar.getEndPointkey("cfcb.drm.get-service-config"), body).enqueue(new retrofit2.Callback<CloudResponseBody>() {
            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                try {
                    Gson gson = new GsonBuilder().create();
                    // A null body, data that is not an object or a missing list throws here. The
                    // catch below then skips the redraw.
                    ArrayList<TypeConfig> listVehicleTypeConfig = gson.fromJson(response.body().getData().getAsJsonObject().get("listVehicleTypeConfig"), new TypeToken<List<TypeConfig>>() {
                    }.getType());

                    // For example, three entries with status true, false, true give countService
                    // 2.
                    countService = 0;
                    for (TypeConfig typeConfig : listVehicleTypeConfig) {
                        if (typeConfig.getStatus()) {
                            countService++;
                        }
                    }

                    ArrayList<TypeConfig> listDriverServiceConfig = gson.fromJson(response.body().getData().getAsJsonObject().get("listDriverServiceConfig"), new TypeToken<List<TypeConfig>>() {
                    }.getType());
                    updateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Asks for the driver's rating and rate figures by service name, keyed by the driver id from
     * the stored driver info.
     */
    private void getStatistic() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceName", "FMM_DRIVER_GET_SCALE_INFO");
            jsonObject.put("driverId", driverInfoResponse.getDriverId());

            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");

            MposRestClient.getInstance(context).post(context, Config.API_ML_2, entity, Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(context) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONObject object = new JSONObject(new String(responseBody));
                        if (object.has("error")) {
                            JSONObject error = object.getJSONObject("error");
                            // Error 1002 opens a new session and then calls getStatistic again.
                            // Each 1002 reply starts one more init-then-retry cycle, and parsing
                            // below still goes ahead on this reply.
                            if (error.has("code") && error.getInt("code") == 1002) {
                                initConnectionDriver(() -> {
                                    getStatistic();
                                });
                            }
                        }
                        // getDouble throws when a key is missing, so the fields assigned before
                        // that key keep their new values and the rest keep their old ones. For
                        // example, without "pickupRate", rate and skip update, while pickupRate,
                        // cancel and acceptRate do not, and updateData is not reached.
                        rate = object.getDouble("rating");
                        skip = object.getDouble("rejectRate");
                        pickupRate = object.getDouble("pickupRate");
                        cancel = object.getDouble("cancelRate");
                        acceptRate = object.getDouble("acceptRate");
                        updateData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts DRIVER_INIT_SESSION with the driver id, the vehicle id and the stored Firebase token.
     * The continuation runs only on success; on failure it is dropped without notice.
     */
    public void initConnectionDriver(CallbackInitSession c) {
        try {
            JSONObject jsonObject = new JSONObject();
            // These results are discarded. A null driver or vehicle response throws here, before
            // the request is built, and the catch below logs it.
            driverInfoResponse.getDriverId();
            vehicleResponse.getVehicleId();

            jsonObject.put("serviceName", "DRIVER_INIT_SESSION");
            jsonObject.put("driverId", driverInfoResponse.getDriverId());
            jsonObject.put("vehicleId", vehicleResponse.getVehicleId());
            jsonObject.put("deviceIdentifier", DataStoreFastCar.getInstance().getFireBaseTokenStore());
            Utils.LOGD("Data: ", jsonObject.toString());
            StringEntity entity = new StringEntity(jsonObject.toString());
            MposRestClient.getInstance(getActivity()).post(getActivity(), Config.API_ML_2, entity, Config.CONTENT_TYPE,
                    new MyAsyncHttpResponseHandler(getActivity()) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody) {
                            c.onCallBank();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle stays empty, and the listener is held only in the field.
     */
    public static HomeStatisticalFragment newInstance(HomeAdapter.ExpandListener expandListener) {
        Bundle bundle = new Bundle();
        HomeStatisticalFragment fragment = new HomeStatisticalFragment();
        fragment.expandListener = expandListener;
        fragment.setArguments(bundle);
        return fragment;
    }

    public HomeStatisticalFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both receivers registered here are unregistered in onDestroy, so their lifetime
            // matches the fragment's.
            IntentFilter intentFilter1 = new IntentFilter("HOME_MAP_ACTION");
            LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver, intentFilter1);

            IntentFilter filter = new IntentFilter("TIME_ONLINE_OF_PARTNER");
            LocalBroadcastManager.getInstance(context).registerReceiver(broadCastTimeOnline, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the total transaction amount with only a service name. Unlike the other calls it
     * uses the plain response handler, so the success path is onSuccess.
     */
    public void getAmount() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceName", "TAXI_PAYMENT_GET_TOTAL_TRANSACTION_AMOUNT");

            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");

            MposRestClient.getInstance(getActivity()).post(getActivity(), Config.API_ML_2, entity, Config.CONTENT_TYPE, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONObject object = new JSONObject(new String(responseBody));
                        if (object.has("error")) {
                            JSONObject error = object.getJSONObject("error");
                            if (error.has("code") && error.getInt("code") == 1002) {
                                initConnectionDriver(() -> {
                                    getAmount();
                                });
                            }
                        }
                        // amount changes only when the key is present. getInt truncates a
                        // fractional number, so 125000.7 becomes 125000.
                        if (object.has("totalDriverRevenue")) {
                            amount = object.getInt("totalDriverRevenue");
                            updateData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with READY_EXTRA_AUTO set to true only redraws from the current fields.
            // Any other HOME_MAP_ACTION broadcast fetches the earnings again.
            if (intent.hasExtra("READY_EXTRA_AUTO") && intent.getBooleanExtra("READY_EXTRA_AUTO", false)) {
                updateData();
            } else {
                getAmount();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastTimeOnline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver broadCastTimeOnline = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("EXTRA_DATA")) {
                // A value in minutes, defaulting to 0, formatted by DateManagers. This writes the
                // view directly and does not go through updateData.
                int timeOnlineFromMinute = intent.getIntExtra("EXTRA_DATA", 0);
                tvTimeOnline.setText(DateManagers.getInstance().convertMinutesTimeToHHMMString(timeOnlineFromMinute));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home_statistic, container, false);
        // Views must be bound before init starts the requests, because their callbacks call
        // updateData, which touches these fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void updateData() {
        // Posting to the header view queues every view write on its UI thread, whichever thread
        // the response callback runs on.
        headerLayout.post(() -> {
            String string = "---";
            // A negative amount, including the initial -1, is passed through the money formatter
            // as the "---" placeholder.
            if (amount < 0) {
                tvEarnToday.setText(MyTextUtils.getFormatMoney(context, string));
            } else {
                tvEarnToday.setText(MyTextUtils.getFormatMoney(context, String.valueOf(amount)));
            }
            // The conditional yields a Double or the placeholder string, and String.valueOf
            // renders it. For example, 4.8 shows "4.8", and -1 shows "---".
            tvRate.setText(String.valueOf(rate != -1 ? rate : string));
            // The skip view is filled from pickupRate. skip and acceptRate are stored but not
            // shown.
            tvSkip.setText(appendString(pickupRate));
            tvCancel.setText(appendString(cancel));
            DriverConfigResponse driverConfigResponse = DataStoreFastCar.getInstance().getDriverConfigStore();
            // Builds the lowercased "online" resource text followed by the start and end of the
            // configured online window in minutes, each converted by DateManagers and joined with
            // " - ".
            String hoursRelation = context.getString(R.string.online).toLowerCase() + " " +
                    DateManagers.getInstance().convertMinutesTimeToHHMMString(driverConfigResponse.getTimeOnlineFromMinute())
                    + " - " +
                    DateManagers.getInstance().convertMinutesTimeToHHMMString(driverConfigResponse.getTimeOnlineToMinute());
            tvTitleTimeOnline.setText(hoursRelation);
            // The listeners are set again on every redraw. A tap on the online time calls
            // onClick(false), and a tap on the header calls onClick(true).
            tvTimeOnline.setOnClickListener(view -> {
                if (expandListener != null) {
                    expandListener.onClick(false);
                }
            });

            headerLayout.setOnClickListener(view -> {
                if (expandListener != null) {
                    expandListener.onClick(true);
                }
            });

        });
    }

    /**
     * For example, 12.5 gives "12.5 %" and -1 gives "---". Any other value, even a negative one,
     * gets the percent suffix.
     */
    private String appendString(double param) {
        if (param != -1)
            return param + " %";
        else return "---";
    }

}
