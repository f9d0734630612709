/*
 * Runs a sticky foreground service that keeps the driver online. Fused location fixes go into a
 * shared observable, and a timer takes the latest fix on a fixed period and sends it to local
 * broadcasts, AwsUtils and KafkaClient. Server messages arrive two ways: an AMQP handler
 * registered with BaseAmqp, and a WebSocketClient. Each message is rebroadcast, checked for a
 * STATUS_CHANGE event that pokes HandleDispatchWorkerThread, and acknowledged by messageId. The
 * notification's close action sends TURN_OFF_LINE, which checks the driver's current status and,
 * if idle, marks the driver BUSY and stops the service. onDestroy tears down the receivers,
 * location updates, timer, socket, worker and wake lock.
 */
package vn.galvevik.services;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.ps.mpos.lib.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.aws.AwsUtils;
import vn.galvevik.background.HandleDispatchWorkerThread;
import vn.galvevik.common.BaseAmqp;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.common.WebSocketClient;
import vn.galvevik.common.rabit.MessageService;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreConfig;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.model.AppEndpoint;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.ConfirmReceive;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.network.ApiClient;
import vn.galvevik.network.KafkaClient;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.WebSocketMessage;
import vn.galvevik.utils.Helper;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.MLUtils;
import vn.ixbevo.activity.LoginNewActivity;

public class MyServiceLocation extends Service {
    public static final String TAG = "MyServiceLocation";
    /**
     * Id passed to startForeground; posting again with the same id replaces the notification
     * rather than adding a second one.
     */
    public static final int FOREGROUND_NOTY_ID = 13;
    /**
     * Shared across the process. The location callback writes the latest fix here, or null when
     * the fix is mocked, and the upload timer reads it on its own thread. Because the field is
     * static, it keeps its last value after the service is destroyed.
     */
    public static final ObservableField<Location> mLastLocation = new ObservableField<>();
    public static final String ACTION_DATA_FROM_WEB_SOCKET = "vn.galvevik.services.MyServiceLocation.WSS_DATA";
    public FusedLocationProviderClient mFusedLocationProviderClient;
    public LocationRequest mLocationRequest;
    public HandlerIncomingMessage incomingMessageHandler;
    /**
     * Stays null until sendNotification first creates its channel on API 26+, so that channel is
     * made at most once per service instance.
     */
    public NotificationChannel channelNotifySpecial = null;

    public LocationCallback mLocationCallback;
    public Timer mUpdateLocationTimer;
    /**
     * Partial wake lock that keeps the CPU running; it is acquired in onStartCommand and released
     * in onDestroy if it is still held.
     */
    public PowerManager.WakeLock mWakeLock;
    /**
     * Taken from the start intent's extra; the shown code only writes it to the log.
     */
    public String vehicleStatus;
    public DataStoreApp dataStore;
    public WebSocketClient mWebSocketClient;

    /**
     * Assigned midway through onCreate, and appendLog drops entries until then, so the earliest
     * onCreate steps are never logged.
     */
    public SaveLogController logUtils;

    private void appendLog(String... data) {
        if (logUtils != null) {
            logUtils.appendLogAction(data);
        }
    }
    /**
     * Receives AMQP messages from BaseAmqp. The no-argument Handler constructor binds it to the
     * looper of the creating thread, which is the main thread in onCreate. The service is held
     * weakly so a handler kept by BaseAmqp does not keep a destroyed service alive. Both fields
     * must be set before the handler is handed out.
     */
    public static class HandlerIncomingMessage extends Handler{
        public MLUtils mlUtils;
        public WeakReference<MyServiceLocation> serviceRef;

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the service was collected or is no longer listed as running,
            // since the handler can outlive the service.
            if (serviceRef.get() != null && mlUtils.isServiceRunning(serviceRef.get().getApplicationContext(), MyServiceLocation.class)) {
                String content = msg.getData().getString("content");
                Utils.LOGD(TAG, "handleMessage: " + content);

                if (!TextUtils.isEmpty(content)) {
                    // Inserts a line break after each quote-comma pair, so {"a":"x","b":1} becomes
                    // {"a":"x",\n"b":1}. Where the pair closes a string value, the break falls
                    // between JSON tokens, so the parsing below still accepts it. All three
                    // consumers receive this reformatted text.
                    content = content.replaceAll("\",", "\",\n");

                    serviceRef.get().sendMessageToMain("ACT_HANDLER_MSG", content);
                    // dispatcher
                    dispatchCloudMessage(serviceRef.get(), content);
                    // Acknowledges with the source tag RABBITMQ; the WebSocket path passes WSS to
                    // the same method.
                    confirmReceiveFrom(serviceRef.get(), content,"RABBITMQ");


                }
            } else {
                Utils.LOGI(TAG, "service handleMessage: service not running");
            }
        }
    }

    /**
     * Listens on vn.galvevik.fgd.to_service for a MessageService extra. Only SET_STATUS_VEHICLE
     * has an effect, and that effect is just logging the key and content.
     */
    public BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                MessageService mgsData = (MessageService) intent.getSerializableExtra("op.it.msg_service");
                // Intents with no extra or no action are ignored; a switch on a null String would
                // throw NullPointerException.
                if (mgsData == null || mgsData.action == null) {
                    return;
                }
                switch (mgsData.action) {
                    case "PUBLIC_MESSAGE":
                        break;
                    case "SET_PASSENGER_ID":
                        break;
                    case "SET_STATUS_VEHICLE":

                        appendLog("SET_STATUS_VEHICLE", mgsData.key, mgsData.content);
                        break;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Utils.LOGD(TAG,"onBind: ------");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.LOGD(TAG,"onCreate-----");
        // dataStore must exist before the upload timer starts, because the timer period comes from
        // dataStore.getTimeUpdateLocation().
        dataStore = new DataStoreApp(getApplicationContext());
        // Runs first among the setup steps so that a start through startForegroundService reaches
        // startForeground within the platform's deadline.
        notifyStartForeground();
        // May call stopSelf when fine location permission is missing, but onCreate still carries
        // on with the remaining setup.
        startLocationUpdates();
        startUpdateLocationTimer();
        logUtils = SaveLogController.getInstance(getApplicationContext());
        appendLog("service onCreate");
        registerReceiver();
        // The handler's fields are filled before initAmqp hands it over, so handleMessage never
        // sees a null serviceRef or mlUtils.
        incomingMessageHandler = new HandlerIncomingMessage();
        incomingMessageHandler.mlUtils = new MLUtils();
        incomingMessageHandler.serviceRef = new WeakReference<>(this);
        BaseAmqp.getInstance(getApplicationContext()).initAmqp(incomingMessageHandler, dataStore.getVehicleId(), dataStore.getVehicleType(),
                dataStore.getAndroidId(), dataStore.getCompanyId(), dataStore.getMobile());

    }

    @Override
    public void onDestroy() {
        Utils.LOGI(TAG, "onDestroy MyServiceLocation--->");
        super.onDestroy();
        // Both receivers are assigned at declaration, so these checks always pass.
        // unregisterReceiver throws for a receiver that was never registered, so this relies on
        // registerReceiver having run in onCreate.
        if (broadCastReceiver != null) {
            unregisterReceiver(broadCastReceiver);
        }
        if (brTurnOffBackground != null) {
            unregisterReceiver(brTurnOffBackground);
        }
        appendLog("service onDestroy");
        // Flushes the log after the final onDestroy entry so that entry is kept.
        if (logUtils != null) {
            logUtils.saveLog();
        }

        if (mFusedLocationProviderClient != null) {
            // The client is set only when permission was granted, and in that case the callback
            // was set along with it.
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
        if (mUpdateLocationTimer != null)
            mUpdateLocationTimer.cancel();
        if (mWebSocketClient != null)
            mWebSocketClient.close(1000, null);
        HandleDispatchWorkerThread.stopWork();
        // The timed wake lock may already have expired, hence the isHeld check; releasing a lock
        // that is not held throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.LOGD(TAG,"onStartCommand");
        super.onStartCommand(intent,flags,startId);
        appendLog("service onStartCommand");
        // START_STICKY lets the system recreate the service and call this with a null intent,
        // which is why the extra is read only for a non-null intent.
        if (intent != null) {
            vehicleStatus = intent.getStringExtra("op.it.vehicle_status");
            appendLog("onStartCommand intent not null status=", vehicleStatus);
        }
        // Runs on every start command, and each run builds a new WebSocketClient and stores it in
        // mWebSocketClient.
        connectWebSocket();
        acquireWakeLock();
        return Service.START_STICKY;
    }
    public void registerReceiver() {
        // The TURN_OFF_LINE filter matches the broadcast fired by the notification's close action.
        // That broadcast names this package, so it reaches a receiver that is not exported.
        IntentFilter filterSocket = new IntentFilter("vn.galvevik.fgd.to_service");
        IntentFilter brTurnoff = new IntentFilter("TURN_OFF_LINE");
        ContextCompat.registerReceiver(this, broadCastReceiver, filterSocket, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, brTurnOffBackground, brTurnoff, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Broadcasts an action key to the main screen. The content extra is left out when data is null
     * or empty; the mock-location alert, for example, passes null.
     */
    public void sendMessageToMain(String key, String data) {
        try {
            Intent i = new Intent("vn.galvevik.fgd.map.to.main");
            i.putExtra("op.it.action", key);
            if (!TextUtils.isEmpty(data)) {
                i.putExtra("op.it.content", data);
            }
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the fix as "lat|lng" text, limited by setPackage to this app's own receivers.
     */
    public void sendMessageUpdateLocation(String info) {
        try {

            Intent i = new Intent("vn.galvevik.fgd.pass.content");
            i.setPackage(getPackageName());
            i.putExtra("TYPE_MSG","UPDATE_LOCATION");
            i.putExtra("UPDATE_LOCATION",info);
            sendBroadcast(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reports the AMQP connection state as a boolean extra.
     */
    public void sendMessageUpdateStatusConnRabbit(boolean isConnection) {
        try {

            Intent i = new Intent("vn.galvevik.fgd.status_rabbit");
            i.putExtra("vn.galvevik.sytario.KEY_CONNECTION_STATUS",isConnection);
            sendBroadcast(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fired by the notification's close action; it starts the current-status check that may switch
     * the driver to BUSY.
     */
    public BroadcastReceiver brTurnOffBackground = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            checkStatusOf(MyServiceLocation.this);
        }
    };

    /**
     * These static wrappers let the anonymous callbacks and the static handler reach private
     * instance methods through an explicit instance.
     */
    public static boolean isLocationOn(MyServiceLocation instance) {
        return instance.isLocationEnabled();
    }

    public static void startForegroundNotice(MyServiceLocation instance) {
        instance.notifyStartForeground();
    }

    public static void checkStatusOf(MyServiceLocation instance) {
        instance.requestCheckStatus();
    }

    public static void dispatchWebSocketMessage(MyServiceLocation instance, String content) {
        instance.onWebSocketMessage(content);
    }
    public static void pushLocationUpdate(MyServiceLocation instance,Location location) {
        instance.updateLocation(location);
    }

    public static void dispatchCloudMessage(MyServiceLocation instance, String data) {
        instance.handleCloudDispatch(data);
    }
    public static void updateReadyStatusOf(MyServiceLocation instance) {
        instance.updpateReadyStatus();
    }
    public static void confirmReceiveFrom(MyServiceLocation instance, String content, String source) {
        instance.confirmReceive(content, source);
    }
    public static void appendLogOf(MyServiceLocation instance, String[] data) {
        instance.appendLog(data);
    }
    /**
     * The timer first fires after one second, then repeats at the stored period on the Timer's own
     * thread, so updateLocation runs off the main thread. A non-positive period makes
     * scheduleAtFixedRate throw; the catch swallows it, and no upload timer runs.
     */
    public void startUpdateLocationTimer() {
        try {
            mUpdateLocationTimer = new Timer();
            mUpdateLocationTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Skips the push while system location is off; a null observable value is
                    // rejected inside updateLocation.
                    if (isLocationOn(MyServiceLocation.this))
                        pushLocationUpdate(MyServiceLocation.this,(Location) getLastLocationObservable().get());
                }
            },1000, dataStore.getTimeUpdateLocation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests high-accuracy fixes about every 5 seconds. A fastest interval of 0 lets fixes
     * requested by other apps arrive as well. Without fine location permission, or if setup
     * throws, the service stops itself.
     */
    public void startLocationUpdates() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(5000);
                mLocationRequest.setFastestInterval(0);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        try {
                            if (!locationResult.getLocations().isEmpty()) {
                                // Only the last location in the batch is checked for mocking. A
                                // mocked fix alerts the main screen and clears the shared
                                // location, so the timer stops uploading until a real fix arrives.
                                if (MLUtils.isMockLocation(locationResult.getLastLocation())) {

                                    sendMessageToMain("ACT_HANDLER_ACT", null);
                                    getLastLocationObservable().set(null);
                                } else {
                                    // Stores the first location's coordinates as strings. The
                                    // observable below takes whatever LocationManagers returns,
                                    // not the fix from this result.
                                    DataStoreApp.getInstance(getApplicationContext()).setLatGlobalStore(String.valueOf(locationResult.getLocations().get(0).getLatitude()));
                                    DataStoreApp.getInstance(getApplicationContext()).setLngGlobalStore(String.valueOf(locationResult.getLocations().get(0).getLongitude()));
                                    getLastLocationObservable().set(LocationManagers.getInstance().getLocation(getApplicationContext()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
                // Returning here skips the stopSelf below, which is reached only when permission
                // is missing or an exception occurs.
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    public void acquireWakeLock(){
        try {
            // A new lock is created only when none is held, so repeated onStartCommand calls do
            // not stack locks. The timed acquire frees the lock on its own once the timeout
            // passes.
            if(mWakeLock == null || !mWakeLock.isHeld()){
                PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"vn.galvevik.sytario.driver::ONLINE");
                mWakeLock.acquire(28800000L);// 8 hours
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void connectWebSocket() {
        try {

            // The ping payload carries the driver id and the auth id; it goes to WebSocketClient
            // together with the URL looked up from EndpointFastCar.
            JSONObject jsonObjQuery = new JSONObject();
            jsonObjQuery.put("action", "ping");
            jsonObjQuery.put("sytarioId",dataStore.getDriverId());
            jsonObjQuery.put("sytarioIdAuth", dataStore.getSytarioId());

            mWebSocketClient = new WebSocketClient(EndpointFastCar.getEndPointkey("fmm.mur.wss.connection-url"),jsonObjQuery.toString());
            EndpointFastCar.getEndPointkey("fmm.mur.wss.connection-url");
            mWebSocketClient.setListener(new WebSocketClient.Listener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    // Each socket message goes through three steps in order: a local rebroadcast
                    // by module, the STATUS_CHANGE check, then an acknowledgement tagged WSS.
                    dispatchWebSocketMessage(MyServiceLocation.this, text);
                    dispatchCloudMessage(MyServiceLocation.this, text);
                    confirmReceiveFrom(MyServiceLocation.this,text,"WSS");
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void notifyStartForeground() {
        PendingIntent pendingClose;

        String NOTIFICATION_CHANNEL_ID = "fg_channel_01";

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "SytaRio driver";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE));
            manager.createNotificationChannel(chan);
        }
        // The close action broadcasts TURN_OFF_LINE to this package, where brTurnOffBackground
        // handles it.
        Intent intentDriverClose = new Intent("TURN_OFF_LINE");
        intentDriverClose.setPackage(getPackageName());
        pendingClose = PendingIntent.getBroadcast(this, 0, intentDriverClose, 0);
        // Tapping the notification brings LoginNewActivity forward; CLEAR_TOP and SINGLE_TOP reuse
        // an existing instance instead of stacking a new one.
        Intent i = new Intent(MyApplication.getInstance().getApplicationContext(), LoginNewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getApplicationContext(), 0, i, 0);

        Notification mNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setColor(ContextCompat.getColor(getApplicationContext(), vn.alrotro.mposqr.R.color.colorPrimary))
                .setContentTitle(getString(R.string.online))
                .setContentText(getString(R.string.title_notify_8_0))
                .setContentIntent(pendingIntent)
                .setShowWhen(false)
                .setAutoCancel(true)
                .addAction(R.drawable.ic_close, getString(R.string.busy_car_desc), pendingClose)
                .build();
        // Promotes the service to the foreground. Later calls with the same id, such as after a
        // failed status check, post the notification again.
        startForeground(FOREGROUND_NOTY_ID, mNotification);
    }

    /**
     * Posts a sound alert under the fixed id 9001, so a newer alert replaces an older one instead
     * of stacking.
     */
    private void sendNotification(String content) {
        Intent notificationIntent = new Intent(MyApplication.getInstance().getApplicationContext(), LoginNewActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        String NOTIFICATION_CHANNEL_ID = MyApplication.getInstance().getApplicationContext().getString(R.string.default_notification_channel_id);


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(MyApplication.getInstance().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_notify_small)
                        .setColor(ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(), vn.alrotro.mposqr.R.color.colorPrimary))
                        .setContentTitle(MyApplication.getInstance().getApplicationContext().getString(R.string.special))
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // channelNotifySpecial records that the channel was made, so later alerts skip creating it
        // again.
        if (manager != null && channelNotifySpecial == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = MyApplication.getInstance().getApplicationContext().getString(R.string.APPLICATION_NAME);
            channelNotifySpecial = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            manager.createNotificationChannel(channelNotifySpecial);
        }
        if (manager != null) {
            manager.notify(9001, notificationBuilder.build());
        }


    }
    /**
     * Builds a broadcast action from the non-empty parts, each prefixed with a dot, and
     * upper-cases the suffix. For example, ("driver", null, "trip") gives
     * mobi.sytario.core.wss.DRIVER.TRIP. With no usable parts, only the prefix is returned.
     */
    public static String getIntentActionWssFromModule(String... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String tmp : values) {
                if (!TextUtils.isEmpty(tmp)) {
                    sb.append(".");
                    sb.append(tmp);
                }
            }
        }

        return "mobi.sytario.core.wss".concat(sb.toString().toUpperCase());
    }

    /**
     * Reads the WebSocketMessage that onWebSocketMessage stores under "data". Returns null when
     * the extra is absent or has another type.
     */
    public static WebSocketMessage getWssMessage(Intent intent) {
        try {
            return  (WebSocketMessage) intent.getSerializableExtra("data");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ObservableField<Location> getLastLocation(){
        return mLastLocation;
    }
    public static void setLastLocation(Location location){
        mLastLocation.set(location);
    }
    /**
     * Returns the same field as getLastLocation but raw-typed, which is why the timer casts its
     * value to Location.
     */
    public static ObservableField getLastLocationObservable(){
        return mLastLocation;
    }
    /**
     * Starts the service only when it is not already running, and returns true in that case;
     * status is attached only when checkIsRun is true. On API 26+ it uses startForegroundService,
     * which onCreate satisfies by calling startForeground.
     */
    public static boolean startService(Context context,String status,boolean checkIsRun){
        try {
            Utils.LOGD(TAG,"StartService: "+String.valueOf(!isMyServiceRunning(context, MyServiceLocation.class)));
            if (!isMyServiceRunning(context, MyServiceLocation.class)) {
                Intent intent = new Intent(context, MyServiceLocation.class);
                if(checkIsRun){
                    intent.putExtra("op.it.vehicle_status",status);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                }else {
                    context.startService(intent);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static void stopService(Context context) {
        Utils.LOGD(TAG,"need stopService");
        try {
            context.stopService(new Intent(context, MyServiceLocation.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the running services for a matching class name. Since API 26, getRunningServices lists
     * only the caller's own services, which is enough for this check.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    public static DataStoreApp getDataStore(MyServiceLocation instance) {
        return instance.dataStore;
    }
    //////////////////// CHECK RESERVE /////////////////////
    private void requestCheckStatus() {
        // Asks the server for the driver's current status; without loaded driver info it does
        // nothing. An IDLE or IN_DISPATCH status leads to updpateReadyStatus. Any other status, an
        // empty body or a network failure posts the notification again and shows a toast.
        if (DataStoreFastCar.getInstance().getDriverInfoStore() == null) {
            return;
        }

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());
        ApiClient.getApiService().getCurrentStatus(EndpointFastCar.getEndPointkey("fcb.ra.drv.get-current-status"), body).enqueue(new Callback<CloudResponseBody>() {
            @Override
            public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                if (response.body() != null) {
                    CloudResponseBody mObject = response.body();
                    // The data field is parsed again with the application's Gson into
                    // CurrentStatusOnTripResponse; a null result takes the else branch.
                    CurrentStatusOnTripResponse responStatus = MyApplication.getInstance().getGSon().fromJson(mObject.getData(), CurrentStatusOnTripResponse.class);
                    if (responStatus != null
                            && ("IDLE".equals(responStatus.getStatus()) || "IN_DISPATCH".equals(responStatus.getStatus()))) {
                        updateReadyStatusOf(MyServiceLocation.this);
                    } else {
                        startForegroundNotice(MyServiceLocation.this);
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_please_wait_try_again), Toast.LENGTH_LONG).show();
                    }
                } else {
                    startForegroundNotice(MyServiceLocation.this);
                    Toast.makeText(getApplicationContext(), getString(R.string.unkown), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getString(R.string.check_internet), Toast.LENGTH_LONG).show();
                startForegroundNotice(MyServiceLocation.this);
            }
        });
    }
    /**
     * Posts status BUSY with the driver, vehicle, cid and zid. Missing driver or vehicle info
     * throws inside the try, and only the message is printed. A 2xx response stores BUSY and stops
     * the service. A non-2xx response changes nothing. A network failure posts the notification
     * again.
     */
    private void updpateReadyStatus() {
        try {
            JSONObject jsSend = new JSONObject();
            jsSend.put("serviceName", "DRIVER_UPDATE_STATUS_ONLINE");
            jsSend.put("status", "BUSY");
            jsSend.put("driverId", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsSend.put("vehicleId", DataStoreFastCar.getInstance().getVehiclesInfoStore().getVehicleId());
            jsSend.put("cid", dataStore.getCid());
            jsSend.put("zid", dataStore.getZid());
            String content = jsSend.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);


            ApiClientFastCar.getApiService().cancelRequestCar(EndpointFastCar.getEndPointkey("cfcb.drm.update-status"), body).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    if(response.isSuccessful()){
                        getDataStore(MyServiceLocation.this).setDriverStatus("BUSY");
                        // Stopping the service leads to onDestroy, which ends location uploads and
                        // closes the socket.
                        MyServiceLocation.stopService(MyServiceLocation.this);
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), getString(R.string.check_internet), Toast.LENGTH_LONG).show();
                    startForegroundNotice(MyServiceLocation.this);
                }
            });


        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
    /**
     * Reads the system location mode. If the setting is missing, locationMode stays 0, the value
     * of LOCATION_MODE_OFF, so location is reported as off.
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

    }
    /**
     * Parses the socket text with Gson and rebroadcasts it in-process on an action built from app,
     * module and subModule. A malformed message throws and is only printed, so neither the
     * broadcast nor the alert happens.
     */
    private void onWebSocketMessage(String content) {
        try {
            WebSocketMessage webSocketMessage = new Gson().fromJson(content, WebSocketMessage.class);
            String ACTION_INTENT = getIntentActionWssFromModule(webSocketMessage.getApp(), webSocketMessage.getModule(), webSocketMessage.getSubModule());
            Intent intentWebSocket = new Intent(ACTION_INTENT);
            intentWebSocket.putExtra("data", webSocketMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentWebSocket);

            // Alerts are raised only for queue and release events, and only while the app is in
            // the background. A release whose body has a reason field shows that reason instead of
            // the default text.
            if (("EXS_DRIVER_QUEUED".equals(webSocketMessage.getEvent()) || "EXS_DRIVER_RELEASE".equals(webSocketMessage.getEvent())) && Helper.isInBackground()) {
                String contentNoti = MyApplication.getInstance().getApplicationContext().getString(R.string.msg_reservations);
                if ("EXS_DRIVER_RELEASE".equals(webSocketMessage.getEvent()) && webSocketMessage.getBody() != null && webSocketMessage.getBody().getAsJsonObject().has("reason")) {
                    contentNoti = webSocketMessage.getBody().getAsJsonObject().get("reason").getAsString();
                }
                sendNotification(contentNoti);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * synchronized serializes calls coming from both the AMQP handler and the socket listener. It
     * pokes HandleDispatchWorkerThread only when the event field is exactly STATUS_CHANGE;
     * non-JSON text is printed and ignored.
     */
    private synchronized void handleCloudDispatch(String content) {
        try {
            JSONObject jo = new JSONObject(content);
            if (jo.has("event") && jo.getString("event").equals("STATUS_CHANGE")) {
                HandleDispatchWorkerThread.poke();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //////////////////// END CHECK RESERVE ///////////////////
    private void updateLocation(Location location) {
        // Runs on the timer thread. It returns without sending when the location, data store,
        // driver info or vehicle info is missing; mocked fixes only alert the main screen.
        try {
            if (location == null || dataStore == null || DataStoreFastCar.getInstance().getDriverInfoStore() == null || DataStoreFastCar.getInstance().getVehiclesInfoStore() == null) {
                return;
            }
            if (MLUtils.isMockLocation(location)) {
                sendMessageToMain("ACT_HANDLER_ACT", null);
                return;
            }
            String message = "updateLocation: " + location;
            dataStore.createPrevLatLng();
            dataStore.createCurrLatLng(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            // For example, 10.77 and 106.7 become "10.77|106.7" for the local broadcast.
            String info = location.getLatitude() + "|" + location.getLongitude();
            sendMessageUpdateLocation(info);

            JSONObject jsObject = new JSONObject();
            // The same payload goes to both AwsUtils and KafkaClient; app_on_foreground is always
            // the string "true".
            jsObject.put("send_time", System.currentTimeMillis());
            jsObject.put("device_id", DataStoreConfig.getInstance().getImeiStore());
            jsObject.put("device_type", "android");
            jsObject.put("user_type", "driver");
            jsObject.put("latitude", location.getLatitude());
            jsObject.put("longitude", location.getLongitude());
            jsObject.put("sytario_id", DataStoreFastCar.getInstance().getDriverInfoStore().getDriverId());
            jsObject.put("sytario_id_auth", dataStore.getSytarioId());
            jsObject.put("vehicle_type", DataStoreFastCar.getInstance().getVehiclesInfoStore().getVehicleType());
            jsObject.put("app_on_foreground", "true");
            String awsJsonStr = jsObject.toString();
            AwsUtils.getInstance(getApplicationContext()).updateLocationKinesis(awsJsonStr);

            // Kafka
            KafkaClient.getInstance().record(jsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Acknowledges only messages whose JSON has a messageId, sending it back with the driver id
     * and the source tag, which is RABBITMQ or WSS from the shown callers. Non-JSON content throws
     * and is printed, and the server's reply is not acted on.
     */
    private void confirmReceive(String content, String source) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("messageId")) {
                JSONObject jsonObj = new JSONObject();
                String driverId = dataStore.getDriverId();
                jsonObj.put("driverId", driverId);
                jsonObj.put("messageId", jsonObject.getString("messageId"));
                jsonObj.put("source", source);

                String requestMessage = "confirmReceive, data request: " + jsonObj.toString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObj.toString());

                ApiClient.getApiService().confirmReceive(EndpointFastCar.getEndPointkey("confirmReceive"), body).enqueue(new Callback<ConfirmReceive>() {
                    @Override
                    public void onResponse(Call<ConfirmReceive> call, Response<ConfirmReceive> response) {
                        if (response.body() != null) {
                            String responseMessage = "confirmReceive onResponse: " + response.body().toString();
                        }
                    }

                    @Override
                    public void onFailure(Call<ConfirmReceive> call, Throwable t) {
                        String failureMessage = "confirmReceive onFailure: " + t.getMessage();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
