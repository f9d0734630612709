/*
 * Shows one scheduled or rental trip to the driver and lets them start it. onCreate reads the
 * ScheduleTripModel from the intent, fills the views in bindDataToView and requests the map
 * asynchronously; onMapReady then centres on the last known location and pins the pickup point.
 * Tapping the start button posts the driver id and request key, and on success updateAutoAccept
 * switches auto-accept off and closes the screen. While the activity is started, a local broadcast
 * receiver listens for a customer cancellation of this trip, and isProgressBarShowing blocks back
 * navigation while either network call runs.
 */
package vn.galvevik.activity.ren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.map.MapUtils;
import vn.galvevik.common.BaseAmqp;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.dialog.CallConfirmationDialog;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.galvevik.sytario.driver.R;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.LoggerObject;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.PassengerInfo;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;

public class OnRenActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Intent extra key under which the caller must place a serializable ScheduleTripModel;
     * onCreate throws if the activity starts without one.
     */
    public static final String EXTRA_SCHEDULE_TRIP_MODEL = "schedule_trip_model";
    /**
     * Used as the fragment tag for the error and cancellation dialogs.
     */
    public static final String TAG = "OnRenActivity";

    @BindView(vn.galvevik.activity.R.id.tv_paid_by)
    public TextView tv_paid_by;

    @BindView(vn.galvevik.activity.R.id.tv_pick_up_time)
    public TextView tvPickupTime;

    @BindView(vn.galvevik.activity.R.id.tv_tip)
    public TextView tv_tip;

    @BindView(vn.galvevik.activity.R.id.tvCustomerPayLabel)
    public TextView tvCustomerPayLabel;

    @BindView(vn.galvevik.activity.R.id.tv_amount_pay)
    public TextView tv_amount_pay;

    @BindView(R.id.tv_have_promotion_code)
    public TextView tv_have_promotion_code;

    @BindView(R.id.tv_type_pay)
    public TextView tv_type_pay;

    @BindView(R.id.tv_insurance_pti)
    public TextView tv_insurance_pti;

    @BindView(R.id.tvTo)
    public TextView tvTo;

    @BindView(vn.galvevik.activity.R.id.special_tvNote)
    public TextView tvNote;

    @BindView(vn.galvevik.activity.R.id.imv_direction)
    public ImageView imv_direction;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    @BindView(R.id.imgBack)
    public ImageView btnBack;

    @BindView(vn.galvevik.activity.R.id.btn_more)
    public Button btn_more;

    @BindView(R.id.btn_call)
    public Button btn_call;

    /**
     * Taken from the trip model in onCreate; when it is null the phone number and passenger id are
     * not set and the call button does nothing.
     */
    public PassengerInfo mPassengerInfo;

    @BindView(vn.galvevik.activity.R.id.btnStartScheduledTrip)
    public Button btnStartScheduledTrip;


    @BindView(vn.galvevik.activity.R.id.layoutHeader)
    public View vieHeader;


    @BindView(vn.galvevik.activity.R.id.ontrip_layout_root)
    public View viewRoot;

    @BindView(vn.galvevik.activity.R.id.rlProgressBar)
    public View mRlProgressBar;

    @BindView(vn.galvevik.activity.R.id.txtScreenTitle)
    public TextView mTxtScreenTitle;

    /**
     * Set in onCreate before bindDataToView, and read by the click handlers and network callbacks.
     */
    public DataStoreApp dataStore;

    /**
     * True between showHideProgressBar(true) and showHideProgressBar(false); onBackPressed ignores
     * back presses while it is set.
     */
    public boolean isProgressBarShowing;

    // maps
    public SupportMapFragment mMapFragment;
    public GoogleMap mGoogleMap;
    /**
     * Assigned right after getMapAsync is requested, on the same thread, so it is already set when
     * onMapReady calls setupMap.
     */
    public FusedLocationProviderClient mFusedLocationProviderClient;

    /**
     * Trip shown on this screen
     */
    public ScheduleTripModel mScheduleTripModel;

    /**
     * Last known location, retrieved by FusedLocationProviderClient
     */
    public Location mLastKnownLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because the bindings look up views in the
        // inflated layout, and bindDataToView must follow both the bind and the model read.
        super.onCreate(savedInstanceState);
        setContentView(vn.galvevik.activity.R.layout.ren_activity);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(EXTRA_SCHEDULE_TRIP_MODEL)) {
            mScheduleTripModel = (ScheduleTripModel) getIntent().getSerializableExtra(EXTRA_SCHEDULE_TRIP_MODEL);
            mPassengerInfo = mScheduleTripModel.getPassengerInfo();
        }
        // The screen cannot run without a trip, so a start without one ends with an exception
        // before any view is filled.
        if (mScheduleTripModel == null) {
            throw new IllegalArgumentException("must start activity with schedule trip model");
        }

        dataStore = DataStoreApp.getInstance(this);
        bindDataToView();
        initMap();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the receiver with the visible
        // lifetime, so cancellations broadcast while the screen is stopped are not delivered to
        // it.
        registerBroadCast();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBroadCast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a request is in flight, so the screen is not left before its
        // callback hides the progress bar or finishes.
        if (isProgressBarShowing) {
            return;
        }
        super.onBackPressed();
    }

    private void bindDataToView() {
        // An absent trip id formats as an empty string in the title rather than the text null.
        String contentTitleId = "";
        if (mScheduleTripModel.getTripId() != null) {
            contentTitleId = mScheduleTripModel.getTripId();
        }
        mTxtScreenTitle.setText(String.format(getString(vn.galvevik.activity.R.string.schedule_screen_title_ren), contentTitleId));

        // Time
        tvPickupTime.setText(mScheduleTripModel.getPickupTimeAsString());

        //pickup surcharge
        long pickupSurcharge = mScheduleTripModel.getPickupSurcharge();
        // Tip plus driver bonus is turned into text and parsed back to a long; added to the pickup
        // surcharge it gives the shown amount, for example a surcharge of 10000, tip 5000 and
        // bonus 2000 give 17000. A zero total hides the label.
        long driverBonus = Long.parseLong(String.valueOf(mScheduleTripModel.getTip() + mScheduleTripModel.getDriverBonus()));
        long tip = pickupSurcharge + driverBonus;

        if (tip == 0) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(getString(vn.galvevik.activity.R.string.more_tip, MyTextUtils.getFormatMoney(this, String.valueOf(tip))));
            tv_tip.setVisibility(View.VISIBLE);
            // When shown, the tip label's text colour is animated between black and yellow through
            // MyTextUtils.
            new MyTextUtils().animateColor(tv_tip, "textColor",
                    ContextCompat.getColor(this, vn.galvevik.activity.R.color.black),
                    ContextCompat.getColor(this, vn.galvevik.activity.R.color.yellow_3));
        }
        // UI cho rent

        if (!TextUtils.isEmpty(mScheduleTripModel.getPackageName())) {
            // A non-empty package name marks a rental and takes precedence over the fare method;
            // otherwise AUTO and METER choose the display, and any other method leaves the fare
            // views as the layout set them.
            tvCustomerPayLabel.setVisibility(View.VISIBLE);
            tv_amount_pay.setText(MyTextUtils.getFormatMoney(this, String.valueOf(mScheduleTripModel.getFareAmount())));
            // The paid total is fare plus tip plus driver bonus, without the pickup surcharge; for
            // example fare 200000, tip 5000 and bonus 2000 give 207000.
            long totalPaid = mScheduleTripModel.getFare() + mScheduleTripModel.getTip() + mScheduleTripModel.getDriverBonus();
            tv_paid_by.setText(MyTextUtils.textSpanMoneySchedule(this, totalPaid));
        } else if ("AUTO".equals(mScheduleTripModel.getFareMethod())) {
            //tiền tạm tính
            tvCustomerPayLabel.setVisibility(View.VISIBLE);
            tv_amount_pay.setText(MyTextUtils.getFormatMoney(this, String.valueOf(mScheduleTripModel.getFareAmount())));
            //tiền khách trả
            long totalPaid = mScheduleTripModel.getFare();
            totalPaid += mScheduleTripModel.getTip() + mScheduleTripModel.getDriverBonus();
            // The AUTO branch adds up the same total but also passes the trip distance to the
            // revenue formatter.
            tv_paid_by.setText(MyTextUtils.textSpanMoneyRevenue(this, totalPaid, mScheduleTripModel.getDistance()));
        } else if ("METER".equals(mScheduleTripModel.getFareMethod())) {
            // A metered fare has no fixed amount, so the customer-pay label is hidden and the
            // vehicle name derived from fare method and type fills the paid field.
            tvCustomerPayLabel.setVisibility(View.GONE);
            tv_paid_by.setText(MLUtils.getNameCarByType(this, mScheduleTripModel.getFareMethod(), mScheduleTripModel.getType()));
            tv_amount_pay.setText(vn.galvevik.activity.R.string.fare_method_meter);
        }

        // ĐIỂM ĐÓN
        tvTo.setText(TextUtils.isEmpty(mScheduleTripModel.getPickupLocation()) ?
                getString(vn.galvevik.activity.R.string.pin_address)
                : mScheduleTripModel.getPickupLocation());

        // Note
        if (TextUtils.isEmpty(mScheduleTripModel.getNote())) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setText(mScheduleTripModel.getNote());
            tvNote.setVisibility(View.VISIBLE);
        }

        //promotionCode
        if (TextUtils.isEmpty(mScheduleTripModel.getPromotionCode())) {
            tv_have_promotion_code.setVisibility(View.GONE);
        } else {
            tv_have_promotion_code.setVisibility(View.VISIBLE);
        }

        // The payment type is hidden only when the driver's settings say INACTIVE; any other
        // value, including null, shows it.
        if ("INACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod())) {
            tv_type_pay.setVisibility(View.GONE);
        } else {
            tv_type_pay.setText(MLUtils.getNamePayByType(this,mScheduleTripModel.getTransactionType()));
        }

        // Only the value 1 shows the insurance label.
        if (mScheduleTripModel.getIsPtiInsurance() == 1) {
            tv_insurance_pti.setVisibility(View.VISIBLE);
        } else {
            tv_insurance_pti.setVisibility(View.GONE);
        }

        // Joins the chat room identified by this driver's id and the trip's request key.
        ChatServiceHelper.getInstance().connectToRoom(this, String.valueOf(DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId()), mScheduleTripModel.getRequestKey());

        if (mPassengerInfo != null) {
            // The passenger id is handed to the shared BaseAmqp instance as text.
            BaseAmqp.getInstance(this).setPassengerId(String.valueOf(mPassengerInfo.getPassengerId()));
            tvPhoneNumber.setText(mPassengerInfo.getMobile());
        }
    }

    private void checkOnline() {
        // Runs after a trip start succeeds; when the stored status is BUSY, a TURN_OFF_LINE
        // broadcast with EXTRA_DATA true is sent through the context, not the local broadcast
        // manager.
        if ("BUSY".equals(dataStore.getDriverStatus())) {
            Intent intent = new Intent("TURN_OFF_LINE");
            intent.putExtra("EXTRA_DATA", true);
            sendBroadcast(intent);
        }
    }

    /**
     * Set up map
     */
    private void initMap() {
        // The map fragment must exist in ren_activity under the map id; getMapAsync calls
        // onMapReady later on the main thread.
        mMapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(vn.galvevik.activity.R.id.map));
        mMapFragment.getMapAsync(this);

        // construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // set button my location
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // setupMap runs before the permission check here and checks permission itself before
        // asking for the last location.
        setupMap();

        // check permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        } else {
            // Without either permission the method stops here, so the pickup marker and the
            // building, traffic and gesture settings below are never applied.
            return;
        }

        // The pickup coordinates are stored as strings and parsed with Double.valueOf, so both
        // must be numeric text when present.
        if (!TextUtils.isEmpty(mScheduleTripModel.getPickupLatitude()) && !TextUtils.isEmpty(mScheduleTripModel.getPickupLongitude())) {
            LatLng markerPickupLocation = new LatLng(Double.valueOf(mScheduleTripModel.getPickupLatitude()),
                    Double.valueOf(mScheduleTripModel.getPickupLongitude()));
            showMarkerLocationStart(markerPickupLocation);
        }

        mGoogleMap.setBuildingsEnabled(true);
        mGoogleMap.setIndoorEnabled(true);
        mGoogleMap.setTrafficEnabled(true);
        UiSettings mUiSettings = mGoogleMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
    }

    private void showMarkerLocationStart(LatLng pickupLocation) {
        // Returns without a marker when the map is not ready yet or no location or trip is
        // available.
        if (pickupLocation == null || mGoogleMap == null || mScheduleTripModel == null) {
            return;
        }
        // Errors while building or adding the marker are printed and sent to Crashlytics rather
        // than thrown.
        try {
            MarkerOptions mMarkerPin = new MarkerOptions();

            mMarkerPin.position(pickupLocation).icon(BitmapDescriptorFactory
                    .fromResource(vn.galvevik.activity.R.drawable.ic_marker_start))
                    .title(mScheduleTripModel.getPickupLocation());

            mGoogleMap.addMarker(mMarkerPin);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void setupMap() {

        // permission check
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // The listener is scoped to this activity, so the Tasks library removes it when the
            // activity stops and a late result does not move the camera of a stopped screen.
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(this, new OnCompleteListener<Location>() {

                @Override
                public void onComplete(@NonNull Task task) {

                    if (task.isSuccessful()) {
                        // Location found, show it
                        mLastKnownLocation = (Location) task.getResult();

                        // The fused provider can succeed with a null location when none is cached,
                        // in which case the camera stays where it was.
                        if (mLastKnownLocation != null) {
                            // Zoom level 15 centres on the driver's own position, not on the
                            // pickup point.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLastKnownLocation.getLatitude(),
                                            mLastKnownLocation.getLongitude()), 15));
                        }
                    } else {
                        task.getException();
                    }
                }
            });
        }
    }

    @OnClick(R.id.imv_direction)
    public void directToGoogleMap(View view) {
        // All three pickup fields must be non-empty; otherwise the tap does nothing.
        if (!TextUtils.isEmpty(mScheduleTripModel.getPickupLatitude())
                && !TextUtils.isEmpty(mScheduleTripModel.getPickupLongitude())
                && !TextUtils.isEmpty(mScheduleTripModel.getPickupLocation())) {
            LatLng pickupLatLng =
                    new LatLng(
                            Double.valueOf(mScheduleTripModel.getPickupLatitude()),
                            Double.valueOf(mScheduleTripModel.getPickupLongitude()));
            // Passes the parsed pickup point and its address text to MapUtils, using the
            // application context rather than the activity.
            MapUtils.callGoogleMapDirection(
                    getApplicationContext(),
                    pickupLatLng,
                    mScheduleTripModel.getPickupLocation());

        }
    }


    /**
     * Handler click button Call
     */
    @OnClick(R.id.btn_call)
    public void doCall(View view) {
        // Nothing happens without passenger info or a mobile number.
        if (mPassengerInfo != null && !TextUtils.isEmpty(mPassengerInfo.getMobile())) {
            String voiceId = mPassengerInfo.getVoiceId();
            // The number dialled or offered is chosen by MLUtils.getMobile from the mobile and
            // full-mobile fields.
            String mobile = MLUtils.getMobile(
                    mPassengerInfo.getMobile(),
                    mPassengerInfo.getMobileFull());
            // An in-app call needs Milatro enabled for both driver and passenger (value 1) and a
            // voice id. Otherwise the phone dialer is used.
            boolean isSpeedCall = dataStore.getStringEEnabled() == 1 &&
                    mPassengerInfo.getMilatroEnabled() == 1 &&
                    !TextUtils.isEmpty(voiceId);

            if (isSpeedCall) {

                // The in-app path shows a confirmation dialog with the number, voice id, passenger
                // name and avatar instead of calling at once.
                CallConfirmationDialog.newInstance(mobile,
                        voiceId,
                        mPassengerInfo.getName(),
                        mPassengerInfo.getAvatarUrl()).show(
                        getSupportFragmentManager());
            } else {
                BbUtils.callToPhone(this, mobile);
            }
        }
    }

    @OnClick(R.id.btn_more)
    public void onClickMore() {
        // The detail sheet receives the whole trip model.
        SeeMoreFragment.getInstance(mScheduleTripModel).show(getSupportFragmentManager(), "SeeMoreFragment");
    }

    @OnClick(R.id.imgBack)
    public void onBack() {
        // RESULT_OK is returned only for the back-arrow tap; a system back press goes through
        // onBackPressed and sets no result.
        setResult(RESULT_OK);
        finish();
    }


    @OnClick(R.id.btnStartScheduledTrip)
    public void startTrip() {
        // The progress bar goes up first, so back presses are ignored until one of the two
        // callbacks hides it.
        showHideProgressBar(true);
        String driverId = dataStore.getDriverId();
        String requestKey = mScheduleTripModel.getRequestKey();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the driver id from DataStoreApp and the trip's request key.
            jsonObject.put("driverId", driverId);
            jsonObject.put("requestKey", requestKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        String requestEndpoint;
        // An empty package name selects the scheduled-trip pickup endpoint and a non-empty one the
        // rental endpoint, matching the rental test in bindDataToView.
        if (TextUtils.isEmpty(mScheduleTripModel.getPackageName())) {
            //đặt riêng
            requestEndpoint = EndpointFastCar.getEndPointkey("cfcb.sche.driver-pickup");
        } else {
            //rent
            requestEndpoint = EndpointFastCar.getEndPointkey("cfcb.rent.driver-pickup");
        }

        ApiClientFastCar.getApiService().startScheduleTrip(requestEndpoint, body).enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onFailure(@NotNull Call<CloudResponseBody> call, @NotNull Throwable t) {
                // A transport failure shows the connectivity toast and leaves the screen open, so
                // the driver can tap start again.
                showHideProgressBar(false);
                showToastError();
            }

            @Override
            public void onResponse(@NotNull Call<CloudResponseBody> call, @NotNull Response<CloudResponseBody> response) {
                showHideProgressBar(false);
                // Every response, good or bad, is logged through Singleton with the endpoint and
                // the data text, or the word null when there is no body or data.
                Singleton.getInstance().addListLogger(new LoggerObject("Đặt lịch : bắt đầu chuyến đi",
                        requestEndpoint,
                        response.body() != null && response.body().getData() != null ? response.body().getData().toString() : "null"));
                // Failure covers a non-2xx status, a missing body, or a body whose result flag is
                // false.
                if (!response.isSuccessful() || response.body() == null || !response.body().isResult()) {
                    // The error code comes from the body when there is one and from the HTTP
                    // status otherwise; for example an HTTP 500 with no body gives code 500 and
                    // the HTTP reason phrase as message.
                    int errorCode = 0;
                    if (response.body() != null) {
                        errorCode = response.body().getCode();
                    } else {
                        errorCode = response.code();
                    }
                    String message = response.body() != null ? response.body().getMessage() : response.message();
                    // these codes close the screen once the error dialog is confirmed
                    if (errorCode == 5004 ||
                            errorCode == 5006 ||
                            errorCode == 5008) {
                        showErrorDialog(errorCode, message, true);
                    } else {
                        showErrorDialog(errorCode, message, false);
                    }

                } else {
                    // On success auto-accept is switched off, and checkOnline runs straight away,
                    // before the auto-accept request has completed.
                    updateAutoAccept();
                    checkOnline();
                }
            }
        });
    }

    private void unregisterBroadCast() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastCancelScheduleFromFireBase);

    }

    private void registerBroadCast() {
        // Only this action is received, and only through the app's LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter("vn.galvevik.fast.car.schedule.customer.cancel");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastCancelScheduleFromFireBase, intentFilter);
    }

    public BroadcastReceiver broadcastCancelScheduleFromFireBase = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Reads the request key from the cancellation's extras; an empty or missing key is
            // ignored.
            String actionRequestKey = bundle.getString("requestKey");
            if (!TextUtils.isEmpty(actionRequestKey) && actionRequestKey.equals(mScheduleTripModel.getRequestKey())) {
                //nếu là requestKey của mình mới xử lý
                handleCancelScheduleByCustomer();
            }
        }
    };

    /**
     * Keeps the flag read by onBackPressed in step with the overlay's visibility.
     */
    private void showHideProgressBar(boolean visible) {
        if (visible) {
            isProgressBarShowing = true;
            mRlProgressBar.setVisibility(View.VISIBLE);
        } else {
            isProgressBarShowing = false;
            mRlProgressBar.setVisibility(View.GONE);
        }
    }


    private void showToastError() {
        Toast.makeText(this, getString(vn.galvevik.activity.R.string.check_internet), Toast.LENGTH_LONG).show();
    }

    /**
     * With popupAllowOrder true, confirming the dialog finishes the activity; otherwise the dialog
     * only informs and the driver stays on the screen.
     */
    private void showErrorDialog(int errorCode, String detailMessage, boolean popupAllowOrder) {
        DialogError dialogError = DialogError.newInstance(this, errorCode, detailMessage);
        //Nếu yêu cầu finish màn
        if (popupAllowOrder) {
            dialogError.setCallback(s -> {
                finish();
            });
        }
        // The dialog is shown through the framework fragment manager, not the support one used by
        // the call and detail dialogs.
        dialogError.show(getFragmentManager(), TAG);
    }


    private void handleCancelScheduleByCustomer() {
        String title = getString(vn.galvevik.activity.R.string.cancel_route);
        // The reason text is looked up for the PASSENGER_ASK cancel type, and confirming the
        // dialog closes the screen because the customer has cancelled this trip.
        String reason = LibErrorCodeML.getReasonCancelByType(this, "PASSENGER_ASK");
        DialogError dialogError = DialogError.newInstance(this, title, reason);
        dialogError.setCallback(s -> {
            finish();
        });
        dialogError.show(getFragmentManager(), TAG);

    }

    /**
     * Cập nhật chuyến "full auto"
     */
    private void updateAutoAccept() {

        // Shows the progress overlay again, because startTrip's callback hid it just before
        // calling here.
        showHideProgressBar(true);

        try {
            JSONObject jsonObject = new JSONObject();
            // The body sets the AUTO_ACCEPTED service setting to false for this driver, with cid
            // and zid taken from DataStoreApp.
            jsonObject.put("type", "AUTO_ACCEPTED");
            jsonObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsonObject.put("status", false);
            jsonObject.put("cid", dataStore.getCid());
            jsonObject.put("zid", dataStore.getZid());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());

            String key = EndpointFastCar.getEndPointkey("cfcb.drm.update-service-config");
            // The request goes through cancelRequestCar with the service-config endpoint key, and
            // CallbackResApi reports the outcome to onSuccess or onError.
            ApiClientFastCar.getApiService().cancelRequestCar(
                    key,
                    requestBody)
                    .enqueue(new CallbackResApi(this, false) {
                        @Override
                        public void onSuccess(JsonElement jsonElement) {
                            // On success the stored auto flag is set false, the home map is told
                            // through HOME_MAP_ACTION with READY_EXTRA_AUTO false, and then the
                            // screen closes.
                            showHideProgressBar(false);
                            // Cập nhật sharePreferance
                            dataStore.createIsAuto(false);

                            Intent intent = new Intent("HOME_MAP_ACTION");
                            intent.putExtra("READY_EXTRA_AUTO", false);
                            LocalBroadcastManager.getInstance(getApplicationContext())
                                    .sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // An error also closes the screen, since the trip start has already
                            // succeeded; the stored auto flag is left unchanged.
                            showHideProgressBar(false);
                            finish();
                        }
                    });
        } catch (Exception ex) {
            // A failure while building the request is only printed to standard error, and no
            // request is sent.
            System.err.println(ex.getMessage());
        }
    }
}
