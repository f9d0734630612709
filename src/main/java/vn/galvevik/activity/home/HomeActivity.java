/*
 * Hosts the driver's home screen. It has a swipe-locked pager of up to five tabs picked from a
 * footer bar, an online switch that starts or stops the location service, and an auto-accept
 * toggle kept in step with the server config. onCreate binds views, builds shared state such as
 * dataStore5, derives mIsAllowSchedule, builds the tabs, registers broadcast receivers and sends
 * the config, news and tracking requests, and onDestroy undoes this. Incoming JSON messages are
 * deduplicated by udid, filtered by error code, cached in hashMapMessage and forwarded to the map
 * screen as broadcasts. Other receivers react to cancellations, queue events, offline signals,
 * reminders and auto-accept changes.
 */
package vn.galvevik.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.ixlero.core.ScreenUtils;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.core.control.MposRestClient;
import com.ps.mpos.lib.core.model.PrefLibTV;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.activity.HomeNotifyActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.map.MLMap;
import vn.galvevik.activity.payment.ActivityPayment;
import vn.galvevik.activity.ren.ReminderScheduleActivity;
import vn.galvevik.aws.KinesisTrackingUtils;
import vn.galvevik.background.AutoAcceptRequestThread;
import vn.galvevik.background.HandleDispatchWorkerThread;
import vn.galvevik.common.SytarioPlayer;
import vn.galvevik.common.JsonCommon;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.LibErrorCodeML;
import vn.galvevik.common.MyAsyncHttpResponseHandler;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.common.MyMediaPlayer;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.common.SystemUtils;
import vn.galvevik.common.json.AcceptRequestCarJson;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.common.json.TransactionRouteItemJson;
import vn.galvevik.common.myinterface.ItfHandlerActionMenu;
import vn.galvevik.common.object.TypeConfig;
import vn.galvevik.common.rabit.MessageService;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.FooterButton;
import vn.galvevik.custom.view.MposViewUtils;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.custom.view.MyViewPager;
import vn.galvevik.custom.view.ScheduleFooterButton;
import vn.galvevik.custom.view.ViewToolBarHome;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.dialog.AdvertisementDialog;
import vn.galvevik.dialog.AlertDialog;
import vn.galvevik.dialog.AutoCancelDialog;
import vn.galvevik.fragment.home.FragmentAccount;
import vn.galvevik.fragment.home.FragmentMapHome;
import vn.galvevik.fragment.home.FragmentNotify;
import vn.galvevik.fragment.home.FragmentStatisticMain;
import vn.galvevik.fragment.ren.ListScheduleFragment;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.ConfigResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.NewsResponse;
import vn.galvevik.responses.WebSocketMessage;
import vn.galvevik.services.BubbleService;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.Config;
import vn.galvevik.utils.ConfigType;
import vn.galvevik.utils.ScheduleManager;
import vn.galvevik.utils.SharedPrefsFastCar;
import vn.galvevik.utils.Singleton;
import vn.galvevik.utils.TimeSpan;
import vn.galvevik.utils.Utils;
import vn.ixbevo.activity.HomePapaActivityJava;

import static com.ps.mpos.lib.util.Utils.LOGD;

/**
 * Also listens to the accelerometer for shake timing and takes toolbar switch and menu callbacks
 * from its views.
 */
public class HomeActivity extends HomeNotifyActivity implements ItfHandlerActionMenu, ViewToolBarHome.ItfHandlerSwitchStatusVehicle, SensorEventListener {

    public String tag = "HomeActivity";


    @BindView(R.id.container)
    public ConstraintLayout layoutRoot;
    public ViewToolBarHome toolBarHome;
    // views
    @BindView(R.id.footer_button_lnl)
    public LinearLayout layoutRootBottom;
    @BindView(R.id.footer_button_map)
    public FooterButton footerBtnMap;
    @BindView(R.id.footer_button_statistic)
    public FooterButton footerBtnStatistic;
    @BindView(R.id.footer_button_notify)
    public FooterButton footerBtnNotify;
    @BindView(R.id.footer_button_profile)
    public FooterButton footerBtnProfile;
    @BindView(R.id.footer_button_schedule)
    public ScheduleFooterButton footerBtnSchedule;
    @BindView(R.id.tv_status_driver)
    public TextView tv_status_driver;
    @BindView(R.id.viewpager)
    public MyViewPager viewPager;
    @BindView(vn.galvevik.sytario.driver.R.id.sbAuto)
    public ToggleButton sbAuto;
    @BindView(vn.galvevik.sytario.driver.R.id.autoGetLayout)
    public ConstraintLayout autoGetLayout;
    // define widgets
    public MyPagerAdapter pagerAdapter;
    /**
     * Pager positions for each tab. They are not final because displayScheduleInBottom renumbers
     * them when the schedule tab is hidden: statistic moves from 2 to 1 and schedule becomes -1,
     * which matches no page.
     */
    public int SCREEN_MAP = 0;
    public int SCREEN_SCHEDULE = 1;
    public int SCREEN_STATISTIC = 2;
    public int SCREEN_NOTIFY = 3;
    public int SCREEN_PROFILE = 4;
    /**
     * Footer button currently marked selected. It stays null until the first selectScreen, which
     * tells changeBackgroundFooterBtn to clear every button once.
     */
    public FooterButton currBtnBottom;
    public JsonParser jsonParser = null;
    /**
     * Defaults to the map tab. onCreate overwrites it from the saved key currentPos before
     * initView selects it.
     */
    public int currentScreen = SCREEN_MAP;
    public MyDialog messageDialog;
    public MyDialog rabbitDialog;
    public String vehicleStatus = "";
    public boolean isNotFirstRun = false;
    /**
     * Lets checkStatusVehicleAndLastRoute run its routing once, and initFollow sets it back to
     * true.
     */
    public boolean firstCheckLastRoute = true;
    /**
     * Passed to MyServiceLocation.startService and cleared after the first start that reports
     * success.
     */
    public boolean firstRunService = true;
    public ToastUtil toastUtil;
    public Handler handler = new Handler();
    /**
     * Guards the auto-accept toggle. It is true while an update is pending or after its error
     * dialog closes, so the next click reverts the toggle instead of sending another request; see
     * updateStatusAuto.
     */
    public boolean isAutoAcceptError = false;
    /**
     * Millisecond time at which initVariable ran. handleForceLogoutByLastLoginOther compares
     * message timestamps against it.
     */
    public long currentTimeUpdateLocation = 0;
    /**
     * Makes setMapShowing(false) unregister bcrFromHomeCloud at most once.
     */
    public boolean isUnregisterBcrHome;
    /**
     * Pending incoming messages, keyed by scheduleId for scheduled requests and by requestKey
     * otherwise. saveMessageReceiveFromAmq fills and trims it, and sendBroadCastAllMessageToMap
     * replays it. Being concurrent, iterating it while it changes does not throw
     * ConcurrentModificationException.
     */
    public ConcurrentHashMap<String, String> hashMapMessage = new ConcurrentHashMap<>();
    /**
     * Static, so it is shared by every instance of this activity; onDestroy clears it.
     */
    public static ArrayList<PassengerJson> scheduleHasAcceptedList = new ArrayList<>();
    public DataStoreApp dataStore5;
    /**
     * HandlerIncomingMessage drops, before routing, any message whose requestKey is a key in this
     * map.
     */
    public HashMap<String, PassengerJson> arrRouteSkipByRequestKey = new HashMap<>();
    /**
     * Created in initVariable and used only to hide the status banner after a delay.
     */
    public Handler handlerMsg;
    // udids of incoming messages that were already handled
    public HashMap<String, Boolean> processedUdids = new HashMap<>();

    /**
     * Replay counters for the cancel sound; cancelNotify resets them to 0 and 4.
     */
    public int countCancelPlayer = 5;
    public int count = 0;
    public DialogError dialogError = null;
    public AlertDialog dialogReservation = null;
    public NewsResponse newsResponse = null;
    public AutoCancelDialog autoCancelDialog;

    public SaveLogController saveLogController;
    public FragmentMapHome mFragmentMapHome;
    public Runnable runnable;
    public boolean mIsAllowSchedule;

    /**
     * Acceleration above gravity, in m/s², that counts as a shake.
     */
    public static final float SHAKE_THRESHOLD = 20;

    /**
     * A shake that comes sooner than this after the last one is not checked at all.
     */
    public static final int MIN_TIME_BETWEEN_SHAKES_MILLISECS = 1000;

    public long mLastShakeTime;

    public SensorManager mSensorMgr;

    /**
     * Keeps the schedule footer badge equal to ScheduleManager's count. onResume registers it and
     * onDestroy removes it. It posts to the UI thread so the view is only touched there, whatever
     * thread fires the change.
     */
    public final Observable.OnPropertyChangedCallback mScheduleCountCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            runOnUiThread(() -> {
                if (footerBtnSchedule != null) {
                    int tripCNT = ScheduleManager.getInstance().getCount();
                    footerBtnSchedule.setTripCount(tripCNT);
                }
            });
        }};

    /**
     * Joins the parts with Arrays.toString, so appendLog("HOME", "onCreate") writes "[HOME,
     * onCreate]". It does nothing until initVariable has set saveLogController.
     */
    private void appendLog(String... data) {
        if (saveLogController != null)
            saveLogController.appendLogAction(Arrays.toString(data));
    }

    private void appendLogScreenHome(String data) {
        appendLog("HOME", data);
    }

    /**
     * Parses raw JSON passed in a Message bundle under "content" and routes it by serviceName. It
     * holds the activity through a WeakReference and returns early once that is cleared. As an
     * inner class, bare calls such as sendBroadcast or cancelNotify go straight to the enclosing
     * activity.
     */
    public class HandlerIncomingMessage extends Handler {
        public WeakReference<HomeActivity> activityRef;
        public String tag = "HandlerIncomingMessage";

        public HandlerIncomingMessage(HomeActivity homeActivity) {
            activityRef = new WeakReference<>(homeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            String message = msg.getData().getString("content");
            if (activityRef.get() == null) {
                return;
            }

            if (TextUtils.isEmpty(message))
                return;
            // Puts a newline after each quote-comma pair. JSON allows whitespace between tokens,
            // so parsing is unaffected, but the changed text is what gets cached and forwarded.
            message = message.replaceAll("\",", "\",\n");
            LOGD(tag, "HandlerIncomingMessage, message: " + message);
            try {
                String serviceName;
                JSONObject object = new JSONObject(message);


                // A message with a udid is handled once: a repeat udid returns here. A message
                // without a udid is never deduplicated.
                String udid = JsonParser.getDataJson(object, "udid");

                if (!TextUtils.isEmpty(udid)) {
                    if (activityRef.get().processedUdids.containsKey(udid)) {
                        LOGD(tag, "this udid proccessed");
                        return;
                    } else {
                        activityRef.get().processedUdids.put(udid, true);
                    }
                }


                serviceName = object.getString("serviceName");
                String requestKey = JsonParser.getDataJson(object, "requestKey");
                //check error
                if (object.has("error") == true) {
                    JSONObject errorObject = object.getJSONObject("error");
                    String errorCode = JsonParser.getDataJson(errorObject, "code");
                    String errorMessage = JsonParser.getDataJson(errorObject, "message");
                    LOGD(tag, "handleMessage: have error=" + errorCode);
                    if ("1111".equals(errorCode)) {
                        activityRef.get().hideLoading();
                        return;
                    }
                    if ("1002".equals(errorCode)) {
                        activityRef.get().handleForceLogoutByLastLoginOther(object);
                        return;
                    } else if ("1034".equals(errorCode) && "RESPONSE_UPDATE_LOCATION".equals(serviceName)) {
                        return;
                    }
                    if (!"RESPONSE_UPDATE_LOCATION".equals(serviceName)) {
                        activityRef.get().appendLog("error-code=", errorCode, "content", errorMessage, serviceName);
                    }
                }


                // Checked after deduplication, so a skipped message still records its udid as
                // processed.
                if (activityRef.get().arrRouteSkipByRequestKey != null && activityRef.get().arrRouteSkipByRequestKey.containsKey(requestKey)) {
                    //ignore all message of this requestKey
                    LOGD(tag, "handleMessage: skip---->>>>");
                    return;
                }


                // New requests and schedule warnings are cached and the map opened only while the
                // driver is free. When the driver is not free they are discarded here and never
                // reach the map.
                if ("PASSENGER_REQUEST_CAR".equals(serviceName) || "WARNING_NEW_SCHEDULE".equals(serviceName)) {
                    if (activityRef.get().dataStore5.isFree()) {
                        activityRef.get().saveMessageReceiveFromAmq(message, serviceName);
                        activityRef.get().startMapWithRequestCar();
                    }
                    return;
                }

                //gui cho map
                if ("RESPONSE_ACCEPT_REQUEST_CAR".equals(serviceName)
                    || "PASSENGER_CANCEL_REQUEST".equals(serviceName)
                    || "REQUEST_TIMEOUT".equals(serviceName)) {

                    // Accept responses, cancellations and timeouts remove the matching cached
                    // entry before forwarding, so a later replay to the map no longer includes
                    // that request.
                    activityRef.get().saveMessageReceiveFromAmq(message, serviceName);
                    sendMsgToMap(message);

                    if ("PASSENGER_CANCEL_REQUEST".equals(serviceName)) {

                        // Broadcasts the cancellation with the original Message and its requestKey
                        // before the duplicate check below, so this broadcast goes out even for
                        // repeats.
                        Intent intent = new Intent("BROAD_CAST_CANCEL_REQUEST").putExtra("MSG_EXTRA", msg).
                            putExtra("REQUEST_KEY_EXTRA", object.getString("requestKey"));

                        sendBroadcast(intent);
                        //check if currentRequestKey == requestKey

                        if (object.getString("requestKey").equals(dataStore5.getCurrentRequestKey()))
                            return;

                        // A requestKey equal to the stored current key was already announced and
                        // returned above. Storing the new key here means the sound and dialog
                        // below run once per key.
                        dataStore5.saveCurrentRequestKey(object.getString("requestKey"));
                        cancelNotify();
                        // The raw reason is mapped through LibErrorCodeML. When the result is
                        // empty the dialog shows only the cancel text; otherwise it adds a line
                        // with the reason in quotes.
                        String reason = JsonParser.getDataJson(object, "reason");
                        reason = LibErrorCodeML.getReasonCancelByType(HomeActivity.this, reason);
                        String content = getString(R.string.txt_cancel_driver) + (TextUtils.isEmpty(reason) ? "" : "\n\"" + getString(R.string.reasons) + " " + reason + "\"");
                        MyDialogShow.showDialogOkInstance(HomeActivity.this, content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    return;
                }

                // Schedule cancellations drop the cached schedule entry and are forwarded to the
                // map.
                if ("WARNING_CANCEL_SCHEDULE".equals(serviceName)) {
                    activityRef.get().saveMessageReceiveFromAmq(message, serviceName);
                    sendMsgToMap(message);
                    return;
                }

                // Location-update responses only check the device clock against timeServer and are
                // not forwarded. A toast asks the driver to fix the date and time when BbUtils
                // reports them out of sync.
                if ("RESPONSE_UPDATE_LOCATION".equals(serviceName)) {
                    //check timeServer Response
                    try {
                        long timeServer = object.getLong("timeServer");
                        if (!BbUtils.isSyncTimeClientWithServer(timeServer)) {
                            activityRef.get().toastUtil.showToast(activityRef.get().getString(R.string.error_setup_time_date));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                // Cloud status changes are dropped without forwarding.
                if ("CLOUD_STATUS_CHANGE".equals(serviceName)) {
                    return;
                }

                // every other service name goes to the map
                sendMsgToMap(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Recreates dataStore5 if it is null, then forwards only while the map-showing flag is
         * set. Otherwise the message is not sent, though an entry saved earlier stays in
         * hashMapMessage for a later replay.
         */
        private void sendMsgToMap(String message) {
            if (activityRef.get().dataStore5 == null) {
                activityRef.get().dataStore5 = new DataStoreApp(activityRef.get());
            }

            if (activityRef.get().dataStore5 != null && activityRef.get().dataStore5.isMapShowing()) {
                activityRef.get().sendBroadCastFromMLHomeToMap(message);
            }
        }
    }


    /**
     * With the schedule tab allowed, the button gets its icons and title and the indices stay 0 to
     * 4. Otherwise the indices shift down (notify from 3 to 2, profile from 4 to 3) to match the
     * four pages MyPagerAdapter reports.
     */
    private void displayScheduleInBottom() {
        if (mIsAllowSchedule) {
            footerBtnSchedule.setVisibility(View.VISIBLE);
            footerBtnSchedule.createIdDrawableAndName(R.drawable.img_schedule_on, R.drawable.img_schedule_off,
                getString(R.string.schedule_bottom_title_in_home));
        } else {
            SCREEN_MAP = 0;
            SCREEN_SCHEDULE = -1;
            SCREEN_STATISTIC = 1;
            SCREEN_NOTIFY = 2;
            SCREEN_PROFILE = 3;
        }
    }

    /**
     * Sets up shared helpers before initView uses them. dataStore5 must exist before
     * subcribeFirebase reads the transport type and ids from it.
     */
    private void initVariable() {
        handlerMsg = new Handler();
        jsonParser = new JsonParser();
        toastUtil = new ToastUtil(this);
        dataStore5 = new DataStoreApp(this);
        saveLogController = SaveLogController.getInstance(getApplicationContext());
        currentTimeUpdateLocation = System.currentTimeMillis();
        firstRunService = true;
        MposRestClient.getInstance(getApplicationContext());
        subcribeFirebase();
    }

    /**
     * Wires the online switch, starts or stops the location service from the stored driver status,
     * builds the footer buttons and pager, and shows currentScreen.
     */
    private void initView() {
        toolBarHome = new ViewToolBarHome(this, findViewById(R.id.container));
        toolBarHome.setActivity(this);
        toolBarHome.setOnSwitchChange((buttonView, isChecked) -> {
            try {
                // Going online without fine location permission turns the switch back off and asks
                // for both location permissions with request code 2. onRequestPermissionsResult
                // turns the switch on once they are granted.
                if (isChecked) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        buttonView.setChecked(false);
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                    } else {
                        startServiceLocation();
                        checkShowBubble();
                    }


                } else {
                    MyServiceLocation.stopService(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The FREE check ignores case. Any other status, including an empty one, stops a location
        // service that is running.
        if (!TextUtils.isEmpty(dataStore5.getDriverStatus()) && dataStore5.getDriverStatus().toUpperCase().equals("FREE")) {
            startServiceLocation();
        } else {
            if (MyServiceLocation.isMyServiceRunning(this, MyServiceLocation.class)) {
                MyServiceLocation.stopService(this);
            }
        }

        // The switch starts on unless the stored status is exactly BUSY.
        toolBarHome.updateViewAndSetSwitchStatus(!dataStore5.getDriverStatus().equals("BUSY"));

        footerBtnMap.createIdDrawableAndName(R.drawable.img_home_on, R.drawable.img_home_off,
            getString(R.string.trang_chu));
        // Must run before the pager is built, so the SCREEN_* indices match the adapter's page
        // count.
        displayScheduleInBottom();
        footerBtnStatistic.createIdDrawableAndName(R.drawable.img_statistic_on, R.drawable.img_statistic_off,
            getString(R.string.thong_ke));
        footerBtnNotify.createIdDrawableAndName(R.drawable.img_notification_on, R.drawable.img_notification_off,
            getString(R.string.notify));
        footerBtnProfile.createIdDrawableAndName(R.drawable.img_profile_on, R.drawable.img_profile_off,
            getString(R.string.tai_khoan));

        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Tabs change only through the footer buttons, not by swiping.
        viewPager.setSwipeLocked(true);
        selectScreen(currentScreen);
    }

    /**
     * Reads vehicleStatus from the launching intent and seeds the free flag from it: FREE gives
     * true, anything else including null gives false.
     */
    private void initFollow() {
        vehicleStatus = getIntent().getStringExtra("vehicleStatus");
        updateToolbarByStatus();
        // The map flag starts false here. onCreate later calls setMapShowing(true), which also
        // registers bcrFromHomeCloud.
        dataStore5.setIsMapShowing(false);
        new HandlerIncomingMessage(this);

        dataStore5.createIsFree("FREE".equals(vehicleStatus));

        firstCheckLastRoute = true;


        getNewsPopupDriver();

        try {
            // Initialises the player singleton with the application's base context; failures are
            // only printed.
            SytarioPlayer.getInstance(MyApplication.getInstance().getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateStatusAuto();
    }

    /**
     * Runs once per reset of firstCheckLastRoute. FREE with a NOT_PAID route opens payment.
     * GO_PICKING or HIRED opens MLMap with the route unless the booking type is CLOUD. Every other
     * case asks the server about unpaid routes.
     */
    private void checkStatusVehicleAndLastRoute() {
        appendLogScreenHome("checkStatusVehicleAndLastRoute");
        if (!firstCheckLastRoute) {
            return;
        }
        firstCheckLastRoute = false;
        String routeStatus = getIntent().getStringExtra("routeStatus");
        LOGD(tag, "--checkStatusVehicleAndLastRoute: vehicleStatus:" + vehicleStatus + " routeStatus:" + routeStatus);
        setStatusVehicle(vehicleStatus);
        updateToolbarByStatus();
        TransactionRouteItemJson route = (TransactionRouteItemJson) getIntent().getSerializableExtra("route");
        boolean needCheckRoute = true;
        if ("FREE".equals(vehicleStatus)) {
            if ("NOT_PAID".equals(routeStatus)) {
                gotoPayRouteNotPaid(route);
                needCheckRoute = false;
            }
        } else if ("GO_PICKING".equals(vehicleStatus) || "HIRED".equals(vehicleStatus)) {
            if (!dataStore5.getBookingCarType().equals("CLOUD")) {
                Intent intent = new Intent(this, MLMap.class);
                intent.putExtra("vehicleStatus", vehicleStatus);
                intent.putExtra("route", route);
                startActivity(intent);
            }
            needCheckRoute = false;
        }
        if (needCheckRoute) {
            runCheckStatusRoute();
        }
    }

    /**
     * A ToggleButton has already flipped before onClick, so isChecked() is the wanted state.
     * During IN_DISPATCH the flip is undone with a toast. Otherwise, a false isAutoAcceptError is
     * set true and an update sent; a true one undoes the flip and is cleared. After a failed
     * update the error dialog sets the flag, so the next click only reverts and the one after
     * sends again.
     */
    private void updateStatusAuto() {

        sbAuto.setOnClickListener(view -> {
            if (!"IN_DISPATCH".equals(Singleton.getInstance().getStatusPartner())) {

                if (!isAutoAcceptError) {
                    isAutoAcceptError = true;
                    updateAutoAccept(sbAuto.isChecked(), true);
                } else {
                    sbAuto.setChecked(!sbAuto.isChecked());
                    isAutoAcceptError = false;
                }
            } else {
                sbAuto.setChecked(!sbAuto.isChecked());
                Toast.makeText(this, getString(R.string.msg_please_wait_try_again), Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initVariable, and the saved tab is restored and
        // mIsAllowSchedule derived before initView builds the pager. The schedule tab is allowed
        // when driver info exists and either allows the schedule or has ShowFastRent set to
        // ACTIVE.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initVariable();

        appendLogScreenHome("onCreate");

        if (savedInstanceState != null) {
            currentScreen = savedInstanceState
                .getInt("currentPos");
        }

        DriverInfoResponse driverInfo = DataStoreFastCar.getInstance().getDriverInfoStore();
        mIsAllowSchedule = driverInfo != null &&
            (driverInfo.isAllowShowSchedule() || "ACTIVE".equals(driverInfo.getShowFastRent()));

        initView();

        initFollow();

        registerBroadcast();

        jsonParser = new JsonParser();

        // Registers bcrFromHomeCloud; onDestroy undoes this through setMapShowing(false).
        setMapShowing(true);

        getServiceConfig();

        try {
            // Sends one tracking event with the driver id, current UTC epoch milliseconds, the
            // event name and the last stored coordinates. Any failure is only printed.
            JSONObject location = new JSONObject();
            location.put("driverId", dataStore5.getDriverId());
            location.put("createdAt", Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
            location.put("eventName", "FG_DRIVER_HOME");
            location.put("lat", dataStore5.getCurrLat());
            location.put("lon", dataStore5.getCurrLng());
            KinesisTrackingUtils.getInstance(this).trackingEvent(location.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkFireBaseNotification();


        // Registers the accelerometer listener for onSensorChanged. Devices without one skip it,
        // and onDestroy unregisters it.
        mSensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorMgr.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }


    @OnClick({R.id.footer_button_map, R.id.footer_button_notify, R.id.footer_button_profile, R.id.footer_button_schedule, R.id.footer_button_statistic})
    public void onClickView(View v) {
        // Reselecting the current tab is ignored. Each case compares with the current SCREEN_*
        // value, so it follows the renumbering done in displayScheduleInBottom.
        switch (v.getId()) {
            case R.id.footer_button_map:
                if (currentScreen != SCREEN_MAP)
                    selectScreen(SCREEN_MAP);

                break;
            case R.id.footer_button_schedule:
                if (currentScreen != SCREEN_SCHEDULE)
                    selectScreen(SCREEN_SCHEDULE);

                break;
            case R.id.footer_button_statistic:
                if (currentScreen != SCREEN_STATISTIC)
                    selectScreen(SCREEN_STATISTIC);

                break;
            case R.id.footer_button_notify:
                if (currentScreen != SCREEN_NOTIFY)
                    selectScreen(SCREEN_NOTIFY);

                break;
            case R.id.footer_button_profile:
                if (currentScreen != SCREEN_PROFILE)
                    selectScreen(SCREEN_PROFILE);

                break;

            default:
                break;
        }
    }

    /**
     * Hides the keyboard, moves the pager, records the tab and updates the footer highlight. It
     * also clears the paying-process flag that startMapWithRequestCar checks.
     */
    private void selectScreen(int position) {
        LOGD(tag, "selectScreen: " + position);
        UIUtil.hideKeyboard(this);

        viewPager.setCurrentItem(position);
        currentScreen = position;

        changeBackgroundFooterBtn(currentScreen);

        dataStore5.createIsPayingProcess(false);
    }

    /**
     * change background of tapped button
     */
    public void changeBackgroundFooterBtn(int currentScreen) {

        // The first call has no remembered button, so it clears them all (the schedule one only
        // when allowed); later calls clear only the last one.
        if (currBtnBottom != null) {
            currBtnBottom.setSelected(false);
        } else {
            footerBtnMap.setSelected(false);

            if (mIsAllowSchedule)
                footerBtnSchedule.setSelected(false);

            footerBtnStatistic.setSelected(false);
            footerBtnNotify.setSelected(false);
            footerBtnProfile.setSelected(false);

        }

        // A position that matches no index leaves currBtnBottom pointing at the button just
        // cleared.
        if (currentScreen == SCREEN_MAP) {
            footerBtnMap.setSelected(true);
            currBtnBottom = footerBtnMap;
        } else if (currentScreen == SCREEN_SCHEDULE) {
            footerBtnSchedule.setSelected(true);
            currBtnBottom = footerBtnSchedule;
        } else if (currentScreen == SCREEN_STATISTIC) {
            footerBtnStatistic.setSelected(true);
            currBtnBottom = footerBtnStatistic;
        } else if (currentScreen == SCREEN_NOTIFY) {
            footerBtnNotify.setSelected(true);
            currBtnBottom = footerBtnNotify;
        } else if (currentScreen == SCREEN_PROFILE) {
            footerBtnProfile.setSelected(true);
            currBtnBottom = footerBtnProfile;
        }
    }

    /**
     * Builds tab fragments on demand from the current SCREEN_* indices. The page count is 5 with
     * the schedule tab and 4 without.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only logs. The base class destroyItem is not called, so its removal and state saving for
         * that fragment do not run here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LOGD(tag, "2--destroy item:" + position);
        }

        @Override
        public int getCount() {
            return mIsAllowSchedule ? 5 : 4;
        }


        @Override
        public Fragment getItem(int position) {

            LOGD(tag, "--getitem: pos=" + position);
            if (position == SCREEN_MAP) {
                mFragmentMapHome = FragmentMapHome.newInstance();
                return mFragmentMapHome;
            } else if (position == SCREEN_SCHEDULE) {
                return ListScheduleFragment.newInstance(false);
            } else if (position == SCREEN_STATISTIC) {
                return FragmentStatisticMain.newInstance();
            } else if (position == SCREEN_NOTIFY) {
                return new FragmentNotify();
            } else if (position == SCREEN_PROFILE) {
                return FragmentAccount.newInstance();
            }
            return null;

        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LOGD(tag, "---instantiateItem: pos=" + position);
            return super.instantiateItem(container, position);
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }

    }

    @Override
    public void onBackPressed() {
        // Back must be pressed twice within 1500 ms to get the exit dialog. A press at t=0 shows a
        // toast and records the time, a press at t=1200 opens the dialog, and one at t=2000 only
        // restarts the window.
        long diff = System.currentTimeMillis() - mStartPressBack;
        if (diff < 1500)
            showDialogExit(false);
        else {
            mStartPressBack = System.currentTimeMillis();
            toastUtil.showToast(getString(R.string.txt_alert_confirm_exit_app));
        }

    }

    public long mStartPressBack = 0;

    /**
     * OK closes the dialog and finishes the activity; cancel only closes it. setCancelable(false)
     * leaves those two buttons as the way out.
     */
    private void showDialogExit(boolean isHomePapa) {
        final MyDialog dialog = new MyDialog(this, R.style.DialogRadius);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.txt_notice));
        dialog.setBodyText(getString(R.string.txt_cancel_app));
        dialog.setOnClickListenerOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnClickListenerCancel(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows at most one copy at a time; its only button starts a forced logout.
     */
    private void showDialogErrorRabbit() {
        if (rabbitDialog != null && rabbitDialog.isShowing()) {
            return;
        }
        rabbitDialog = new MyDialog(this, R.style.DialogRadius);
        rabbitDialog.setCancelable(false);
        rabbitDialog.setTitle(getString(R.string.txt_notice));
        rabbitDialog.setBodyText(getString(R.string.error_rabbit_invalid_msg));
        rabbitDialog.setCancelButton(false);
        rabbitDialog.setTextButtonOk(getString(R.string.btn_ok));
        rabbitDialog.setOnClickListenerOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runLogout(true);
                rabbitDialog.dismiss();
            }
        });
        rabbitDialog.show();
    }


    /**
     * Starts the bubble overlay service each time the activity stops, if overlay permission is
     * held.
     */
    @Override
    public void onStop() {
        super.onStop();
        initializeBubble();
    }



    /**
     * Sends the new status to the location service as a broadcast carrying a message built by
     * MessageService.
     */
    private void setStatusVehicle(String status) {
        LOGD(tag, "setStatusVehicle() called with: status = [" + status + "]");
        Intent intent = new Intent("vn.galvevik.fgd.to_service");
        intent.putExtra("op.it.msg_service", new MessageService().createMsgForSetStatusVehicle("HomeActivity", status));
        sendBroadcast(intent);
    }

    private void initializeBubble() {
        // Overlay permission exists only from API 23, so older devices never start the bubble
        // here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Check if the application has draw over other apps permission or not?
            if (Settings.canDrawOverlays(this)) {
                // launching the service for adding overview screen
                startService(new Intent(this, BubbleService.class));
            }
        }
    }

    private void checkShowBubble() {
        // hours elapsed since the bubble dialog was last skipped
        int hoursSinceCheck = (int) ((System.currentTimeMillis() - DataStoreFastCar.getInstance().getTimeCheckShowBubble()) / 3600000L);
        // Shows the bubble prompt if it was never skipped. After a skip it shows only if skipped
        // at most 3 times and more than 48 whole hours ago. Skipped twice, last 50 h ago, gives 50
        // > 48 and it shows; a fourth skip stops it for good.
        if (DataStoreFastCar.getInstance().getSkipShowBubble()) {
            if (DataStoreFastCar.getInstance().getCountSkipShowBubble() <= 3 && hoursSinceCheck > 48) {
                showBubbleDialog();
            }
        } else {
            showBubbleDialog();
        }
    }

    private void showBubbleDialog() {
        // Only offered to a FREE driver without overlay permission. Settings opens the system
        // overlay screen with request code 1803. Cancel stamps the time, sets the skip flag and
        // raises the skip count that checkShowBubble reads.
        if ("FREE".equals(dataStore5.getDriverStatus()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            final AlertDialog dialog = AlertDialog.newInstance(getString(R.string.title_show_bubble),
                getString(R.string.msg_show_bubble));
            dialog.setPositiveButton(getString(R.string.setting_bubble), v -> {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 1803);
                dialog.dismiss();
            });
            dialog.setNegativeButton(getString(R.string.cancel), v -> {
                DataStoreFastCar.getInstance().setTimeCheckShowBubble(System.currentTimeMillis());
                DataStoreFastCar.getInstance().setSkipShowBubble(true);
                DataStoreFastCar.getInstance().setCountSkipShowBubble(DataStoreFastCar.getInstance().getCountSkipShowBubble() + 1);
                dialog.dismiss();
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager());
        }
    }

    public void startMapWithRequestCar() {
        // Skipped for CLOUD bookings and while a payment is in progress. Otherwise it wakes the
        // screen and starts MLMap. After a 1000 ms timer, whose 250 ms ticks do nothing, it
        // replays every cached message to the map.
        if (!dataStore5.getBookingCarType().equals("CLOUD")) {
            LOGD(tag, "startMapWithRequestCar: isPaying");
            if (dataStore5.isPayingProcess()) {
                return;
            }

            MposViewUtils.lightScreen(this);
            startActivity(new Intent(this, MLMap.class));
            new CountDownTimer(1000, 250) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    sendBroadCastAllMessageToMap();
                }

            }.start();
        }

    }

    /**
     * Sends each cached message as its own INCOMING_MSG broadcast. Entries stay in the map, so a
     * later call sends them again.
     */
    public void sendBroadCastAllMessageToMap() {
        try {
            for (String keys : hashMapMessage.keySet()) {
                if (hashMapMessage.get(keys) != null) {
                    sendBroadcast(new Intent("vn.galvevik.fgd.pass.content")
                        .putExtra("TYPE_MSG", "INCOMING_MSG")
                        .putExtra("INCOMING_MSG", hashMapMessage.get(keys)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same broadcast action and extras as the replay, for one message.
     */
    public void sendBroadCastFromMLHomeToMap(String message) {
        try {
            sendBroadcast(new Intent("vn.galvevik.fgd.pass.content")
                .putExtra("TYPE_MSG", "INCOMING_MSG")
                .putExtra("INCOMING_MSG", message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles messages that come back through bcrFromHomeCloud. FINISH_MLMAP_ACTIVITY closes this
     * activity and error 1111 hides loading. Only RESPONSE_ACCEPT_REQUEST_CAR goes on to
     * handleResponseAcceptRequestCar, and JSON errors are sent to Crashlytics.
     */
    private void handleMessageFromMain(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if ("FINISH_MLMAP_ACTIVITY".equalsIgnoreCase(message)) {
            finish();
            return;
        }
        try {
            JSONObject object = new JSONObject(message);
            String serviceName = object.getString("serviceName");
            if (object.has("error")) {
                JSONObject errorObject = object.getJSONObject("error");
                if ("1111".equals(JsonParser.getDataJson(errorObject, "code"))) {
                    JsonParser.getDataJson(errorObject, "message");
                    hideLoading();
                    return;
                }
            }
            if (!"PASSENGER_REQUEST_CAR".equals(serviceName) && "RESPONSE_ACCEPT_REQUEST_CAR".equals(serviceName)) {
                handleResponseAcceptRequestCar(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Always shows the picked-by-another-driver text first, and for codes 1035, 1016 and 1017 a
     * second text follows. showMsgToast reuses one dialog, so the later text replaces the body.
     * otherVehicle fills in when vehicleNumber is empty.
     */
    private void handleResponseAcceptRequestCar(String message) {
        AcceptRequestCarJson acceptRequestCarJson = jsonParser.parserAcceptRequestCar(message);
        hideLoading();
        String otherVehicle = "kh\u00e1c";
        showDefaultFail(getString(R.string.passenger_picked_by_other_driver,
            TextUtils.isEmpty(acceptRequestCarJson.vehicleNumber) ? otherVehicle : acceptRequestCarJson.vehicleNumber));
        if ("1016".equals(acceptRequestCarJson.code) || "1035".equals(acceptRequestCarJson.code) || "1017".equals(acceptRequestCarJson.code)) {
            if ("1035".equals(acceptRequestCarJson.code)) {
                showDefaultFail(getString(R.string.txt_cancel_driver));
            } else if ("1017".equals(acceptRequestCarJson.code) || "1016".equals(acceptRequestCarJson.code)) {
                showDefaultFail(getString(R.string.passenger_picked_by_other_driver,
                    !TextUtils.isEmpty(acceptRequestCarJson.vehicleNumber) ? acceptRequestCarJson.vehicleNumber : otherVehicle));
            }
        }
    }

    /**
     * An empty message falls back to the generic load-fail text.
     */
    private void showDefaultFail(String message) {
        hideLoading();
        showMsgToast(TextUtils.isEmpty(message) ? getString(R.string.error_load_fail) : message);
    }

    /**
     * A launch intent with category DRIVER_PICKUP_TIME or CATEGORY_DRIVER_PICKUP_TIME_RENT opens
     * the reminder screen with all of its extras.
     */
    private void checkFireBaseNotification() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String category = data.getString("category");
            if (!TextUtils.isEmpty(category) && (category.equals("DRIVER_PICKUP_TIME")
                || category.equals("CATEGORY_DRIVER_PICKUP_TIME_RENT"))) {
                showReminderScheduleActivity(data);
            }
        }
    }

    private void showReminderScheduleActivity(Bundle bundle) {
        Intent intent = new Intent(this, ReminderScheduleActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Static entry point that the reminder receiver uses to open the reminder screen on a given
     * activity.
     */
    public static void openReminderSchedule(HomeActivity homeActivity, Bundle data) {
        homeActivity.showReminderScheduleActivity(data);
    }

    /**
     * Asks the server for unpaid routes. If the body can't be built the request goes out with a
     * null entity. On failure a retry dialog calls this method again.
     */
    private void runCheckStatusRoute() {
        LOGD(tag, "run---runCheckStatusRoute=");
        StringEntity entity;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceName", "DRIVER_CHECK_ROUTE_NOT_PAID");
            jsonObject.put("driverId", dataStore5.getDriverId());
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            entity = null;
        }
        MposRestClient.getInstance(this).post(this,
            Config.API_ML_2, entity,
            Config.CONTENT_TYPE, new MyAsyncHttpResponseHandler(this) {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    LOGD(tag, "---onFailure getAmount---");
                    error.printStackTrace();
                    MyDialogShow.showDialogRetryCancel("", getString(R.string.error_connect_server_please_retry),
                        HomeActivity.this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                runCheckStatusRoute();
                            }
                        }, true);
                }

                @Override
                public void onSuccessOk(int statusCode, Header[] headers,
                                        byte[] responseBody) {
                    LOGD(tag, "-maps--onSuccess runCheckStatusRoute---"
                        + new String(responseBody));

                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        //check error
                        BaseObjJson base = new BaseObjJson();
                        JsonParser parser = new JsonParser();
                        parser.checkHaveError(jsonObject, base);
                        // Only response code 1027 continues. numberOfRoute must parse to exactly
                        // 1, and routeInfo must yield a non-empty routeId, before the dialog
                        // shows. A value that is not a number leaves i at 0, so nothing is shown.
                        if (!base.code.equals("1027")) {
                            return;
                        }
                        String numberOfRoute = JsonParser.getDataJson(jsonObject, "numberOfRoute");
                        LOGD(tag, "numberOfRoute:" + numberOfRoute);
                        if (TextUtils.isEmpty(numberOfRoute)) {
                            return;
                        }
                        int i = 0;
                        try {
                            i = Integer.parseInt(numberOfRoute);
                        } catch (Exception e) {
                        }
                        if (i == 1 && jsonObject.has("routeInfo")) {
                            TransactionRouteItemJson item = parser.parseRouteDetail(jsonObject.getJSONObject("routeInfo"));
                            if (!TextUtils.isEmpty(item.routeId)) {
                                showDialogHasRouteNotPaid(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
    }

    /**
     * Opens payment with start_from set to map and the given route, which may be null.
     */
    private void gotoPayRouteNotPaid(TransactionRouteItemJson item) {
        Intent intent = new Intent(this, ActivityPayment.class);
        intent.putExtra("op.it.start_from", "map");
        intent.putExtra("op.it.info_route", item);
        startActivity(intent);
    }


    private void showDialogHasRouteNotPaid(final TransactionRouteItemJson item) {
        final MyDialog dialog = new MyDialog(this, R.style.DialogRadius);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.txt_notice));
        // A null item selects the text for several unpaid routes. OK opens payment; the cancel
        // listener is set to null.
        int resId = item == null ? R.string.error_has_many_route_not_paid
            : R.string.error_has_route_not_paid;
        dialog.setBodyText(getString(resId));
        dialog.setTextOk(getString(R.string.btn_ok));
        dialog.setOnClickListenerOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPayRouteNotPaid(item);
                dialog.dismiss();
            }
        });
        dialog.setOnClickListenerCancel(null);
        dialog.show();
    }


    /**
     * Requests the driver's service config. Missing driver or vehicle info leaves those fields out
     * of the body, and onError does nothing.
     */
    private void getServiceConfig() {

        JSONObject serviceConfigRequest = new JSONObject();

        try {

            serviceConfigRequest.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            serviceConfigRequest.put("vehicleId", DataStoreFastCar.getInstance().getVehiclesInfoStore().getVehicleId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), serviceConfigRequest.toString());
        Call<CloudResponseBody> typeConfig = ApiClientFastCar.getApiService().
            getSystemConfig(EndpointFastCar.getEndPointkey("cfcb.drm.get-service-config"), body);
        typeConfig.enqueue(new CallbackResApi(this, false) {
            @Override
            public void onSuccess(JsonElement data) {
                ConfigResponse configResponse = MyApplication.getInstance().getGSon().fromJson(data, ConfigResponse.class);
                List<TypeConfig> mListDriverServiceConfig = configResponse.getListDriverServiceConfig();

                // Stops at the first AUTO_ACCEPTED entry, which shows the auto-accept row and sets
                // both the toggle and the stored flag. With no such entry the row keeps its
                // current visibility.
                for (TypeConfig typeConfig : mListDriverServiceConfig) {
                    if (typeConfig.getType().equals("AUTO_ACCEPTED")) {
                        autoGetLayout.setVisibility(View.VISIBLE);
                        sbAuto.setChecked(typeConfig.getStatus());
                        dataStore5.createIsAuto(typeConfig.getStatus());
                        break;
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /**
     * Shows at most one reservation dialog, tracked by the fragment tag dialogReservation. A queue
     * event offers book now (enqueue) and cancel (dequeue). A release event shows only cancel,
     * which just sends the enqueue-position local broadcast.
     */
    private void initReservationsDialog(final String messageBooking, final boolean isRelease) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prevDialogReservation = getSupportFragmentManager().findFragmentByTag("dialogReservation");
        if (prevDialogReservation != null) {
            return;
        }
        final AlertDialog dialog = AlertDialog.newInstance(messageBooking, "");

        if (!isRelease) {
            dialog.setPositiveButton(getString(R.string.book_now), v -> {
                enqueueDriver(true);
                dialog.dismiss();
            });
        }

        dialog.setNegativeButton(getString(R.string.cancel), v -> {

            if (isRelease == true) {
                Intent enqueuePositionIntent = new Intent("NAME_BROAD_CAST_RECEIVER_ENQUEUE_POSITION");

                LocalBroadcastManager.getInstance(MyApplication.getInstance().
                    getApplicationContext()).sendBroadcast(enqueuePositionIntent);
            } else
                enqueueDriver(false);

            dialog.dismiss();
        });
        dialog.setCancelable(false);


        dialog.show(getSupportFragmentManager(), "dialogReservation");

    }

    /**
     * Sends the enqueue flag with the stored id. Loading is hidden on every path, and success
     * sends the enqueue-position local broadcast.
     */
    private void enqueueDriver(boolean isBook) {
        try {
            showLoading();

            JSONObject driverEnqueue = new JSONObject();
            driverEnqueue.put("enqueue", isBook);
            driverEnqueue.put("sytarioId", dataStore5.getSytarioId());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), driverEnqueue.toString());
            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.ra.exs.enqueue-driver"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    hideLoading();
                    Intent enqueuePositionIntent = new Intent("NAME_BROAD_CAST_RECEIVER_ENQUEUE_POSITION");
                    LocalBroadcastManager.getInstance(MyApplication.getInstance().
                        getApplicationContext()).sendBroadcast(enqueuePositionIntent);
                }

                @Override
                public void onError(String code, String message) {
                    hideLoading();
                }
            });
        } catch (Exception e) {
            hideLoading();
            System.err.println(e.getMessage());
        }
    }

    /**
     * Stops both worker threads before calling the logout endpoint. Success clears stored data and
     * finishes; an error shows a DialogError that can't be cancelled. Missing driver or vehicle
     * info throws before any request is sent.
     */
    private void logOutDriver() {
        HandleDispatchWorkerThread.stopWork();
        AutoAcceptRequestThread.stopWork();
        JSONObject logOutDriverRequest = new JSONObject();
        try {
            logOutDriverRequest.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            logOutDriverRequest.put("vehicleId", DataStoreFastCar.getInstance().getVehiclesInfoStore().getVehicleId());
            logOutDriverRequest.put("cid", dataStore5.getCid());
            logOutDriverRequest.put("zid", dataStore5.getZid());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), logOutDriverRequest.toString());
            Call<CloudResponseBody> logOutDriver = ApiClientFastCar.getApiService().logOutDriver(EndpointFastCar.getEndPointkey("cfcb.drm.logout"), body);
            logOutDriver.enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement data) {
                    clearDataFastCar();
                    finish();
                }

                @Override
                public void onError(String code, String message) {
                    setDialogError(DialogError.newInstance(HomeActivity.this, code, message));
                    getDialogError().show(getFragmentManager(), "dialogError");
                    getDialogError().setCancelable(false);
                    getDialogError().setCallback(value -> {
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearDataFastCar() {
        MyServiceLocation.stopService(this);
        SharedPrefsFastCar.getInstance().clear();
    }

    /**
     * Passes the data extra of each WSS_DATA broadcast to onWebSocketMessage and prints any
     * exception.
     */
    public BroadcastReceiver mWebSocketDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                onWebSocketMessage(intent.getStringExtra("data"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * App-wide receivers go through ContextCompat with RECEIVER_NOT_EXPORTED; the reminder,
     * reservation and auto-accept ones use LocalBroadcastManager. unRegisterBroadcast must undo
     * each with the same mechanism.
     */
    private void registerBroadcast() {
        ContextCompat.registerReceiver(this, mWebSocketDataReceiver, new IntentFilter("vn.galvevik.services.MyServiceLocation.WSS_DATA"),
            ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter filter = new IntentFilter();
        filter.addAction("vn.galvevik.fast.car.cancel.request");
        ContextCompat.registerReceiver(this, bcrCancelRequestCar, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter2 = new IntentFilter("TURN_OFF_LINE");
        ContextCompat.registerReceiver(this, brOffLine, filter2, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter3 = new IntentFilter("vn.galvevik.fast.car.schedule.reminder");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReminderFromFireBase, filter3);
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrReservations, new IntentFilter(
            MyServiceLocation.getIntentActionWssFromModule("fcb", "ra")));
        LocalBroadcastManager.getInstance(this).registerReceiver(bcrAutoAccept, new IntentFilter(
            "AUTO_ACCEPT_BROADCAST"));

    }

    /**
     * Called from onDestroy and mirrors registerBroadcast receiver by receiver.
     */
    private void unRegisterBroadcast() {
        if (bcrCancelRequestCar != null) {
            unregisterReceiver(bcrCancelRequestCar);
        }
        if (mWebSocketDataReceiver != null) {
            unregisterReceiver(mWebSocketDataReceiver);
        }
        if (brOffLine != null) {
            unregisterReceiver(brOffLine);
        }
        if (broadcastReminderFromFireBase != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReminderFromFireBase);
        }
        if (bcrReservations != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrReservations);
        }

        if (bcrAutoAccept != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bcrAutoAccept);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A showSchedule extra on a reused activity jumps to the schedule tab, only when that tab
        // exists.
        boolean isShowSchedule = intent.getBooleanExtra("showSchedule", false);
        if (isShowSchedule && mIsAllowSchedule && viewPager.getAdapter() != null
            && viewPager.getAdapter().getCount() > 1) {
            selectScreen(SCREEN_SCHEDULE);
        }
    }

    public void onWebSocketMessage(String s) {
        // Called when a text message is received. 'text' holds the message payload.
        String text = s;
        String log = "SytaRioWebSocketListener onMessage text: " + text;
        // Parses the payload and checks its status and messageId fields; parse errors are only
        // printed.
        try {
            JSONObject object = new JSONObject(text);

            if (object.has("status")) {
                if (object.getString("status").equals("IN_DISPATCH")) {
                }
            }
            if (object.has("messageId")) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the dashboard popup. When data comes back it is shown in an AdvertisementDialog
     * with the response under ADS_EXTRA; errors are ignored.
     */
    private void getNewsPopupDriver() {
        JSONObject getNewsPopupDriver = new JSONObject();
        try {
            getNewsPopupDriver.put("userId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            getNewsPopupDriver.put("category", "DASHBOARD");
            getNewsPopupDriver.put("appType", "DRIVER");

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), getNewsPopupDriver.toString());
            EndpointFastCar.getEndPointkey("cfcb.npd.get-popup");
            Call<CloudResponseBody> driverInfoResponseCall = ApiClientFastCar.getApiService().getNewsPopupDriver(EndpointFastCar.getEndPointkey("cfcb.npd.get-popup"), body);
            driverInfoResponseCall.enqueue(new CallbackResApi(this, false) {
                @Override
                public void onSuccess(JsonElement data) {
                    if (data != null) {
                        newsResponse = MyApplication.getInstance().getGSon().fromJson(data, NewsResponse.class);

                        AdvertisementDialog mDialog = new AdvertisementDialog();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ADS_EXTRA", newsResponse);

                        mDialog.setArguments(bundle);
                        mDialog.show(getFragmentManager(), "advertisementDialog");

                    }
                }

                @Override
                public void onError(String code, String message) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the AUTO_ACCEPTED status. Success clears the error flag, sets the toggle and stored
     * flag, and tells the map with a local HOME_MAP_ACTION broadcast. An error reverts the toggle
     * and shows a DialogError that can't be cancelled; its callback sets isAutoAcceptError.
     */
    private void updateAutoAccept(final boolean autoAccept, boolean showProgress) {

        try {
            JSONObject serviceConfigRequest = new JSONObject();
            serviceConfigRequest.put("type", "AUTO_ACCEPTED");
            serviceConfigRequest.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            serviceConfigRequest.put("status", autoAccept);
            serviceConfigRequest.put("cid", dataStore5.getCid());
            serviceConfigRequest.put("zid", dataStore5.getZid());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), serviceConfigRequest.toString());

            Call<CloudResponseBody> updateServiceConfig = ApiClientFastCar.getApiService().
                cancelRequestCar(EndpointFastCar.getEndPointkey("cfcb.drm.update-service-config"), body);
            updateServiceConfig.enqueue(new CallbackResApi(this, showProgress) {
                @Override
                public void onSuccess(JsonElement data) {
                    isAutoAcceptError = false;
                    sbAuto.setChecked(autoAccept);
                    dataStore5.createIsAuto(autoAccept);


                    Intent autoAcceptIntent = new Intent("HOME_MAP_ACTION").
                        putExtra("READY_EXTRA_AUTO", autoAccept);
                    // We broadcast it locally to our application only.
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(HomeActivity.this);
                    localBroadcastManager.sendBroadcast(autoAcceptIntent);
                }

                @Override
                public void onError(String code, String message) {
                    sbAuto.setChecked(!autoAccept);
                    setDialogError(DialogError.newInstance(HomeActivity.this, code, message));
                    getDialogError().show(getFragmentManager(), "dialogError");
                    getDialogError().setCancelable(false);
                    getDialogError().setCallback(value -> {
                        isAutoAcceptError = true;
                    });
                }
            });
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }
    }


    /**
     * receive message from map
     */
    public BroadcastReceiver bcrFromHomeCloud = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent arg1) {

            // Registered only between setMapShowing(true) and setMapShowing(false). Each
            // INCOMING_MSG is handled, and the banner then shows the do-not-receive text for 10 s.
            if ("INCOMING_MSG".equals(arg1.getStringExtra("TYPE_MSG"))) {
                String message = arg1.getStringExtra("INCOMING_MSG");
                handleMessageFromMain(message);
                updateStatusDriver(getResources().getString(R.string.passenger_msg_do_not_receive_request), false);
            }

        }

    };

    @Override
    public void switchStatusVehicleByToolBar(String status) {
        // The toolbar switch passes its new status straight to the location service.
        setStatusVehicle(status);
    }

    /**
     * true registers bcrFromHomeCloud for content broadcasts. false unregisters it at most once,
     * guarded by isUnregisterBcrHome, and sends failures to Crashlytics.
     */
    public void setMapShowing(boolean isShowing) {
        dataStore5.setIsMapShowing(isShowing);
        if (isShowing == true) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("vn.galvevik.fgd.pass.content");
            ContextCompat.registerReceiver(this, bcrFromHomeCloud, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            if (isUnregisterBcrHome == false) {
                try {
                    this.unregisterReceiver(bcrFromHomeCloud);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                isUnregisterBcrHome = true;
            }
        }

    }

    public BroadcastReceiver brOffLine = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_DATA true updates the ready status; false or missing turns the switch and
            // status views off.
            if (intent != null && intent.getBooleanExtra("EXTRA_DATA", false) == true) {
                toolBarHome.udpateReadyStatus(intent.getBooleanExtra("EXTRA_DATA", false));
            } else {
                toolBarHome.wbFreeBusy.setChecked(false);
                toolBarHome.updateViewByStatus(false);
                toolBarHome.updateOnOff(false);
            }
        }
    };
    public String messageCancelRequestCar = "";
    public BroadcastReceiver bcrCancelRequestCar = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty EXTRA_DATA turns auto-accept off on the server. A non-empty one is kept for
            // initDialog to show on the next onResume.
            if (intent != null) {
                messageCancelRequestCar = intent.getStringExtra("EXTRA_DATA");
                if (TextUtils.isEmpty(messageCancelRequestCar)) {
                    updateAutoAccept(false, true);
                }
            }

        }
    };

    private void initDialog() {
        // Shows the saved cancel message once; the dialog's callback clears it.
        if (!TextUtils.isEmpty(messageCancelRequestCar)) {
            dialogError = DialogError.newInstance(this, getString(R.string.cancel_route), messageCancelRequestCar);
            dialogError.show(getFragmentManager(), "dialogError");
            dialogError.setCancelable(false);
            dialogError.setCallback(value -> messageCancelRequestCar = "");
        }
    }

    public BroadcastReceiver broadcastReminderFromFireBase = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openReminderSchedule(HomeActivity.this, intent.getExtras());
        }
    };
    public BroadcastReceiver bcrReservations = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles queue events from the action built for "fcb" and "ra": EXS_DRIVER_QUEUED
            // offers booking, EXS_DRIVER_RELEASE offers leaving, and a null message is ignored.
            WebSocketMessage webSocketMessage = MyServiceLocation.getWssMessage(intent);

            if (webSocketMessage == null) {
                return;
            }

            if ("EXS_DRIVER_QUEUED".equals(webSocketMessage.getEvent())) {
                initReservationsDialog(getString(R.string.msg_reservations), false);
            } else if ("EXS_DRIVER_RELEASE".equals(webSocketMessage.getEvent())) {
                initReservationsDialog(getString(R.string.SPECIAL_msg_leave_queue), true);
            }
        }
    };
    public BroadcastReceiver bcrAutoAccept = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each AUTO_ACCEPT_BROADCAST fetches the service config again, which refreshes the
            // auto-accept toggle.
            getServiceConfig();
        }
    };

    public long lastLogoutTime = 0;

    public void runLogout(final boolean isForce) {
        // A call within TimeSpan.fromSeconds(5) of the last, compared with millisecond time,
        // returns at once. Failure hides loading and shows a toast. Success with isForce wipes
        // stored data and restarts at HomePapaActivityJava in a fresh task; every success sets
        // ConfigType.isStartMapFist and finishes.
        if (System.currentTimeMillis() - lastLogoutTime < TimeSpan.fromSeconds(5))
            return;

        lastLogoutTime = System.currentTimeMillis();

        showLoading();
        StringEntity stringEntity = null;

        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("serviceName", "TAXI_PAYMENT_DRIVER_LOGOUT");
            map.put("deviceIdentifier", dataStore5.getRegisterId());
            LOGD(tag, "runLogout: " + JsonCommon.createJsonSend(map));
            stringEntity = new StringEntity(JsonCommon.createJsonSend(map), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        MposRestClient.getInstance(getApplicationContext()).post(this, Config.API_ML_2,
            stringEntity, Config.CONTENT_TYPE,
            new MyAsyncHttpResponseHandler(this) {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    error.printStackTrace();
                    hideLoading();
                    showToastMessage(getString(R.string.error_connect_server_please_retry));

                }

                @Override
                public void onSuccessOk(int statusCode, Header[] headers,
                                        byte[] responseBody) {
                    hideLoading();

                    if (isForce) {
                        dataStore5.clearData();
                        PrefLibTV.clearDataAuto(HomeActivity.this);
                        Intent intentHome = new Intent(getApplicationContext(), HomePapaActivityJava.class);
                        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intentHome);
                    }
                    ConfigType.isStartMapFist = true;
                    finish();
                }

            });
    }


    public void showToastMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.error_load_fail);
        }
        toastUtil.showToast(message);
    }


    public void updateStatusDriver(String statusDriver, boolean show) {
        LOGD(tag, "updateStatusDriver, status: " + statusDriver);
        // An empty status hides the banner; any other shows it for 10000 ms. Every pending post on
        // handlerMsg is cleared first, so a new status restarts the 10 s timer.
        if (TextUtils.isEmpty(statusDriver)) {
            tv_status_driver.setVisibility(View.GONE);
        } else {
            tv_status_driver.setVisibility(View.VISIBLE);
            tv_status_driver.setText(statusDriver);

            if (runnable != null) {
                handlerMsg.removeCallbacks(runnable);
            }
            handlerMsg.removeCallbacksAndMessages(null);
            runnable = new Runnable() {
                @Override
                public void run() {
                    tv_status_driver.setVisibility(View.GONE);
                }
            };

            handlerMsg.postDelayed(runnable, 10000);
        }
    }

    public void handleForceLogoutByLastLoginOther(JSONObject object) {
        LOGD(tag, "handleForceLogoutByLastLoginOther");
        // Needs both deviceIdentifier and timeStamp, and returns if either can't be read. With
        // currentTimeUpdateLocation 1000, a timeStamp of 1500 from another device passes the check
        // and is logged.
        if (object.has("deviceIdentifier") && object.has("timeStamp")) {
            String deviceIdentifier;
            try {
                deviceIdentifier = object.getString("deviceIdentifier");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            long timeStamp;
            try {
                timeStamp = Long.parseLong(object.getString("timeStamp"));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // another device logged in after this one started updating location
            if (!dataStore5.getRegisterId().equals(deviceIdentifier) && timeStamp >= currentTimeUpdateLocation) {
                LOGD(tag, "logoutByTimeout deviceIdentifier: " + deviceIdentifier);
                LOGD(tag, "logoutByTimeout dataStore.getIdentifyUser(): " + dataStore5.getRegisterId());
                LOGD(tag, "logoutByTimeout timeStamp: " + timeStamp);
                LOGD(tag, "logoutByTimeout currentTimeUpdateLocation: " + currentTimeUpdateLocation);
            }
        }
    }

    public void saveMessageReceiveFromAmq(String message, String serviceName) {

        // Keys by scheduleId for schedule requests and by requestKey otherwise. New requests and
        // schedule warnings add entries; accepts, cancels, timeouts and schedule cancels remove
        // them. A request or accept without a requestKey changes nothing.
        PassengerJson passengerInfoWS = jsonParser.parsePassengerRequestCar(message);
        if ("PASSENGER_REQUEST_CAR".equals(serviceName)) {
            if (passengerInfoWS == null || passengerInfoWS.requestKey == null) {
                return;
            }
            if (passengerInfoWS.typeRequest == PassengerJson.EnumTypeRequest.schedule) {
                hashMapMessage.put(passengerInfoWS.scheduleId, message);
            } else {
                if (passengerInfoWS.requestKey != null) {
                    hashMapMessage.put(passengerInfoWS.requestKey, message);
                }
            }
        } else if ("RESPONSE_ACCEPT_REQUEST_CAR".equals(serviceName)) {
            if (passengerInfoWS == null || passengerInfoWS.requestKey == null) {
                return;
            }

            if (passengerInfoWS.typeRequest == PassengerJson.EnumTypeRequest.schedule) {
                hashMapMessage.remove(passengerInfoWS.scheduleId);
            } else {
                hashMapMessage.remove(passengerInfoWS.requestKey);
            }
        } else if ("PASSENGER_CANCEL_REQUEST".equals(serviceName)
            || "REQUEST_TIMEOUT".equals(serviceName)) {
            if (passengerInfoWS != null && passengerInfoWS.requestKey != null) {
                if (passengerInfoWS.typeRequest == PassengerJson.EnumTypeRequest.schedule) {
                    hashMapMessage.remove(passengerInfoWS.scheduleId);
                } else {
                    hashMapMessage.remove(passengerInfoWS.requestKey);
                }
            }

        } else if ("WARNING_NEW_SCHEDULE".equals(serviceName)) {
            // Schedule warnings and cancels check id rather than requestKey before using
            // scheduleId.
            if (passengerInfoWS.id != null) {
                hashMapMessage.put(passengerInfoWS.scheduleId, message);
            }
        } else if ("WARNING_CANCEL_SCHEDULE".equals(serviceName)) {
            if (passengerInfoWS.id != null) {
                hashMapMessage.remove(passengerInfoWS.scheduleId);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab so onCreate can restore it after the activity is recreated.
        outState.putInt("currentPos", currentScreen);
        LOGD(tag, "onSaveInstanceState: currentScreen=" + currentScreen);

    }

    private void updateToolbarByStatus() {
        LOGD(tag, "updateToolbarByStatus: " + vehicleStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the schedule count callback and shows any pending cancel dialog. The
        // auto-cancel dialog is shown once before its flag is cleared.
        ScheduleManager.getInstance().poke();
        ScheduleManager.getInstance().onCountChange(mScheduleCountCallback);

        initDialog();
        HandleDispatchWorkerThread.poke();
        ScreenUtils.dismisKeybroad(this);
        appendLogScreenHome("onResume");

        if (dataStore5.isAutoCancel()) {
            autoCancelDialog = new AutoCancelDialog();
            autoCancelDialog.show(getFragmentManager(), "autoDialogCacel");
            autoCancelDialog.setOnClickListener(new AutoCancelDialog.OnClickListener() {
                @Override
                public void onCancelAuto() {

                }
            });
            dataStore5.createIsAutoCancel(false);
        }

        //check location settings
        if (!SystemUtils.checkEnableGPS(this)) {
            // When GPS is off, a resolvable failure opens the system location dialog with request
            // code 1210; other failures are only logged.
            SystemUtils.checkLocationSettings(this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    LOGD(tag, "onSuccess: enable location");
                }
            }, e -> {
                LOGD(tag, "onFailure: enable location");
                if (e instanceof ResolvableApiException) {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    try {
                        ResolvableApiException rae = (ResolvableApiException) e;
                        rae.startResolutionForResult(HomeActivity.this, 1210);
                    } catch (IntentSender.SendIntentException sie) {
                    }
                }
            });
        }

        isNotFirstRun = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        try {
            // Unregisters bcrFromHomeCloud inside a try, so a failure still lets the rest of the
            // cleanup run.
            setMapShowing(false);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Unregisters every receiver from registerBroadcast, then clears the static accepted list,
        // releases both players, stops ScheduleManager and drops the callbacks.
        unRegisterBroadcast();
        scheduleHasAcceptedList.clear();

        SytarioPlayer.getInstance(this).release();
        MyMediaPlayer.getInstance().resetMediaPlayer();
        ScheduleManager.getInstance().stop();
        ScheduleManager.getInstance().removeCallback(mScheduleCountCallback);
        if (mSensorMgr != null) {
            mSensorMgr.unregisterListener(this);
        }
    }


    @Override
    public void handlerActionMenu(int tag) {
        // Menu tag 2 logs the driver out.
        if (tag == 2) {
            logOutDriver();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGD(tag, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        super.onActivityResult(requestCode, resultCode, data);

        // 1803 is the return from the overlay permission screen and flags the bubble permission
        // for a recheck; 500 shows a toast.
        switch (requestCode) {
            case 500:
                Toast.makeText(this, "ok", Toast.LENGTH_LONG).show();
                break;

            case 1803:
                //check again permission draw over
                DataStoreFastCar.getInstance().setCheckPermissionBubble(true);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String log = "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions
            + "], grantResults = [" + grantResults + "]";
        // Code 2 comes from the online switch. One or two results that are all granted turn the
        // switch on and notify the map fragment. Anything else, including an empty result,
        // finishes the activity.
        if (requestCode == 2) {
            if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                || (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                toolBarHome.updateViewAndSetSwitchStatus(true);
                if (mFragmentMapHome != null) {
                    mFragmentMapHome.onHavePermissions();
                }
            } else {
                finish();
            }
        }
    }

    private void showMsgToast(final String message) {
        // Reuses one dialog with a title and no buttons for every message, and is skipped when a
        // dialog can't be shown. Each call clears pending posts on handler and closes the dialog
        // 5000 ms later.
        if (ScreenUtils.canShowDialog(this)) {
            if (messageDialog == null) {
                messageDialog = new MyDialog(this, R.style.DialogRadius);
                messageDialog.setTitle(getString(R.string.txt_notice));
                messageDialog.setVisibleButton(false);
            }

            messageDialog.setBodyText(message);
            messageDialog.show();

            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        messageDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            }, 5000);

        }

    }


    private void startServiceLocation() {
        LOGD(tag, "startServiceLocation: ------" + vehicleStatus);
        // firstRunService stays true until a start reports success.
        boolean isStartSuccess = MyServiceLocation.startService(this, vehicleStatus, firstRunService);
        appendLogScreenHome("startServiceLocation result=" + isStartSuccess + " firstRunSv=" + firstRunService);
        if (isStartSuccess)
            firstRunService = false;
    }


    private void subcribeFirebase() {
        // Builds a country topic and a city topic from lowercased stored values: with transport
        // type T, country C and city Z they are driver_t_country_c and driver_t_country_c_z.
        // Completion results are ignored.
        String topicCity = "driver_" + dataStore5.getTransportType().toLowerCase() + "_country_" + dataStore5.getCid().toLowerCase();
        String topicZone = "driver_" + dataStore5.getTransportType().toLowerCase() + "_country_" + dataStore5.getCid().toLowerCase() + '_' + dataStore5.getCityId().toLowerCase();
        FirebaseMessaging.getInstance().subscribeToTopic(topicCity)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });

        FirebaseMessaging.getInstance().subscribeToTopic(topicZone)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
    }


    @Override
    public void onSensorChanged(SensorEvent se) {
        // Get the type of sensor returned
        if (se.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currTime = System.currentTimeMillis();

            // A shake is net acceleration above SHAKE_THRESHOLD, at least 1000 ms after the last.
            // (0, 0, 30) gives 30 - 9.81 = 20.19 > 20, so mLastShakeTime updates; (0, 0, 25) gives
            // 15.19 and is ignored.
            if (currTime - mLastShakeTime > MIN_TIME_BETWEEN_SHAKES_MILLISECS) {
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];

                double acceleration = Math.sqrt(Math.pow(x, 2) +
                    Math.pow(y, 2) +
                    Math.pow(z, 2)) - SensorManager.GRAVITY_EARTH;

                // remember the time of the last detected shake
                if (acceleration > SHAKE_THRESHOLD) {
                    mLastShakeTime = currTime;

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private DialogError getDialogError() {
        return dialogError;
    }

    private void setDialogError(DialogError dialogError) {
        this.dialogError = dialogError;
    }

    private void cancelNotify() {
        // Vibrates, then plays the cancel sound five times. count starts at 0, and each completion
        // replays while count is below 4, so plays 2 to 5 happen as count goes 1 to 4. The next
        // completion releases the player.
        Utils.vibrate(this, new long[]{1000, 1000, 1000, 1000});
        final MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.cancel);
        mMediaPlayer.start();
        count = 0;
        countCancelPlayer = 4;
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (count < countCancelPlayer) {
                    count++;
                    mMediaPlayer.start();
                } else {
                    mp.release();
                }
            }
        });
    }
}
