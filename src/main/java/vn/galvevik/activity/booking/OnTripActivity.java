/*
 * Runs the driver's screen for one active trip, from heading to the pickup through boarding,
 * drop-off and hand-off to the payment screens. The trip arrives as a serialized
 * CurrentStatusOnTripResponse extra. getExtraData picks the RequestCarInfoResponse out of it, and
 * initView and bindViewData turn its status and fares into button visibility and text, while
 * onMapReady places pickup and destination markers. Taps on come-to, go and leave post JSON bodies
 * to endpoints resolved through EndpointFastCar and advance the shared statusRequestCar, isComeTo
 * and pathImageMeter state; RENT trips add a meter-reading dialog and a photo upload at boarding
 * and at the end. A single-thread executor polls the server status while picking up, and local
 * broadcasts from the socket service, chat and dispatcher can cancel the trip or flag new
 * messages.
 */
package vn.galvevik.activity.booking;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.PreviewActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.chat.ChatActivity;
import vn.galvevik.activity.map.MapUtils;
import vn.galvevik.activity.payment.MLXacNhanTT;
import vn.galvevik.activity.payment.RequestInfoActivity;
import vn.galvevik.activity.ren.ListScheduleActivity;
import vn.galvevik.aws.KinesisTrackingUtils;
import vn.galvevik.common.BaseAmqp;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.custom.view.DialogCancelRoute;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MamaData;
import vn.galvevik.data.MyApplication;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.dialog.AlertDialog;
import vn.galvevik.dialog.AutoDialog;
import vn.galvevik.dialog.CallConfirmationDialog;
import vn.galvevik.dialog.ExclusiveDialog;
import vn.galvevik.dialog.MeterInputDialog;
import vn.galvevik.dialog.PaymentWarningDialog;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.galvevik.locationManagers.LocationHelper;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.ImageUploadResponse;
import vn.galvevik.model.LoggerObject;
import vn.galvevik.network.ApiClient;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.DispatchInfoResponse;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.PassengerInfo;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.responses.WebSocketMessage;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.DispatchRingtone;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.utils.MLUtils;
import vn.galvevik.utils.MyTextUtils;
import vn.galvevik.utils.ScheduleManager;
import vn.galvevik.utils.Utils;

/**
 * trang thai tren chuyen
 */

public class OnTripActivity extends BaseActivity implements OnMapReadyCallback {
    public static final String TAG = OnTripActivity.class.getSimpleName();

    @BindView(R.id.layoutHeader)
    public View vieHeader;
    @BindView((R.id.v_fake_title))
    public LinearLayout layoutTitle;
    @BindView(R.id.btn_more)
    public Button btn_more;
    @BindView(vn.galvevik.sytario.driver.R.id.btn_call)
    public Button btn_call;
    @BindView((vn.galvevik.sytario.driver.R.id.btn_chat))
    public Button btn_chat;
    @BindView(R.id.btnComeTo)
    public Button btnComeTo;
    @BindView(R.id.btnGo)
    public Button btnGo;
    @BindView(R.id.btnLeave)
    public Button btnLeave;
    @BindView(vn.galvevik.sytario.driver.R.id.tvTo)
    public TextView tvTo;
    @BindView((R.id.tv_amount_pay))
    public TextView tv_amount_pay;
    @BindView((R.id.tv_paid_by))
    public TextView tv_paid_by;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.ontrip_tv_vip)
    public TextView tvVip;
    @BindView(R.id.tvScheduleTripCount)
    public TextView tvScheduleTripCount;
    @BindView(R.id.ontrip_tv_error)
    public AppCompatTextView tvError;
    @BindView(R.id.tv_accepted)
    public TextView tvAccepted;
    @BindView(vn.galvevik.sytario.driver.R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.special_tvNote)
    public TextView tvNote;
    @BindView(vn.galvevik.sytario.driver.R.id.tv_have_promotion_code)
    public TextView tv_have_promotion_code;
    @BindView((R.id.special_tv_accepted))
    public TextView specialTvAccepted;
    @BindView((R.id.special_value_distance))
    public TextView specialTvDistance;
    @BindView(R.id.special_title_distance)
    public TextView specialTvTitleDistance;
    @BindView((vn.galvevik.sytario.driver.R.id.tv_type_pay))
    public TextView tv_type_pay;
    @BindView((vn.galvevik.sytario.driver.R.id.imv_notify_chat))
    public ImageView imvNotifyChat;
    @BindView((R.id.imv_direction))
    public ImageView imv_direction;
    @BindView(R.id.propertyLayout)
    public RelativeLayout propertyLayout;
    @BindView(R.id.ontrip_layout_root)
    public View viewRoot;
    @BindView(R.id.ontrip_layout_address)
    public RelativeLayout layoutAddress;
    @BindView(R.id.v_fake_center)
    public TextView vFakeCenter;
    @BindView(vn.galvevik.sytario.driver.R.id.tv_insurance_pti)
    public TextView tv_insurance_pti;
    @BindView(R.id.containerScheduleButton)
    public View containerScheduleButton;

    /**
     * Tapping come-to leaves only the go button visible, then reports arrival to the server.
     * comeTo ignores the reply and its errors, so the buttons switch even if the request fails.
     * isComeTo is not set here; it changes only when the trip reaches the on-trip phase.
     */
    @OnClick(R.id.btnComeTo)
    public void doComeTo(View view) {
        btnComeTo.setVisibility(View.GONE);
        btnGo.setVisibility(View.VISIBLE);
        btnLeave.setVisibility(View.GONE);
        comeTo();
    }

    /**
     * Main-thread handler for the 5-second delayed calls: the post-boarding sync and the 7019
     * retry in onCallBackTrip. onDestroy clears all its callbacks so none run against a finished
     * screen.
     */
    public Handler handlerDelay;

    /**
     * True once the trip is in the on-trip or after-trip phase (set by initView and
     * updateUiOnTrip). bindViewData then shows the destination instead of the pickup, and
     * doDirection routes to the destination instead of the pickup point.
     */
    public boolean isComeTo = false;

    /**
     * Guards bcrChatting so the chat screen opens by itself at most once for this activity
     * instance; later chat events only show the unread dot.
     */
    public boolean chatShowed = false;

    public GoogleMap googleMap;

    public Button btnSupport, btnCancel;
    public BottomSheetDialog mBottomSheetDialog;
    /**
     * Runs the auto-accept timeout. After the driver accepts, it is set to null, and every use
     * re-creates it when null, so each caller must keep that null check.
     */
    public Handler handler = null;

    /**
     * Replay limits for the payment warning sound in cancelNotify. count is reset to 0 and
     * countCancelPlayer to 5, so the clip plays once and then five more times, six plays in all,
     * before the player is released.
     */
    public int countCancelPlayer = 5;
    public int count = 0;

    /**
     * Trip currently shown. checkDataRequest selects it, and a successful sync in onCallBackTrip
     * replaces it wholesale. Many click handlers read it without a null check, so getExtraData
     * must have filled it before the driver can act.
     */
    public RequestCarInfoResponse requestCarInfoResponse = null;
    public CurrentStatusOnTripResponse currentStatusOnTripResponse = null;
    public SpotsDialog progressDialog = null;
    public boolean isDropOffStore = false;
    public LatLng currentLatLng;
    public PassengerInfo passengerInfo = null;
    /**
     * Local phase label, empty until initView or updateUiOnTrip sets "ON_TRIP" or "AFTER_TRIP".
     * gotoThanhToan applies the end-meter check only for "AFTER_TRIP", and onClickMore copies the
     * label onto the trip it passes to SeeMoreActivity.
     */
    public String statusRequestCar = "";
    public DriverInfoResponse driverInfoResponse = null;
    public DriverConfigResponse driverConfigResponse = null;

    /**
     * Single-thread executor for the pickup-phase status poll. It is created in init and shut down
     * after a successful boarding call and in onDestroy. initTimerCheckStatusRequestCar rebuilds
     * it if it finds it shut down.
     */
    public ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = null;
    /**
     * Keeps the repeating status poll from stacking internet-error dialogs. It is set when one
     * dialog is shown and cleared from that dialog's callback.
     */
    public boolean isShowTimerDisconnect = false;
    public DispatchRingtone mRingtone;
    /**
     * Single slot reassigned by the status poller and by both auto-accept paths.
     * handler.removeCallbacks only removes whichever runnable was stored there last.
     */
    public Runnable timeoutRunnable;
    public DataStoreApp dataStore;
    /**
     * Set when the driver confirms an auto or exclusive request. The timeout runnable reads it, so
     * a timeout that still fires after acceptance does not cancel the trip.
     */
    public boolean isAccepted;
    public AutoDialog autoDialog;
    // ============================== HAND MAPS ============================
    public SupportMapFragment mapFragment;
    /**
     * Pickup and destination markers. customerOnVehicle needs both to frame the camera; markerTo
     * is only added once the trip is on its way to the destination.
     */
    public Marker markerFrom, markerTo;
    public FusedLocationProviderClient mFusedLocationProviderClient;
    public PaymentWarningDialog paymentWarningDialog;
    public MeterInputDialog meterInputDialog;
    public ExclusiveDialog exclusiveDialog;
    /**
     * Last position reported by the fused provider in setupMap. It is also copied into
     * currentLatLng so drop-off calls have a position before any UPDATE_LOCATION broadcast
     * arrives.
     */
    public Location mLastKnownLocation;

    // HandImage
    public Uri mImageCaptureUri;
    public static String imageStorage;
    public static String imageStoragePath;
    public static final int BITMAP_SAMPLE_SIZE = 8;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Requested by checkPermissionPhoto when camera or storage access is missing, before the meter
     * photo flow can start.
     */
    public final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * State of the RENT meter photo. "REJECT" means no photo yet and blocks NEXT_STEP in both
     * meter dialogs. A server path replaces it after a good upload, and "android_upload_failed"
     * after a failed one. "photoEmpty" is substituted when it is empty at send time. gotoThanhToan
     * resets it to "REJECT", so the end-of-trip reading needs its own photo.
     */
    public String pathImageMeter = "REJECT";
    public static final int REQUEST_READ_PERMISSION = 786;
    public LocationHelper locationHelper = null;

    /**
     * Registered for the app-internal "vn.galvevik.fgd.pass.content" action only while resumed. A
     * pick message only hides the loading spinner. An UPDATE_LOCATION extra refreshes
     * currentLatLng, which the drop-off calls send as the driver position.
     */
    public BroadcastReceiver bcrFromHome = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(Config.BROAD_CASS_MSG_FILTER_PICK_MESSAGE)) {
                String dataPick = intent.getStringExtra(Config.BROAD_CASS_MSG_FILTER_PICK_MESSAGE);
                try {
                    // The JSON is parsed but not read. A malformed payload throws before
                    // hideLoading runs, and the exception is only printed.
                    JSONObject message2 = new JSONObject(dataPick);
                    OnTripActivity.this.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // update new Location
            else if (intent.hasExtra("UPDATE_LOCATION")) {
                String updateLocation = intent.getStringExtra("UPDATE_LOCATION");
                // The extra has the form "lat|lng": for "10.77|106.70" the text before the bar
                // parses to 10.77 and the text after it to 106.70. A value without a bar makes
                // indexOf return -1, and substring then throws.
                String sLat = updateLocation.substring(0, updateLocation.indexOf("|"));
                String sLng = updateLocation.substring(updateLocation.indexOf("|") + 1);

                currentLatLng = new LatLng(Double.parseDouble(sLat), Double.parseDouble(sLng));
            }
        }
    };

    public BroadcastReceiver bcrCancelTrip = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Socket messages for the jwf module arrive on this action; a null message means the
            // intent carried nothing usable and is ignored.
            WebSocketMessage webSocketMessage = MyServiceLocation.getWssMessage(intent);
            if (webSocketMessage == null) {
                return;
            }
            if ("PASSENGER_CANCELED".equals(webSocketMessage.getEvent())) {
                JsonElement bodyJson = webSocketMessage.getBody();
                // The cancel event carries its own request key, which is compared with the trip on
                // screen so that only a matching cancellation closes this activity.
                String requestKey = bodyJson.getAsJsonObject().get("requestKey").getAsString();
                // check requestKey khac thi loai
                if (!getRequestCarInfo(OnTripActivity.this).getRequestKey().equals(requestKey)) {
                    return;
                }
                // Reading the reason, rebroadcasting the cancel and finishing all happen on the UI
                // thread. The reason text is passed through LibErrorCodeML by
                // sendBroadcastCancelRequestCar.
                runOnUiThread(() -> {
                    String reason = bodyJson.getAsJsonObject().get("reason").getAsString();
                    sendCancelBroadcast(OnTripActivity.this, reason);
                    finish();
                });
            }
        }
    };

    /**
     * Reached from the dispatcher's cancel action and also from requestCheckStatus when the server
     * reports IDLE. It rebroadcasts the cancel system-wide with reason "PASSENGER_ASK" and closes
     * the screen.
     */
    public BroadcastReceiver bcrCancelTripFromDispatch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendCancelBroadcast(OnTripActivity.this, "PASSENGER_ASK");
            finish();
        }
    };

    /**
     * Each chat event shows the unread dot. The first one per activity instance also opens the
     * chat screen directly through doChat.
     */
    public BroadcastReceiver bcrChatting = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            imvNotifyChat.setVisibility(View.VISIBLE);
            if (!isChatShowed(OnTripActivity.this)) {
                doChat();
                setChatShowed(OnTripActivity.this, true);
            }
        }
    };
    /**
     * New messages only show the unread dot; doChat hides it again when the chat opens.
     */
    public BroadcastReceiver bcrNewMessage = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            imvNotifyChat.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Expired-package events from the ra module show a non-cancellable notice. The trip screen
     * stays open and nothing else changes.
     */
    public BroadcastReceiver brExpiredPackage = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            WebSocketMessage webSocketMessage = MyServiceLocation.getWssMessage(intent);
            if (webSocketMessage == null) {
                return;
            }
            if ("EXPIRED_PACKAGE".equals(webSocketMessage.getEvent())) {
                showReservationsDialog(OnTripActivity.this);
            }
        }
    };

    /**
     * Puts the status under the "dispath_extra" key that onCreate and onNewIntent read.
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a service.
     */
    public static void start(Context context, CurrentStatusOnTripResponse currentStatusOnTripResponse) {
        Intent intent = new Intent(context, OnTripActivity.class);
        intent.putExtra("dispath_extra", currentStatusOnTripResponse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wake-up and lock-screen settings are applied once the window exists, so the trip shows even
     * when the device is locked.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        settingsActivity();
    }

    /**
     * From API 27 on, this uses setTurnScreenOn and setShowWhenLocked and asks the keyguard to
     * dismiss itself. Older versions use the equivalent window flags, which also keep the screen
     * on while this window is visible.
     */
    private void settingsActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }

            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops new dispatch offers and the scheduled movement feature while a trip is on screen.
        // onDestroy sets allowDispatch back to true.
        MamaData.allowDispatch = false;
        // stop chuc nang bat duy chuyen
        ScheduleManager.getInstance().stop();
        setContentView(R.layout.ontrip_activity);
        ButterKnife.bind(this);

        mRingtone = new DispatchRingtone(this);
        dataStore = new DataStoreApp(this);
        Intent intent = getIntent();
        // init has to run before getExtraData. It creates the progress dialog that bindViewData
        // hides and the executor that initTimerCheckStatusRequestCar schedules on; without it
        // those calls would hit null fields.
        init();
        // doGo and doLeave only attach click listeners. The listeners read the trip when tapped,
        // so they can be attached before the trip data is loaded.
        doGo();
        doLeave();
        mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.more_layout, null);
        mBottomSheetDialog.setContentView(sheetView);
        btnSupport = sheetView.findViewById(R.id.btn_support);
        btnCancel = sheetView.findViewById(vn.galvevik.sytario.driver.R.id.btn_cancel);
        // Support dials the country hotline stored in DataStoreApp and closes the bottom sheet.
        btnSupport.setOnClickListener(v -> {
            new BbUtils();
            BbUtils.callToPhone(OnTripActivity.this, dataStore.getHotlineCountry());
            mBottomSheetDialog.hide();
        });

        // Cancel opens the reason dialog; the chosen reason is sent by cancelRequestCarNew.
        btnCancel.setOnClickListener(v -> {

            showDialogConfirmCancel();
            mBottomSheetDialog.hide();
        });

        tvError.setOnClickListener(view -> {
        });

        sheetView.findViewById(R.id.btn_close).setOnClickListener(v -> mBottomSheetDialog.hide());
        initMap();
        // These three receivers are registered in onCreate rather than onResume, so cancellations
        // and expiry notices arriving while paused still act. onDestroy unregisters them.
        IntentFilter iff = new IntentFilter("NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER");
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrCancelTripFromDispatch, iff);

        LocalBroadcastManager.getInstance(this).registerReceiver(bcrCancelTrip, new IntentFilter(MyServiceLocation.getIntentActionWssFromModule("fcb", "jwf")));
        LocalBroadcastManager.getInstance(this).registerReceiver(brExpiredPackage, new IntentFilter(MyServiceLocation.getIntentActionWssFromModule("fcb", "ra")));

        // A wrong extra type is caught and shown as the error banner instead of crashing; the
        // screen then has no trip data and no polling.
        if (intent.hasExtra("dispath_extra")) {
            try {
                currentStatusOnTripResponse = (CurrentStatusOnTripResponse) intent.getSerializableExtra("dispath_extra");
                getExtraData(currentStatusOnTripResponse);
                // check status
                initTimerCheckStatusRequestCar(currentStatusOnTripResponse);
            } catch (ClassCastException e) {
                tvError.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
        // push kinesis
        try {
            // Tracking event for entering the trip screen. If no trip was loaded, the getter calls
            // throw, the exception is caught, and no event is sent.
            JSONObject pushTracking = new JSONObject();
            pushTracking.put("driverId", dataStore.getDriverId());
            pushTracking.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            pushTracking.put("eventName", "FCB_DRIVER_ONTRIP");
            pushTracking.put("from", requestCarInfoResponse.getStartLocation());
            pushTracking.put("to", requestCarInfoResponse.getEndLocation());
            pushTracking.put("requestKey", requestCarInfoResponse.getRequestKey());
            pushTracking.put("lat", dataStore.getCurrLat());
            pushTracking.put("lon", dataStore.getCurrLng());

            KinesisTrackingUtils.getInstance(this).trackingEvent(pushTracking.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putSerializable("dispath_extra", currentStatusOnTripResponse);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * check dia doi trang thai
     *
     * @param currentStatusOnTripResponse
     */
    private void initTimerCheckStatusRequestCar(CurrentStatusOnTripResponse currentStatusOnTripResponse) {
        // Only a PICKING_PASSENGER status starts polling. The first check runs at once (delay 0)
        // and then every 100000 ms, i.e. every 100 seconds, until boarding or onDestroy shuts the
        // executor down. A rejected schedule is silently dropped, leaving no poll.
        if (currentStatusOnTripResponse == null) {
            return;
        }
        if ("PICKING_PASSENGER".equals(currentStatusOnTripResponse.getStatus())) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    requestCheckStatus();// check status
                }
            };
            // Boarding shuts the executor down, and a shut-down executor rejects new tasks. This
            // rebuild lets a later status intent start polling again.
            if (scheduledThreadPoolExecutor.isShutdown()) {
                scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory(OnTripActivity.class.getName(), false));
            }
            try {
                scheduledThreadPoolExecutor.scheduleAtFixedRate(timeoutRunnable, 0, 100000, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
            }
        }
    }

    /**
     * get data dispath
     */
    private void getExtraData(CurrentStatusOnTripResponse currentStatusOnTripResponse) {
        // Cleared first, so a null or unusable status leaves no stale trip from an earlier intent
        // behind.
        requestCarInfoResponse = null;
        if (currentStatusOnTripResponse == null) {
            return;
        }
        // Missing trip info shows the error banner and stops before any view binding, leaving
        // every trip-dependent field unset.
        if (checkDataRequest(currentStatusOnTripResponse) == null) {
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        requestCarInfoResponse = checkDataRequest(currentStatusOnTripResponse);
        passengerInfo = requestCarInfoResponse.getPassengerInfo();

        initView(currentStatusOnTripResponse);
        bindViewData(requestCarInfoResponse);

        // The payment-method label is hidden when the stored driver info marks it INACTIVE. onTrip
        // shows it again after boarding.
        if ("INACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowPaymentMethod())) {
            tv_type_pay.setVisibility(View.GONE);
        }

    }

    /**
     * while picking up, the trip info comes from the first dispatch entry
     */
    private RequestCarInfoResponse checkDataRequest(CurrentStatusOnTripResponse currentStatusOnTripResponse) {
        // During pickup, the trip comes from the first dispatch entry. For example, status
        // PICKING_PASSENGER with two entries returns the first entry's trip. Any other status, or
        // an empty or missing dispatch list, falls back to getOnTripInfo, which may itself be
        // null.
        if ("PICKING_PASSENGER".equals(currentStatusOnTripResponse.getStatus()) && currentStatusOnTripResponse.getDispatchInfoResponse() != null
                && currentStatusOnTripResponse.getDispatchInfoResponse().size() > 0) {
            return ((DispatchInfoResponse) currentStatusOnTripResponse.getDispatchInfoResponse().get(0)).getRequestCarInfo();
        }
        return currentStatusOnTripResponse.getOnTripInfo();
    }

    private void checkDisplayScheduleButton() {
        // Shows the schedule shortcut only when the stored driver info allows it. It never hides
        // the shortcut, so the layout's default visibility applies otherwise.
        DriverInfoResponse driverInfoStore = DataStoreFastCar.getInstance().getDriverInfoStore();
        if (driverInfoStore != null && driverInfoStore.isAllowShowSchedule()) {
            containerScheduleButton.setVisibility(View.VISIBLE);
        }
    }

    private void initView(CurrentStatusOnTripResponse currentStatusOnTripResponse) {
        if (currentStatusOnTripResponse == null) {
            return;
        }
        // Branch order matters. An ON_TRIP status that is already past drop-off must be caught by
        // the third branch before the plain ON_TRIP branch; otherwise the driver would see the
        // leave button instead of moving to payment. Past drop-off means either the trip's own
        // flag or the stored status is AFTER_TRIP.
        if ("PICKING_PASSENGER".equals(currentStatusOnTripResponse.getStatus())) {
            btnComeTo.setVisibility(View.VISIBLE);
            btnGo.setVisibility(View.GONE);
            tvAccepted.setVisibility(View.VISIBLE);
            vFakeCenter.setVisibility(View.VISIBLE);
        } else if ("AFTER_TRIP".equals(currentStatusOnTripResponse.getStatus())) {
            btnComeTo.setVisibility(View.GONE);
            btnGo.setVisibility(View.GONE);
            tvAccepted.setVisibility(View.GONE);
            vFakeCenter.setVisibility(View.GONE);
            statusRequestCar = "AFTER_TRIP";
            gotoThanhToan();
        } else if ("ON_TRIP".equals(currentStatusOnTripResponse.getStatus()) && (currentStatusOnTripResponse.getOnTripInfo().isAfterTrip() ||
                "AFTER_TRIP".equals(DataStoreFastCar.getInstance().getStatusRequestCarStore()))) {
            isComeTo = true;
            btnComeTo.setVisibility(View.GONE);
            btnGo.setVisibility(View.GONE);
            btnLeave.setVisibility(View.GONE);
            tvAccepted.setVisibility(View.GONE);
            vFakeCenter.setVisibility(View.GONE);
            statusRequestCar = "AFTER_TRIP";
            gotoThanhToan();
        } else if ("ON_TRIP".equals(currentStatusOnTripResponse.getStatus())) {
            isComeTo = true;
            btnComeTo.setVisibility(View.GONE);
            btnGo.setVisibility(View.GONE);
            tvAccepted.setVisibility(View.GONE);
            vFakeCenter.setVisibility(View.GONE);
            btnLeave.setVisibility(View.VISIBLE);
            statusRequestCar = "ON_TRIP";
            // thay doi lai layout
            tvTo.setText(TextUtils.isEmpty(requestCarInfoResponse.getEndLocation()) ?
                    getString(R.string.pin_address) :
                    requestCarInfoResponse.getEndLocation());
        }
    }

    /**
     * bind data
     */
    private void bindViewData(RequestCarInfoResponse response) {
        // A null trip only hides the progress dialog; every label keeps its previous content.
        if (response == null) {
            if (progressDialog.isShowing()) {
                progressDialog.hide();
            }
            return;
        }

        // The VIP flag is read from the field rather than the parameter. Both callers pass that
        // same field, so the two agree.
        if (requestCarInfoResponse.isPassengerVip()) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }

        // check payment canh bao chuyen sang tien mat
        if (response.isWarningRouteToCash() || response.isWarning_route_to_cash()) {
            cancelNotify();
            paymentWarningDialog = new PaymentWarningDialog();
            paymentWarningDialog.setCancelable(false);
            paymentWarningDialog.show(getFragmentManager(), "paymentWarningDialog");

            paymentWarningDialog.setOnClickListener(new PaymentWarningDialog.OnClickListener() {
                @Override
                public void onContinue() {
                    onConfirmPayment(true);
                }

                @Override
                public void onCancelRide() {
                    onConfirmPayment(false);
                }
            });
        }

        // Extra earnings = tip + driver bonus + pickup surcharge. For example, 5000 + 2000 + 3000
        // = 10000 is shown formatted with a color animation, while a total of 0 hides the line.
        long priceExtra = Long.parseLong(String.valueOf(response.getTip() + response.getDriverBonus())) +
                response.getPickupSurcharge();

        // Joining the chat room and setting the AMQP passenger id need both passenger and driver
        // info. onAfterTrip and cancelRequestCarNew later stop the chat and reset the id.
        if (response.getPassengerInfo() != null && DataStoreFastCar.getInstance().getDriverInfoStore() != null) {
            ChatServiceHelper.getInstance().connectToRoom(OnTripActivity.this, String.valueOf(DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId()), requestCarInfoResponse.getRequestKey());
            BaseAmqp.getInstance(OnTripActivity.this).setPassengerId(String.valueOf(response.getPassengerInfo().getPassengerId()));
        }

        if (priceExtra == 0) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(getString(R.string.more_tip, MyTextUtils.getFormatMoney(this, String.valueOf(priceExtra))));
            tv_tip.setVisibility(View.VISIBLE);

            MyTextUtils myTextUtils = new MyTextUtils();
            myTextUtils.animateColor(tv_tip, "textColor", ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.yellow_3));
        }
        // Fare text depends on the trip type. RENT and AUTO show the customer fare plus the driver
        // total fare + tip + bonus, e.g. 80000 + 5000 + 0 = 85000. RENT labels that total as a
        // schedule amount, and AUTO labels it as revenue with the distance. METER shows the
        // vehicle name and a meter label. Any other fare method leaves both texts untouched.
        if ("RENT".equals(response.getRequestCarType())) {
            tv_amount_pay.setText(MyTextUtils.textSpanCustomerPay(this, response.getFareAmount()));
            long moneyTotal = response.getFare() + response.getTip() + response.getDriverBonus();
            tv_paid_by.setText(MyTextUtils.textSpanMoneySchedule(this, moneyTotal));
        } else if ("AUTO".equals(response.getFareMethod())) {
            tv_amount_pay.setText(MyTextUtils.textSpanCustomerPay(this, response.getFareAmount()));
            long moneyTotal = response.getFare() + response.getTip() + response.getDriverBonus();
            tv_paid_by.setText(MyTextUtils.textSpanMoneyRevenue(this, moneyTotal, response.getDistance()));
        } else {
            if ("METER".equals(response.getFareMethod())) {
                tv_paid_by.setText(MLUtils.getNameCarByType(this, response.getFareMethod(), response.getType()));
                tv_amount_pay.setText(R.string.fare_method_meter);
            }
        }
        // Once on the trip, a missing end latitude hides the address row. RENT trips then show a
        // generic end label; other trips show the distance instead. Before boarding, the pickup
        // address is shown, with the pin placeholder when it is empty.
        if (isComeTo) {
            if (TextUtils.isEmpty(response.getEndLatitude())) {
                layoutAddress.setVisibility(View.GONE);
                if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
                    tvTo.setText(getString(R.string.RENT_location_end));
                } else {
                    specialTvTitleDistance.setVisibility(View.VISIBLE);
                    specialTvDistance.setVisibility(View.VISIBLE);
                    // The distance is formatted to two decimals, so 3.456 becomes "3.46 km".
                    specialTvDistance.setText(String.format("%.2f %s",
                            Double.valueOf(requestCarInfoResponse.getDistance()), "km"));
                }
            } else {
                tvTo.setText(TextUtils.isEmpty(response.getEndLocation()) ? getString(R.string.pin_address) : response.getEndLocation());
            }
        } else {
            tvTo.setText(TextUtils.isEmpty(response.getStartLocation()) ? getString(R.string.pin_address) : response.getStartLocation());
        }

        if (TextUtils.isEmpty(response.getNote())) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setText(response.getNote());
            tvNote.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(response.getRomotionCode())) {
            tv_have_promotion_code.setVisibility(View.GONE);
        } else {
            tv_have_promotion_code.setVisibility(View.VISIBLE);
        }
        tv_type_pay.setText(MLUtils.getNamePayByType(this, response.getTransactionType()));
        // The insurance badge shows only for the value 1; any other value hides it.
        if (response.getIsPtiInsurance() == 1) {
            tv_insurance_pti.setVisibility(View.VISIBLE);
        } else {
            tv_insurance_pti.setVisibility(View.GONE);
        }
        tvPhoneNumber.setText(response.getPassengerInfo() != null ? response.getPassengerInfo().getMobile() : "");
        // Hiding the progress dialog is the last step so it stays up until every label is filled,
        // including after the post-boarding sync.
        if (progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    /**
     * neu cang bao chuyen tien mat thi se beep
     */
    private void cancelNotify() {
        // Vibrates with the given pattern, plays the payment error clip, and resets both replay
        // counters. The completion listener restarts the same player while count is below
        // countCancelPlayer and releases it on the next completion after that.
        Utils.vibrate(this, new long[]{1000, 1000, 1000, 1000});
        MediaPlayer paymentErrorSound = MediaPlayer.create(this, R.raw.payment_error);
        paymentErrorSound.start();
        count = 0;
        countCancelPlayer = 5;
        paymentErrorSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (count < countCancelPlayer) {
                    count++;
                    paymentErrorSound.start();
                } else {
                    mediaPlayer.release();
                }
            }
        });
    }

    /**
     * RENT trips need a meter reading and a photo before boarding. Other trips add the destination
     * marker, frame pickup and destination on the map, and board immediately with an empty meter
     * number.
     */
    private void doGo() {
        btnGo.setOnClickListener(view -> {
            if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
                meterInputDialog = MeterInputDialog.newInstance(null);
                meterInputDialog.show(getSupportFragmentManager());
                meterInputDialog.setCancelable(false);

                // NEXT_STEP is refused while pathImageMeter is still "REJECT". SELECT_PHOTO, on
                // API 23 and later, starts the permission and camera flow; its result reaches
                // onActivityResult and uploadImage, which fill pathImageMeter.
                meterInputDialog.setOnDismissListener((buttonId, metterNumber, tollFeeTmp) -> {
                    if ("NEXT_STEP".equals(buttonId)) {
                        if ("REJECT".equals(pathImageMeter)) {
                            DialogError e = DialogError.newInstance(OnTripActivity.this, getString(R.string.RENT_photo_meter), getString(R.string.RENT_required_photo_meter));
                            e.show(getFragmentManager(), TAG);
                            e.setCallback(ignore -> {
                            });
                            return;
                        }
                        onTrip(metterNumber);
                    } else if ("SELECT_PHOTO".equals(buttonId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkPermissionPhoto();
                    }
                });
            } else {
                // The destination marker is added only when both end coordinates are present;
                // customerOnVehicle needs it to frame the camera.
                if (requestCarInfoResponse != null && !TextUtils.isEmpty(requestCarInfoResponse.getEndLatitude()) &&
                        !TextUtils.isEmpty(requestCarInfoResponse.getEndLongitude())) {
                    // add marker to location end
                    showMarkerLocationEnd(new LatLng(Double.valueOf(requestCarInfoResponse.getEndLatitude()),
                            Double.valueOf(requestCarInfoResponse.getEndLongitude())));
                }

                customerOnVehicle();
                onTrip("");
            }
        });
    }

    /**
     * The first tap only shows a please-wait toast and sets isDropOffStore; the next tap drops
     * off. A successful sync in onCallBackTrip also sets the flag, so after that sync one tap is
     * enough.
     */
    private void doLeave() {
        btnLeave.setOnClickListener(view -> {
            if (!isDropOffStore) {
                Toast.makeText(OnTripActivity.this, getString(R.string.msg_please_wait_try_again), Toast.LENGTH_LONG).show();
                isDropOffStore = true;
            } else {
                // RENT trips first ask the server whether the drop-off is early; other trips drop
                // off directly through onAfterTrip.
                if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
                    // check thong tin tra khach
                    checkDropOffRent();
                } else {
                    onAfterTrip();
                }
            }
        });
    }

    private void initReservationsDialog() {
        AlertDialog alertDialog = AlertDialog.newInstance(getString(R.string.RENT_expired_package_title), getString(R.string.RENT_expired_package_message));
        alertDialog.setNegativeButton(getString(R.string.ok), view -> {
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(false);
        alertDialog.show(getSupportFragmentManager());
    }

    private void init() {
        // Caches driver info and config from the shared store, and creates the handlers and the
        // polling executor. The auto-accept timeout reads the cached config.
        driverInfoResponse = DataStoreFastCar.getInstance().getDriverInfoStore();
        driverConfigResponse = DataStoreFastCar.getInstance().getDriverConfigStore();
        progressDialog = new SpotsDialog(this, R.style.Custom);
        handler = new Handler();
        handlerDelay = new Handler();
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, Util.threadFactory(OnTripActivity.class.getName(), false));
    }

    /**
     * Boarding call. It sends a tracking event, then posts driver, request key and the stored
     * position to go-boarding; RENT trips add the meter photo and reading. On success it ends the
     * pickup poll and switches the screen to the on-trip layout.
     */
    private void onTrip(String metterNumber) {
        try {
            // Touching the request key first makes a missing trip throw inside this try, so no
            // tracking event is built for it.
            requestCarInfoResponse.getRequestKey();
            JSONObject pushTracking = new JSONObject();
            pushTracking.put("driverId", dataStore.getDriverId());
            pushTracking.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            pushTracking.put("eventName", "FCB_DRIVER_ACTION_PICK_UP");
            pushTracking.put("from", requestCarInfoResponse.getStartLocation());
            pushTracking.put("to", requestCarInfoResponse.getEndLocation());
            pushTracking.put("requestKey", requestCarInfoResponse.getRequestKey());

            pushTracking.put("lat", dataStore.getCurrLat());
            pushTracking.put("lon", dataStore.getCurrLng());
            KinesisTrackingUtils.getInstance(this).trackingEvent(pushTracking.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            jsonObject.put("latitude", dataStore.getCurrLat());
            jsonObject.put("longitude", dataStore.getCurrLng());
            jsonObject.put("location", "");
            if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
                // An empty photo value is sent as "photoEmpty". "REJECT" never gets here for RENT,
                // because the dialog refuses NEXT_STEP while it holds.
                if (TextUtils.isEmpty(pathImageMeter)) {
                    pathImageMeter = "photoEmpty";
                }
                jsonObject.put("meterImage", pathImageMeter);
                jsonObject.put("meterNumber", metterNumber);
            }

            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.go-boarding"), jsonObject);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClientFastCar.getApiService().onTrip(EndpointFastCar.getEndPointkey("fcb.jwf.go-boarding"), body).enqueue(new CallbackResApi(OnTripActivity.this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Khách lên xe ", EndpointFastCar.getEndPointkey("fcb.jwf.go-boarding"), data == null ? "null" : data.toString()));
                    tv_type_pay.setVisibility(View.VISIBLE);
                    // A successful boarding ends the pickup phase, so the status poll executor is
                    // shut down here.
                    getScheduledExecutor(OnTripActivity.this).shutdown();
                    if (getMeterInputDialog(OnTripActivity.this) != null) {
                        getMeterInputDialog(OnTripActivity.this).dismiss();
                    }
                    JsonObject object = data.getAsJsonObject();
                    // A non-empty callBack key names the endpoint whose data refreshes the trip.
                    // onCallBackTrip fetches it 5000 ms later through handlerDelay, which
                    // onDestroy clears.
                    if (object.has("callBack") && !TextUtils.isEmpty(object.get("callBack").getAsString())) {
                        String endPoitnKey = object.get("callBack").getAsString();
                        getHandlerDelay(OnTripActivity.this).postDelayed(() -> {
                            callBackTrip(OnTripActivity.this, endPoitnKey);
                        }, 5000);
                    }
                    // The boarding reading is stored so gotoThanhToan can reject an end reading
                    // below it.
                    DataStoreFastCar.getInstance().setMeterStartRent(metterNumber);
                    refreshUiOnTrip(OnTripActivity.this);
                }

                @Override
                public void onError(String errorCode, String message) {
                    // Any code other than ERROR_INTERNET is parsed as an int and shown by
                    // showErrorDialog without finishing the screen. Network failures get a plain,
                    // non-cancellable error dialog.
                    if (!"ERROR_INTERNET".equals(errorCode)) {
                        showErrorDialogFor(OnTripActivity.this, Integer.parseInt(errorCode), message, false);
                    } else {
                        DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, message);
                        e.show(getFragmentManager(), "dialogError");
                        e.setCancelable(false);
                        e.setCallback(new DialogError.DialogErrorCallback() {
                            @Override
                            public void callback(boolean result) {
                            }
                        });
                    }

                }
            });
        } catch (JSONException | NullPointerException e) {
            // A NullPointerException from missing driver info or a missing trip is caught here, so
            // boarding silently does nothing.
            e.printStackTrace();
        }
    }

    private void sendBroadcastCancelRequestCar(String message) {
        // Sent with sendBroadcast rather than LocalBroadcastManager, so it leaves this process's
        // local bus. FLAG_INCLUDE_STOPPED_PACKAGES also reaches apps in the stopped state. The
        // message code becomes readable reason text via LibErrorCodeML.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("vn.galvevik.fast.car.cancel.request");
        intent.putExtra("EXTRA_DATA", LibErrorCodeML.getReasonCancelByType(this, message));
        sendBroadcast(intent);
    }

    private void customerOnVehicle() {
        // Frames both markers in one camera move with zero padding, so they sit on the screen
        // edge. If either marker is missing, the exception is caught and the camera stays where it
        // was.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        try {
            builder.include(markerFrom.getPosition());
            builder.include(markerTo.getPosition());
            LatLngBounds bounds = builder.build();
            int padding = 0;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            googleMap.animateCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * gui di xac Nhan khach
     */
    private void comeTo() {
        // Arrival notice with driver id and request key. Both the reply and errors are ignored; a
        // local failure is logged to Crashlytics.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.notify-driver-arrived"), jsonObject);
            ApiClientFastCar.getApiService().driverArrived(EndpointFastCar.getEndPointkey("fcb.jwf.notify-driver-arrived"), body).enqueue(new CallbackResApi(OnTripActivity.this, false) {
                @Override
                public void onSuccess(JsonElement data) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Báo tài đã đến ", EndpointFastCar.getEndPointkey("fcb.jwf.notify-driver-arrived"), data == null ? "null" : data.toString()));

                }

                @Override
                public void onError(String errorCode, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * set marker start
     */
    private void showMarkerLocationStart(LatLng latLng) {
        // Does nothing until the map, the position and the trip all exist. That is why onMapReady,
        // not onCreate, places the markers.
        if (latLng == null || googleMap == null || requestCarInfoResponse == null) {
            return;
        }
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start)).title(requestCarInfoResponse.getStartLocation());
            markerFrom = googleMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * show marker end
     */
    private void showMarkerLocationEnd(LatLng latLng) {
        // Same guards as the start marker. It is called from onMapReady for ON_TRIP and from the
        // go button, and each call adds a new marker object.
        if (latLng == null || googleMap == null || requestCarInfoResponse == null) {
            return;
        }
        try {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end)).title(requestCarInfoResponse.getEndLocation());
            markerTo = googleMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * lap nhap chuyen do
     *
     * @param route
     * @param feeInfo
     */
    public void updateRouteNew(double route, long price, long feeInfo, String image, long numberMeter) {
        // End-of-trip journey update for RENT. The toll is rounded by MLUtils.roundMoney with the
        // stored rounding unit and sent as a string. An empty image becomes "photoEmpty". On
        // success the screen hands over to the payment confirmation screen through
        // startConfirmPay.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("distance", route);
            jsonObject.put("fare", price);
            jsonObject.put("meterImage", TextUtils.isEmpty(image) ? "photoEmpty" : image);
            jsonObject.put("meterNumber", numberMeter);
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            jsonObject.put("toll", String.valueOf(MLUtils.roundMoney(feeInfo, dataStore.getRound().floatValue())));
            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), jsonObject);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            ApiClientFastCar.getApiService().updateJourney(EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), body).enqueue(new CallbackResApi(OnTripActivity.this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Xác nhận thanh toán", EndpointFastCar.getEndPointkey("fcb.jwf.update-journey"), data == null ? "null" : data.toString()));
                    startConfirmPay(OnTripActivity.this, getRequestCarInfo(OnTripActivity.this));
                }

                @Override
                public void onError(String errorCode, String message) {
                    String msg = message;
                    // Code 7004 replaces the server message with the contact-support text; other
                    // codes show the server message as is.
                    if ("7004".equals(errorCode)) {
                        msg = getString(R.string.contact_for_support);
                    }
                    DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, msg);
                    e.show(getFragmentManager(), "dialogError");
                    e.setCancelable(false);
                    e.setCallback(new DialogError.DialogErrorCallback() {
                        @Override
                        public void callback(boolean result) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void gotoThanhToan() {
        // Reset so the end-of-trip meter reading needs its own photo and does not reuse the
        // boarding one.
        pathImageMeter = "REJECT";
        // go den xac nhan thanh toan
        if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
            meterInputDialog = MeterInputDialog.newInstance(requestCarInfoResponse);
            meterInputDialog.show(getSupportFragmentManager());
            meterInputDialog.setCancelable(false);
            meterInputDialog.setOnDismissListener((buttonId, metterNumber, tollFeeTmp) -> {
                if ("NEXT_STEP".equals(buttonId)) {
                    if ("REJECT".equals(pathImageMeter)) {
                        DialogError e = DialogError.newInstance(OnTripActivity.this, getString(R.string.RENT_photo_meter), getString(R.string.RENT_required_photo_meter));
                        e.show(getFragmentManager(), TAG);
                        e.setCallback(ignore -> {
                        });
                        return;
                    }

                    // The toll field is optional: blank means 0, otherwise it is parsed as a long,
                    // e.g. "15000" becomes 15000.
                    long meterInputFinal = 0;
                    if (!TextUtils.isEmpty(tollFeeTmp)) {
                        meterInputFinal = Long.parseLong(tollFeeTmp);
                    }
                    // kiem tra
                    if ("AFTER_TRIP".equals(statusRequestCar) && !TextUtils.isEmpty(DataStoreFastCar.getInstance().getMeterStartRent())) {
                        if (Long.parseLong(metterNumber) < Long.parseLong(DataStoreFastCar.getInstance().getMeterStartRent())) {
                            meterInputDialog.validateMeterNumber();
                            return;
                        }
                    }
                    // Distance is always sent as 0 here, and the fare comes from the current trip.
                    updateRouteNew(0, requestCarInfoResponse.getFare(), meterInputFinal, pathImageMeter, Long.parseLong(metterNumber));
                } else if ("SELECT_PHOTO".equals(buttonId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissionPhoto();
                }
            });
        } else {
            // Non-RENT trips clear the stored current passenger, open RequestInfoActivity with the
            // trip, and close this screen.
            dataStore.clearCurrentPassenger();
            Intent intent = new Intent(this, RequestInfoActivity.class);
            intent.putExtra("EXTRA_DATA", requestCarInfoResponse);
            startActivity(intent);
            // close screen
            finish();
        }
    }

    /**
     * xac nhan thanh toan /ket thuc
     *
     * @param isContinue
     */
    private void onConfirmPayment(boolean isContinue) {
        // Sends the driver's answer to the cash-payment warning. On success the warning dialog
        // closes, and declining (false) also closes this screen. Errors leave the warning dialog
        // up behind an error dialog.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirm", isContinue);
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

            ApiClientFastCar.getApiService().onTrip(EndpointFastCar.getEndPointkey("fcb.jwf.confirm-change-transaction-type"), body).enqueue(new CallbackResApi(OnTripActivity.this,
                    true) {
                @Override
                public void onSuccess(JsonElement data) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Xác nhận thanh toán", EndpointFastCar.getEndPointkey("fcb.jwf.confirm-change-transaction-type"), data == null ? "null" : data.toString()));
                    getPaymentWarningDialog(OnTripActivity.this).dismiss();
                    if (!isContinue) {
                        finish();
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                    DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, message);
                    e.show(getFragmentManager(), "dialogError");
                    e.setCancelable(false);
                    e.setCallback(new DialogError.DialogErrorCallback() {
                        @Override
                        public void callback(boolean result) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(vn.galvevik.sytario.driver.R.id.btn_call)
    public void doCall(View view) {
        // Calls only when the passenger has a mobile number. The number to dial comes from
        // MLUtils.getMobile, built from the short and full mobile values.
        PassengerInfo passengerInfo = requestCarInfoResponse.getPassengerInfo();
        if (passengerInfo != null && !TextUtils.isEmpty(passengerInfo.getMobile())) {
            String passengerVoiceId = passengerInfo.getVoiceId();
            String callNumber = MLUtils.getMobile(passengerInfo.getMobile(), passengerInfo.getMobileFull());

            // An in-app call is offered only when all three hold: the stored flag is 1, the
            // passenger flag is 1, and a voice id exists. For example, flags 1 and 1 with an empty
            // voice id fall back to a normal phone call.
            boolean callMilatro = (dataStore.getStringEEnabled() == 1) && (passengerInfo.getMilatroEnabled() == 1) &&
                    (!TextUtils.isEmpty(passengerVoiceId));

            if (callMilatro) {
                CallConfirmationDialog.newInstance(callNumber, passengerVoiceId, passengerInfo.getName(),
                        passengerInfo.getAvatarUrl()).show(getSupportFragmentManager());
            } else {
                BbUtils.callToPhone(this, callNumber);
            }
        }
    }

    @OnClick(vn.galvevik.sytario.driver.R.id.btn_chat)
    public void doChat() {
        // Clears the unread dot, then opens the chat screen with the passenger's id, name, contact
        // and avatar.
        imvNotifyChat.setVisibility(View.GONE);
        try {
            PassengerJson p = new PassengerJson();
            p.id = String.valueOf(passengerInfo.getPassengerId());
            p.passengerName = passengerInfo.getName();
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            PhoneNumber phoneNumber = null;
            // The mobile is parsed with the stored country code. The formatted result is then
            // overwritten with the raw mobile, so only a parse failure changes the outcome. That
            // failure, or missing passenger info, shows a toast and is logged to Crashlytics
            // instead of opening chat.
            phoneNumber = phoneUtil.parse(passengerInfo.getMobile(), dataStore.getCid());
            p.passengerMobile = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            p.passengerMobile = passengerInfo.getMobile();
            p.passengerVoiceId = passengerInfo.getVoiceId();
            p.passengerMilatroEnabled = passengerInfo.getMilatroEnabled();
            p.avatarUrl = passengerInfo.getAvatarUrl();

            ChatActivity.start(this, p);
        } catch (Exception e) {
            String message = "PassengerInfo null or NumberParseException was thrown: " + e.toString();
            Crashlytics.log(message);
            Toast.makeText(this, getString(R.string.unkown), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_more)
    public void onClickMore() {
        // Opens the details screen with request code 1234. The trip is first stamped with the
        // current phase and passenger; onActivityResult treats RESULT_OK from it as a
        // cancellation.
        Intent intent = new Intent(this, SeeMoreActivity.class);
        if (requestCarInfoResponse != null) {
            requestCarInfoResponse.setStatus(statusRequestCar);
            requestCarInfoResponse.setPassengerInfo(passengerInfo);
            intent.putExtra("route_extra", requestCarInfoResponse);
        }
        startActivityForResult(intent, 1234);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called after getMapAsync in initMap. setupMap moves the camera to the last known
        // position. Without a location permission it returns before enabling the my-location
        // layer, adding markers or applying the map settings below.
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        setupMap();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
        // add marker start and end
        if (requestCarInfoResponse != null && !TextUtils.isEmpty(requestCarInfoResponse.getLatitude()) &&
                !TextUtils.isEmpty(requestCarInfoResponse.getLongitude())) {
            // add marker to location start
            showMarkerLocationStart(new LatLng(Double.valueOf(requestCarInfoResponse.getLatitude()),
                    Double.valueOf(requestCarInfoResponse.getLongitude())));

            // The destination marker is added only for an ON_TRIP status. During pickup the go
            // button adds it later.
            if (currentStatusOnTripResponse != null && "ON_TRIP".equals(currentStatusOnTripResponse.getStatus())) {
                if (!TextUtils.isEmpty(requestCarInfoResponse.getEndLatitude()) &&
                        !TextUtils.isEmpty(requestCarInfoResponse.getEndLongitude())) {
                    // add marker to location end
                    showMarkerLocationEnd(new LatLng(Double.valueOf(requestCarInfoResponse.getEndLatitude()),
                            Double.valueOf(requestCarInfoResponse.getEndLongitude())));
                }
            }
        }
        // Buildings, indoor maps and traffic are shown. The built-in zoom buttons and my-location
        // button end up off, while all gestures stay on.
        this.googleMap.setBuildingsEnabled(true);
        this.googleMap.setIndoorEnabled(true);
        this.googleMap.setTrafficEnabled(true);
        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(true);
    }

    private void callStartConfirmPay(RequestCarInfoResponse requestCarInfoResponse) {
        // Opens MLXacNhanTT with the trip and closes this screen. It is reached only after a
        // successful journey update.
        Intent intent = new Intent(this, MLXacNhanTT.class);
        intent.putExtra("EXTRA_DATA", requestCarInfoResponse);
        startActivity(intent);
        finish();
    }

    // ============================== CHECK REQUEST ============================

    /**
     * kiem tra chuyen k va chuyen da ket thuc
     */
    private void requestCheckStatus() {

        // Polled status check, skipped when no driver info is cached. An IDLE status means the
        // trip no longer exists on the server. It is forwarded as the dispatcher cancel action,
        // which bcrCancelTripFromDispatch in this same activity also receives.
        if (driverInfoResponse == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", driverInfoResponse.getDriverId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.getApiService().getCurrentStatus(EndpointFastCar.getEndPointkey("fcb.ra.drv.get-current-status"), body).enqueue(new CallbackResApi(OnTripActivity.this, false) {
            @Override
            public void onSuccess(JsonElement data) {
                CurrentStatusOnTripResponse response = MyApplication.getInstance().getGSon().fromJson(data, CurrentStatusOnTripResponse.class);
                if (response != null && "IDLE".equals(response.getStatus())) {
                    // send Broadcast
                    Intent intent = new Intent("NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER");
                    LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Only network errors are shown, and only one dialog at a time. Other poll errors
                // are silent, and polling continues either way.
                if ("ERROR_INTERNET".equals(errorCode) && !isTimerDisconnectShown(OnTripActivity.this)) {
                    setShowTimerDisconnect(OnTripActivity.this, true);

                    DialogError e = DialogError.newInstance(OnTripActivity.this, "ERROR_INTERNET",
                            getString(R.string.check_internet));
                    e.setCancelable(false);
                    e.setCallback(ignore -> {
                        setShowTimerDisconnect(OnTripActivity.this, false);

                    });
                    e.show(getFragmentManager(), "dialogError");
                }
            }
        });
    }

    private void requestStoragePermisssion() {
        // Dexter re-checks read storage, write storage and camera. When all three are granted it
        // opens PreviewActivity for a result under CAMERA_CAPTURE_IMAGE_REQUEST_CODE; permanent
        // denials take no action.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent();
                            intent.setClass(OnTripActivity.this, PreviewActivity.class);
                            OnTripActivity.this.startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                        }

                        // check for permanent
                        if (report.isAnyPermissionPermanentlyDenied()) {

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing any rationale to the driver.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(OnTripActivity.this, "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermissionPhoto() {
        // PERMISSION_GRANTED is 0 and a denial is -1, so the sum equals GRANTED only when both
        // camera and write storage are granted. Anything missing is requested with code 1234;
        // otherwise the camera flow goes through requestStoragePermisssion.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(permissions, 1234);

        } else {
            requestStoragePermisssion();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chat and location receivers live only while resumed; onPause removes the same three.
        registerBroadcast();
        if (requestCarInfoResponse == null) {
            return;
        }
        // Exclusive trips always get the exclusive confirmation flow, and NORMAL trips get the
        // auto flow. Other request types start no timeout.
        if (requestCarInfoResponse.isExclusive()) {
            autoAcceptRequestExclusive();
        } else {
            if ("NORMAL".equals(requestCarInfoResponse.getRequestCarType())) {
                autoAcceptRequestCar();
            }
        }
    }

    private void autoAcceptRequestCar() {

        if (requestCarInfoResponse == null) {
            return;
        }
        // Runs only in auto mode and only for a request key not yet stored as handled. Accepting
        // stores the key, so later resumes do not ring again for the same trip.
        if (dataStore.isAuto()) {
            if (!DataStoreFastCar.getInstance().getRequestKeyAuto().equals(requestCarInfoResponse.getRequestKey())) {
                // start nhac
                mRingtone.start();
                autoDialog = AutoDialog.Companion.newInstance(requestCarInfoResponse.getType());
                autoDialog.show(getFragmentManager(), "autoDialog");
                // Accepting clears every pending handler callback, drops the handler, stops the
                // ringtone and marks the trip accepted, so the timeout can no longer cancel it.
                autoDialog.setOnClickListener(() -> {
                    DataStoreFastCar.getInstance().setRequestKeyAuto(requestCarInfoResponse.getRequestKey());
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(timeoutRunnable);
                    handler = null;
                    mRingtone.stop();
                    isAccepted = true;
                });
                timeoutRunnable = new Runnable() {
                    public void run() {
                        if (!OnTripActivity.this.isAccepted) {
                            cancelRequestCar(false);
                        }
                    }
                };

                if (handler == null) {
                    handler = new Handler();
                }
                // The timeout is the configured seconds × 1000. For example, 15 gives 15000 ms. A
                // missing config or a value below 1 uses 30000 ms. If it expires unaccepted,
                // cancelRequestCar(false) also turns auto mode off.
                handler.postDelayed(timeoutRunnable, (driverConfigResponse == null ||
                        driverConfigResponse.getTimeOutAutoAcceptSecond() < 1) ? 30000L
                        : driverConfigResponse.getTimeOutAutoAcceptSecond() * 1000);
            }
        }
    }

    private void autoAcceptRequestExclusive() {
        if (requestCarInfoResponse == null) {
            return;
        }

        // Unlike the normal flow, this does not depend on auto mode; it only skips request keys
        // already handled.
        if (!DataStoreFastCar.getInstance().getRequestKeyAuto().equals(requestCarInfoResponse.getRequestKey())) {
            // start nhac
            mRingtone.start();
            exclusiveDialog = ExclusiveDialog.newInstance(requestCarInfoResponse);

            exclusiveDialog.show(getSupportFragmentManager());
            exclusiveDialog.setOnDismissListener(() -> {
                DataStoreFastCar.getInstance().setRequestKeyAuto(requestCarInfoResponse.getRequestKey());
                if (handler == null) {
                    handler = new Handler();
                }
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(timeoutRunnable);
                handler = null;
                mRingtone.stop();
                isAccepted = true;
            });
            timeoutRunnable = () -> {
                if (!isAccepted) {
                    // An exclusive timeout cancels with true, which leaves the driver's auto
                    // settings unchanged.
                    cancelRequestCar(true);
                }
            };

            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(timeoutRunnable, (driverConfigResponse == null ||
                    driverConfigResponse.getTimeOutAutoAcceptSecond() < 1) ? 30000L
                    : driverConfigResponse.getTimeOutAutoAcceptSecond() * 1000);
        }
    }

    private void registerBroadcast() {
        // Chat events use the local broadcast bus. bcrFromHome is registered through ContextCompat
        // as not exported, so only this app can deliver to it.
        IntentFilter iff = new IntentFilter("vn.galvevik.sytario.chat.CHATTING");
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrChatting, iff);

        IntentFilter iff2 = new IntentFilter("vn.galvevik.sytario.HAVE_NEW_MESSAGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrNewMessage, iff2);

        IntentFilter messFilter = new IntentFilter("vn.galvevik.fgd.pass.content");
        ContextCompat.registerReceiver(this, bcrFromHome, messFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors registerBroadcast. bcrFromHome is removed with the context call it was
        // registered with, and the chat receivers from the local bus.
        try {

            if (bcrFromHome != null) {
                unregisterReceiver(bcrFromHome);
            }

            if (bcrChatting != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrChatting);
            }
            if (bcrNewMessage != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrNewMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCallBackTrip(String endPoitnKey) {
        // Fetches refreshed trip data from the endpoint named by the boarding reply. On success it
        // allows a one-tap drop-off, replaces the trip and rebinds the screen. A null body returns
        // without hiding the progress dialog.
        progressDialog.show();
        JSONObject pushTracking = new JSONObject();
        try {
            pushTracking.put("requestKey", requestCarInfoResponse.getRequestKey());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), pushTracking.toString());

            EndpointFastCar.getEndPointkey(endPoitnKey);
            ApiClientFastCar.getApiService().callBackRequestInfo(EndpointFastCar.getEndPointkey(endPoitnKey), body).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Đồng bộ dữ liệu", EndpointFastCar.getEndPointkey(endPoitnKey), response.body() != null && response.body().getData() != null ? response.body().getData().toString() : "null"));
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().isResult()) {
                        setDropOffStore(OnTripActivity.this, true);
                        RequestCarInfoResponse requestCarInfoResponse = MyApplication.getInstance().getGSon().fromJson(response.body().getData(), RequestCarInfoResponse.class);
                        setRequestCarInfo(OnTripActivity.this, requestCarInfoResponse);
                        bindResponseData(OnTripActivity.this, getRequestCarInfo(OnTripActivity.this));
                    } else {
                        // Code 7019 hides the progress dialog and retries after 5000 ms. Any other
                        // failure shows a non-cancellable error whose close button retries, so the
                        // call repeats until it succeeds or the screen is destroyed.
                        if (response.body().getCode() == 7019) {
                            getProgressDialog(OnTripActivity.this).hide();
                            getHandlerDelay(OnTripActivity.this).postDelayed(() -> {
                                onCallBackTrip(endPoitnKey);
                            }, 5000);
                        } else {
                            getProgressDialog(OnTripActivity.this).hide();
                            DialogError dialogError = DialogError.newInstance(OnTripActivity.this, String.valueOf(response.body().getCode()), response.body().getMessage());
                            dialogError.show(getFragmentManager(), "dialogError");
                            dialogError.setCancelable(false);
                            dialogError.setCallback(new DialogError.DialogErrorCallback() {
                                @Override
                                public void callback(boolean result) {
                                    onCallBackTrip(endPoitnKey);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    // Network failures also retry when the error dialog is closed.
                    getProgressDialog(OnTripActivity.this).hide();
                    DialogError dialogError = DialogError.newInstance(OnTripActivity.this, "ERROR_INTERNET",
                            getString(R.string.check_internet));
                    dialogError.show(getFragmentManager(), "dialogError");
                    dialogError.setCancelable(false);
                    dialogError.setCallback(new DialogError.DialogErrorCallback() {
                        @Override
                        public void callback(boolean result) {
                            onCallBackTrip(endPoitnKey);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMessageWarning(List<String> reasons) {
        // One reason picks its own message, compared in upper case, so "warning_time" gives the
        // time warning. Two reasons give the combined message. An unknown single reason or more
        // than two gives the generic text. An empty list would throw on get(0); checkDropOffRent
        // only calls this with at least one reason.
        if (reasons.size() < 2) {
            if ("WARNING_TIME".equals(reasons.get(0).toUpperCase())) {
                return getString(R.string.RENT_msg_time_warning);
            } else if ("WARNING_DISTANCE".equals(reasons.get(0).toUpperCase())) {
                return getString(R.string.RENT_msg_distance_warning);
            }
        } else if (reasons.size() == 2) {
            return getString(R.string.RENT_msg_distance_and_time_warning);
        }

        return getString(R.string.unkown);
    }

    private void checkDropOffRent() {
        // Early drop-off check for RENT. It sends the current position, or 0,0 when none is known.
        // The reply is a list of warning codes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", dataStore.getDriverId());
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            if (currentLatLng != null) {
                jsonObject.put("latitude", currentLatLng.latitude);
                jsonObject.put("longitude", currentLatLng.longitude);
            } else {
                jsonObject.put("latitude", 0);
                jsonObject.put("longitude", 0);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            EndpointFastCar.getEndPointkey("cfcb.rent.driver-check-drop-off");
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("cfcb.rent.driver-check-drop-off"), body).enqueue(
                    new CallbackResApi(OnTripActivity.this,
                            true) {
                        @Override
                        public void onSuccess(JsonElement data) {
                            Singleton.getInstance().addListLogger(new LoggerObject("Kiểm tra xuống xe", EndpointFastCar.getEndPointkey("cfcb.rent.driver-check-drop-off"), data == null ? "null" : data.toString()));

                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            // A non-empty list asks the driver to confirm ending the trip early.
                            // An empty or null list drops off immediately through onAfterTrip.
                            List<String> reasons = new Gson().fromJson(data, type);
                            // ket thuc chuyen
                            if (reasons != null && reasons.size() > 0) {
                                String messageBody = getWarningMessage(OnTripActivity.this, reasons);
                                AlertDialog alertDialog = AlertDialog.newInstance(getString(R.string.RENT_trip_unfinished), messageBody);
                                alertDialog.setPositiveButton(getString(R.string.RENT_trip_the_end), view -> {
                                    triggerAfterTrip(OnTripActivity.this);
                                });
                                alertDialog.setNegativeButton(getString(R.string.btn_close), view -> {
                                    alertDialog.dismiss();
                                });
                                alertDialog.setCancelable(false);
                                alertDialog.show(getSupportFragmentManager());
                            } else {
                                triggerAfterTrip(OnTripActivity.this);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            showTripError(OnTripActivity.this, errorCode, message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishRouteApi() {
        // Requires a known position and returns without dropping off when there is none. Otherwise
        // it ends in the same onAfterTrip call as the leave button.
        if (currentLatLng == null) {
            return;
        }
        Location startLocation = new Location("");
        startLocation.setLatitude(Double.valueOf(requestCarInfoResponse.getLatitude()));
        startLocation.setLongitude(Double.valueOf(requestCarInfoResponse.getLongitude()));
        Location currentLocation = new Location("");
        currentLocation.setLatitude(currentLatLng.latitude);
        currentLocation.setLongitude(currentLatLng.longitude);
        dataStore.getNumPassEndRoute();
        startLocation.distanceTo(currentLocation);
        onAfterTrip();
    }

    private void onAfterTrip() {
        // Drop-off. It sends a tracking event, then posts driver, request key and current position
        // (0,0 when unknown) to drop-off. On success it leaves the chat, clears the AMQP passenger
        // id and moves on to payment through gotoThanhToan.
        try {
            JSONObject pushTracking = new JSONObject();
            // Both deviceId and driverId carry the driver id here.
            pushTracking.put("deviceId", dataStore.getDriverId());
            pushTracking.put("driverId", dataStore.getDriverId());
            pushTracking.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            pushTracking.put("eventName", "FCB_DRIVER_ACTION_DROP_OFF");
            pushTracking.put("from", requestCarInfoResponse.getStartLocation());
            pushTracking.put("to", requestCarInfoResponse.getEndLocation());
            pushTracking.put("requestKey", requestCarInfoResponse.getRequestKey());
            if (currentLatLng != null) {
                pushTracking.put("lat", currentLatLng.latitude);
                pushTracking.put("lon", currentLatLng.longitude);
            }
            KinesisTrackingUtils.getInstance(this).trackingEvent(pushTracking.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", dataStore.getDriverId());
            jsonObject.put("requestKey", requestCarInfoResponse.getRequestKey());

            if (currentLatLng != null) {
                jsonObject.put("latitude", currentLatLng.latitude);
                jsonObject.put("longitude", currentLatLng.longitude);
            } else {
                jsonObject.put("latitude", 0);
                jsonObject.put("longitude", 0);
            }
            jsonObject.put("location", "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.drop-off"), jsonObject);
            EndpointFastCar.getEndPointkey("fcb.jwf.drop-off");
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.jwf.drop-off"),
                    body).enqueue(new CallbackResApi(OnTripActivity.this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    Singleton.getInstance().addListLogger(new LoggerObject("Xuống xe", EndpointFastCar.getEndPointkey("fcb.jwf.drop-off"), data == null ? "null" : data.toString()));
                    ChatServiceHelper.getInstance().stopChat(OnTripActivity.this);
                    BaseAmqp.getInstance(OnTripActivity.this).setPassengerId("");
                    triggerGotoPayment(OnTripActivity.this);
                }

                @Override
                public void onError(String errorCode, String message) {
                    // 7019 only asks the driver to wait and try again. 7004 is replaced with the
                    // contact-support text, and other codes show the server message.
                    if ("7019".equals(errorCode)) {
                        Toast.makeText(OnTripActivity.this, getString(R.string.msg_please_wait_try_again), Toast.LENGTH_LONG).show();
                    } else if ("7004".equals(errorCode)) {
                        message = getString(R.string.contact_for_support);
                        showTripError(OnTripActivity.this, errorCode, message);
                    } else {
                        showTripError(OnTripActivity.this, errorCode, message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAfterTripError(String errorCode, String message) {
        // Non-cancellable error dialog whose close callback does nothing, so the driver stays on
        // the trip screen.
        DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, message);
        e.show(getFragmentManager(), "dialogError");
        e.setCancelable(false);
        e.setCallback(new DialogError.DialogErrorCallback() {
            @Override
            public void callback(boolean result) {

            }
        });
    }

    private void showErrorDialog(int errorCode, String message, boolean isFinish) {
        // When isFinish is true, closing the dialog also finishes this screen. onTrip passes
        // false, so boarding errors keep the screen open.
        DialogError e = DialogError.newInstance(this, errorCode, message);
        if (isFinish) {
            e.setCallback(ignore -> finish());
        }
        e.show(getFragmentManager(), TAG);
    }

    private void cancelRequestCar(boolean isExclusive) {
        // Timeout cancellation with reason "DRIVER_OTHER". On success, a non-exclusive timeout
        // turns auto mode off and sets the auto-cancel flag. Both kinds mark the cancel as
        // driver-side, broadcast it with an empty reason and close the screen.
        JSONObject jsonRootObject = new JSONObject();
        try {
            jsonRootObject.put("reason", "DRIVER_OTHER");
            jsonRootObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            jsonRootObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());

            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.driver-cancel-request"), jsonRootObject);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRootObject.toString());

            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.jwf.driver-cancel-request"), body).enqueue(new CallbackResApi(this, false) {
                @Override
                public void onSuccess(JsonElement data) {

                    if (!isExclusive) {
                        getDataStore(OnTripActivity.this).createIsAutoCancel(true);
                        getDataStore(OnTripActivity.this).createIsAuto(false);
                    }
                    DataStoreFastCar.getInstance().setPartnerCancelRequestcar(true);
                    sendCancelBroadcast(OnTripActivity.this, "");
                    finish();
                }

                @Override
                public void onError(String errorCode, String message) {
                    DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, message);
                    e.show(getFragmentManager(), "dialogError");
                    e.setCancelable(false);
                    e.setCallback(new DialogError.DialogErrorCallback() {
                        @Override
                        public void callback(boolean result) {
                        }
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void cancelRequestCarNew(String reason) {
        // Driver-chosen cancellation from the reason dialog, sent with passenger id 0. On success
        // the driver is marked free, the AMQP passenger id is reset and chat stops before the
        // screen closes.
        JSONObject jsonRootObject = new JSONObject();
        try {
            jsonRootObject.put("reason", reason);
            jsonRootObject.put("requestKey", requestCarInfoResponse.getRequestKey());
            jsonRootObject.put("passengerId", 0);
            jsonRootObject.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonRootObject.toString());
            LogManagers.outLog(EndpointFastCar.getEndPointkey("fcb.jwf.driver-cancel-request"), jsonRootObject);
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.jwf.driver-cancel-request"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement data) {

                    OnTripActivity.this.hideLoading();
                    getDataStore(OnTripActivity.this).createIsFree(true);
                    BaseAmqp.getInstance(getApplicationContext()).setPassengerId(null);
                    ChatServiceHelper.getInstance().stopChat(OnTripActivity.this);
                    OnTripActivity.this.finish();
                }

                @Override
                public void onError(String errorCode, String message) {
                    DialogError e = DialogError.newInstance(OnTripActivity.this, errorCode, message);
                    e.show(getFragmentManager(), "dialogError");
                    e.setCancelable(false);
                    e.setCallback(new DialogError.DialogErrorCallback() {
                        @Override
                        public void callback(boolean result) {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogConfirmCancel() {
        // The dialog closes itself only after cancelRequestCarNew has queued the request; the
        // request's outcome is handled by its own callbacks.
        DialogCancelRoute dialogCancelRoute = new DialogCancelRoute();
        dialogCancelRoute.setCallback(reason -> {
            cancelRequestCarNew(reason);
            dialogCancelRoute.dismiss();
        });
        dialogCancelRoute.show(getSupportFragmentManager(), "DialogCancelRoute");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears delayed sync and retry callbacks, any auto-accept timeout, and the status poll,
        // so none of them run on a destroyed screen. It then re-enables dispatch and removes the
        // receivers registered in onCreate.
        handlerDelay.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdown();
        }
        ChatServiceHelper.getInstance().stopChat(this);
        MamaData.allowDispatch = true;
        mRingtone.stop();
        if (bcrCancelTripFromDispatch != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrCancelTripFromDispatch);
        }

        if (bcrCancelTrip != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrCancelTrip);
        }

        if (brExpiredPackage != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(brExpiredPackage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1234 is the details screen: RESULT_OK there means the driver ended the trip. That
        // is broadcast system-wide with reason "PASSENGER_DRIVER_ASK" and READY_EXTRA_AUTO false,
        // and the screen closes.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                intent.setAction("vn.galvevik.fast.car.cancel.request");
                intent.putExtra("READY_EXTRA_AUTO", false);
                String value = LibErrorCodeML.getReasonCancelByType(this, "PASSENGER_DRIVER_ASK");
                intent.putExtra("EXTRA_DATA", value);
                sendBroadcast(intent);
                finish();
            }
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // PreviewActivity returns the captured file path in EXTRA_DATA, and it is uploaded
                // at once. Any other result leaves pathImageMeter as it was.
                String fileImage = data.getStringExtra("EXTRA_DATA");
                previewCapturedImage(fileImage);
            } else {
                // user cancelled Image capture
                if ("REJECT".equals(pathImageMeter)) {
                    pathImageMeter = "REJECT";
                }
            }
        }
    }

    private void uploadImage(final File imagePath) {
        // Uploads the photo as a multipart "files" part with driver id, service name and role,
        // while the meter dialog shows progress. The result always ends in
        // meterInputDialog.loadPhoto, which receives a server path or the failure marker.
        meterInputDialog.showProgress();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imagePath);
        MultipartBody.Part body = MultipartBody.Part.createFormData("files", imagePath.getName(), requestBody);
        parts.add(body);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driverId", dataStore.getDriverId());
        hashMap.put("serviceName", "CFCB_FAST_RENT");
        hashMap.put("userRole", "DRIVER");
        Call<ImageUploadResponse> call = ApiClient.getApiService().uploadImageWithBody(Config.API_UPLOAD, hashMap, parts);
        call.enqueue(new Callback<ImageUploadResponse>() {
            @Override
            public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                if (response.code() == 200) {
                    try {
                        ImageUploadResponse responSecond = response.body();
                        // Only code 1000 with at least one returned path is a success, and the
                        // first path is kept. An empty result becomes "android_upload_failed", so
                        // the dialog can still move on.
                        if (responSecond.getCode() == 1000 && responSecond.getData() != null && responSecond.getData().size() > 0) {
                            pathImageMeter = response.body().getData().get(0);
                        }

                        if (TextUtils.isEmpty(pathImageMeter)) {
                            pathImageMeter = "android_upload_failed";
                        }
                        getMeterInputDialog(OnTripActivity.this).loadPhoto(pathImageMeter);
                    } catch (Exception e) {
                        pathImageMeter = "android_upload_failed";
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply keeps the previous value, which may still be "REJECT", so
                    // NEXT_STEP stays blocked until another photo succeeds.
                    getMeterInputDialog(OnTripActivity.this).loadPhoto(pathImageMeter);
                }
            }

            @Override
            public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                pathImageMeter = "android_upload_failed";
                getMeterInputDialog(OnTripActivity.this).loadPhoto(pathImageMeter);
            }
        });
    }

    /**
     * Uploads the image at the given file path
     *
     * @param filePath
     */
    private void previewCapturedImage(String filePath) {
        try {
            // A null path from the camera screen makes the File constructor throw. That is caught,
            // and pathImageMeter is set to "REJECT" so the dialog keeps requiring a photo.
            final File imageFile = new File(filePath);
            uploadImage(imageFile);
        } catch (NullPointerException e) {
            pathImageMeter = "REJECT";
            e.printStackTrace();
        }
    }

    private void updateUiOnTrip() {
        // Switches the screen into the on-trip layout after boarding. The phase becomes
        // "AFTER_TRIP" so the later end-meter check applies, and the photo value is emptied. Only
        // the leave button remains, and cancellation is hidden from the bottom sheet.
        pathImageMeter = "";
        statusRequestCar = "AFTER_TRIP";

        isComeTo = true;
        btnComeTo.setVisibility(View.GONE);
        btnGo.setVisibility(View.GONE);
        btnLeave.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        tvAccepted.setVisibility(View.GONE);
        vFakeCenter.setVisibility(View.GONE);

        // update UI
        if ("RENT".equals(requestCarInfoResponse.getRequestCarType())) {
            tvTo.setText(getString(R.string.RENT_location_end));
            imv_direction.setVisibility(View.GONE);
        } else {
            tvTo.setText(TextUtils.isEmpty(requestCarInfoResponse.getEndLocation()) ?
                    getString(R.string.pin_address) :
                    requestCarInfoResponse.getEndLocation());
        }
    }

    private void updateUiOnTripSpecial() {
        // Shows the return-passenger title and the trip distance rounded to two decimals by
        // LocationManagers, e.g. 3.456 becomes "3.46 km", and hides the address row.
        specialTvAccepted.setText(getString(R.string.title_return_passenger));
        specialTvTitleDistance.setVisibility(View.VISIBLE);
        specialTvDistance.setVisibility(View.VISIBLE);
        layoutAddress.setVisibility(View.GONE);
        specialTvDistance.setText(String.format("%s km",
                LocationManagers.getInstance().roundTwoDecimals(requestCarInfoResponse.getDistance())));
    }

    private void setupMap() {
        // Without a location permission, the camera keeps its default position and currentLatLng
        // is not seeded.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
        locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
            @Override
            public void onComplete(@NonNull Task<Location> task) {
                if (task.isSuccessful()) {
                    // Set the map's camera position to the current location of the device.
                    mLastKnownLocation = task.getResult();
                    if (mLastKnownLocation != null) {
                        // Zoom 15 centers on the last known position. The same point seeds
                        // currentLatLng for drop-off calls made before any location broadcast
                        // arrives.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(),
                                mLastKnownLocation.getLongitude()), 15));
                        setCurrentLatLng(OnTripActivity.this, new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()));
                    }
                }
            }
        });
    }

    private void initMap() {
        // Makes the map square by setting its height to the screen width. getMapAsync later
        // triggers onMapReady. When the fragment or its view is missing, no map callback happens
        // at all.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null && mapFragment.getView() != null) {
            ViewGroup.LayoutParams params = mapFragment.getView().getLayoutParams();
            params.height = Singleton.getInstance().getWidthScreen();
            mapFragment.getView().setLayoutParams(params);
            mapFragment.getMapAsync(this);
        }
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @OnClick(R.id.imv_direction)
    public void doDirection(View v) {
        // Before boarding, this routes to the pickup; afterwards to the destination. Missing
        // coordinates or no app to handle the directions intent are caught, and nothing opens.
        try {
            if (!isComeTo) {
                MapUtils.callGoogleMapDirection(getApplicationContext(),
                        new LatLng(Double.valueOf(requestCarInfoResponse.getLatitude()),
                                Double.valueOf(requestCarInfoResponse.getLongitude())),
                        requestCarInfoResponse.getStartLocation());
            } else {
                MapUtils.callGoogleMapDirection(getApplicationContext(),
                        new LatLng(Double.valueOf(requestCarInfoResponse.getEndLatitude()),
                                Double.valueOf(requestCarInfoResponse.getEndLongitude())),
                        requestCarInfoResponse.getEndLocation());
            }
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("dispath_extra")) {
            currentStatusOnTripResponse = (CurrentStatusOnTripResponse) intent.getSerializableExtra("dispath_extra");
            initTimerCheckStatusRequestCar(currentStatusOnTripResponse);
            getExtraData(currentStatusOnTripResponse);
        }
    }

    @OnClick((R.id.imgSchedule))
    public void startScheduleListActivity() {
        Intent intent = new Intent(this, ListScheduleActivity.class);
        startActivity(intent);
    }

    /**
     * The static helpers below take the activity explicitly and read or write its fields or call
     * its private methods. The network callbacks in this class route through them, and the setters
     * return the value they store.
     */
    public static GoogleMap getGoogleMap(OnTripActivity activity) {
        return activity.googleMap;
    }

    public static void cancelRequestCarByActivity(OnTripActivity activity, boolean isExclusive) {
        activity.cancelRequestCar(isExclusive);
    }

    public static boolean setChatShowed(OnTripActivity activity, boolean blockEventChat) {
        activity.chatShowed = blockEventChat;
        return blockEventChat;
    }

    public static int getCount(OnTripActivity activity) {
        return activity.count;
    }

    /**
     * Returns the value before the increment: with count 2 it returns 2 and leaves count at 3.
     */
    public static int incrementCount(OnTripActivity activity) {
        return activity.count++;
    }

    public static int getCountCancelPlayer(OnTripActivity activity) {
        return activity.countCancelPlayer;
    }

    public static boolean setShowTimerDisconnect(OnTripActivity activity, boolean showTimerDisconnect) {
        activity.isShowTimerDisconnect = showTimerDisconnect;
        return showTimerDisconnect;
    }

    public static boolean isChatShowed(OnTripActivity activity) {
        return activity.chatShowed;
    }

    public static DataStoreApp getDataStore(OnTripActivity activity) {
        return activity.dataStore;
    }

    public static void triggerCheckStatus(OnTripActivity activity) {
        activity.requestCheckStatus();
    }

    public static void refreshUiOnTrip(OnTripActivity activity) {
        activity.updateUiOnTrip();
    }

    public static ScheduledThreadPoolExecutor getScheduledExecutor(OnTripActivity activity) {
        return activity.scheduledThreadPoolExecutor;
    }

    public static MeterInputDialog getMeterInputDialog(OnTripActivity activity) {
        return activity.meterInputDialog;
    }

    public static String getPathImageMeter(OnTripActivity activity) {
        return activity.pathImageMeter;
    }

    public static String setPathImageMeter(OnTripActivity activity, String pathImageMeter) {
        activity.pathImageMeter = pathImageMeter;
        return pathImageMeter;
    }

    public static void confirmPayment(OnTripActivity activity, boolean isContinue) {
        activity.onConfirmPayment(isContinue);
    }

    public static void showErrorDialogFor(OnTripActivity activity, int errorCode, String message, boolean isFinish) {
        activity.showErrorDialog(errorCode, message, isFinish);
    }

    public static Handler getHandlerDelay(OnTripActivity activity) {
        return activity.handlerDelay;
    }

    /**
     * May return null before getExtraData has found trip data or after it found none.
     */
    public static RequestCarInfoResponse getRequestCarInfo(OnTripActivity activity) {
        return activity.requestCarInfoResponse;
    }

    public static String getTag() {
        return TAG;
    }

    public static PaymentWarningDialog getPaymentWarningDialog(OnTripActivity activity) {
        return activity.paymentWarningDialog;
    }

    public static boolean setDropOffStore(OnTripActivity activity, boolean dropOffStore) {
        activity.isDropOffStore = dropOffStore;
        return dropOffStore;
    }

    public static void bindResponseData(OnTripActivity activity, RequestCarInfoResponse requestCarInfoResponse) {
        activity.bindViewData(requestCarInfoResponse);
    }

    public static RequestCarInfoResponse setRequestCarInfo(OnTripActivity activity, RequestCarInfoResponse requestCarInfoResponse) {
        activity.requestCarInfoResponse = requestCarInfoResponse;
        return requestCarInfoResponse;
    }

    public static void startConfirmPay(OnTripActivity activity, RequestCarInfoResponse requestCarInfoResponse) {
        activity.callStartConfirmPay(requestCarInfoResponse);
    }

    public static void callBackTrip(OnTripActivity activity, String endPoint) {
        activity.onCallBackTrip(endPoint);
    }

    /**
     * Entry point used after a successful drop-off. gotoThanhToan either opens the RENT meter
     * dialog or leaves for RequestInfoActivity.
     */
    public static void triggerGotoPayment(OnTripActivity activity) {
        activity.gotoThanhToan();
    }

    /**
     * The empty-string reason used by cancelRequestCar still goes through LibErrorCodeML before
     * broadcasting.
     */
    public static void sendCancelBroadcast(OnTripActivity activity, String message) {
        activity.sendBroadcastCancelRequestCar(message);
    }

    public static SpotsDialog getProgressDialog(OnTripActivity activity) {
        return activity.progressDialog;
    }

    public static boolean isTimerDisconnectShown(OnTripActivity activity) {
        return activity.isShowTimerDisconnect;
    }

    public static void showTripError(OnTripActivity activity, String errorCode, String message) {
        activity.showAfterTripError(errorCode, message);
    }

    /**
     * The list must hold at least one reason; getMessageWarning reads its first element
     * unconditionally when there are fewer than two.
     */
    public static String getWarningMessage(OnTripActivity activity, List<String> reasons) {
        return activity.getMessageWarning(reasons);
    }

    public static void triggerAfterTrip(OnTripActivity activity) {
        activity.onAfterTrip();
    }

    public static Location setLastKnownLocation(OnTripActivity activity, Location mLastKnownLocation) {
        activity.mLastKnownLocation = mLastKnownLocation;
        return mLastKnownLocation;
    }

    /**
     * Used by setupMap; bcrFromHome writes currentLatLng directly on each UPDATE_LOCATION
     * broadcast.
     */
    public static LatLng setCurrentLatLng(OnTripActivity activity, LatLng currentLatLng) {
        activity.currentLatLng = currentLatLng;
        return currentLatLng;
    }

    public static Location getLastKnownLocation(OnTripActivity activity) {
        return activity.mLastKnownLocation;
    }

    /**
     * Called from brExpiredPackage; the shown dialog only closes itself and leaves the trip
     * untouched.
     */
    public static void showReservationsDialog(OnTripActivity activity) {
        activity.initReservationsDialog();
    }
}
