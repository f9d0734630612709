/*
 * Polls the server in the background for broadcast trip requests, keeps the latest list and
 * publishes its size, and shows one system notification when a request key appears that the
 * previous list lacked. poke starts a single worker thread that waits mDelay, then calls doWork in
 * a loop. doWork merges car trips with rent trips (rent trips only when fast-rent is "ACTIVE") and
 * hands them to updateList. updateList sets the ObservableInt that UI code watches through
 * onCountChange and replaces mLastList as the next baseline. stop clears the static isRunning
 * flag, interrupts the worker and removes the notification.
 */
package vn.galvevik.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.ScheduleTripModel;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverConfigResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.ixbevo.activity.LoginNewActivity;

public class ScheduleManager {
    public static final String NOTIFY_CHANEL_ID = "schedule_notify";
    /**
     * Android vibration pattern: the first value is the delay before starting, then on and off
     * durations alternate, each 500 ms here.
     */
    public static final long[] VIBRATE = {500, 500, 500, 500, 500};
    public static final String TAG = "ScheduleManager";
    /**
     * One fixed id, so each new notification replaces the previous one and stop can cancel it.
     */
    public static final int NOTIFY_ID = 98012;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ScheduleManager sInstance;
    /**
     * Static and shared with the worker: poke refuses to start a second loop while it is true, and
     * stop clears it so the loop exits.
     */
    public static boolean isRunning = false;
    public int mDelay;
    public Thread thread;
    /**
     * Last published list; its request keys are the baseline that decides whether a later poll
     * holds anything new.
     */
    public List<ScheduleTripModel> mLastList = new ArrayList<>();
    public ObservableInt count = new ObservableInt(0);

    public ScheduleManager() {
        DriverConfigResponse data = DataStoreFastCar.getInstance().getDriverConfigStore();
        // Poll interval in ms, from a config value in minutes: 10 minutes without config gives
        // 600000 ms. Read once here, so later config changes are not picked up.
        mDelay = 60 * 1000 * (data != null ? data.getTimeLoadScheduleMinute() : 10);
        createNotificationChannel();
    }

    /**
     * Linear scan by request key. Any exception, such as a null key in the stored list, is logged
     * and counted as not found, so the item is treated as new.
     */
    private boolean checkContain(ScheduleTripModel item) {
        try {
            for (ScheduleTripModel scheduleTripModel : mLastList) {
                if (scheduleTripModel.getRequestKey().equals(item.getRequestKey())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id doubles as its visible name; on Android O and later the channel's
                // high importance, not the builder priority, lets the notification make sound and
                // pop up.
                NotificationChannel channel = new NotificationChannel(NOTIFY_CHANEL_ID, NOTIFY_CHANEL_ID, NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = MyApplication.getContext().getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once after stop. An exception, such as missing driver info, is logged before
     * updateList runs and leaves the list and count unchanged.
     */
    private void doWork() {
        if (!isRunning) return;
        try {
            List<ScheduleTripModel> listCar = loadBroadcastingTrips(EndpointFastCar.getEndPointkey("cfcb.sche.driver-get-broadcasting-request"));
            List<ScheduleTripModel> listRent = null;
            if ("ACTIVE".equals(DataStoreFastCar.getInstance().getDriverInfoStore().getShowFastRent())) {
                listRent = loadBroadcastingTrips(EndpointFastCar.getEndPointkey("cfcb.rent.driver-get-broadcasting-request"));
            }
            // A failed fetch returns null and adds nothing; if both fail the empty result still
            // reaches updateList, setting the count to 0 and emptying the baseline, so the next
            // successful poll notifies for every trip.
            List<ScheduleTripModel> result = new ArrayList<>();
            if (listCar != null) {
                result.addAll(listCar);
            }
            if (listRent != null) {
                result.addAll(listRent);
            }
            updateList(result, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ScheduleManager getInstance() {
        if (sInstance == null) {
            synchronized (ScheduleManager.class) {
                if (sInstance == null) {
                    sInstance = new ScheduleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True as soon as one trip's key is missing from mLastList. Example: previous keys {A, B} and
     * new keys {B, C} give true because of C; new keys {B} alone give false.
     */
    private boolean haveNewRequestCar(List<ScheduleTripModel> trips) {
        boolean isNewRequest = false;
        for (ScheduleTripModel item : trips) {
            if (!checkContain(item)) {
                isNewRequest = true;
                break;
            }
        }
        return isNewRequest;
    }

    /**
     * Blocks on execute, so it must run off the main thread, as the worker does. Posts driver id,
     * current location, vehicle types and fare method (empty strings when no vehicle info is
     * stored) as JSON to the given endpoint. Returns the parsed list only when the HTTP call
     * succeeds, a body exists and its result flag is true; otherwise, or on any exception, it
     * returns null.
     */
    private List<ScheduleTripModel> loadBroadcastingTrips(String endPoint) {
        try {
            mLOG.e(TAG, "loadBroadcastingTrips request: " + endPoint);
            String driverId = DataStoreApp.getInstance(MyApplication.getContext()).getDriverId();
            String lat = String.valueOf(LocationManagers.getInstance().getLat());
            String lng = String.valueOf(LocationManagers.getInstance().getLng());
            VehicleResponse vehicleResponse = DataStoreFastCar.getInstance().getVehiclesInfoStore();
            String typeVehicleList = vehicleResponse != null ? vehicleResponse.getListVehicleType() : "";
            String fareMethod = vehicleResponse != null ? vehicleResponse.getFareMethod() : "";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverId", driverId);
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("listVehicleType", typeVehicleList);
            jsonObject.put("fareMethod", fareMethod);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Response<CloudResponseBody> response = ApiClientFastCar.getApiService().getBroadcastingScheduleTrip(endPoint, body).execute();
            if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                mLOG.e(TAG, "loadBroadcastingTrips: " + response.body().getData());
                List<ScheduleTripModel> array = new Gson().fromJson(response.body().getData(), new TypeToken<List<ScheduleTripModel>>() {
                }.getType());
                return array;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLOG.e(TAG, "loadBroadcastingTrips error: " + endPoint);
        return null;
    }

    private void onStop() {
    }

    private void showNotify() {
        try {
            // Custom sound from the app's raw resources, addressed with an android.resource URI.
            Uri alarmSound = Uri.parse("android.resource://" + MyApplication.getContext().getPackageName() + "/" + R.raw.sytario_notification);
            Intent intent = new Intent(MyApplication.getContext(), LoginNewActivity.class);
            // Launcher-style intent with SINGLE_TOP so a tap opens the entry screen without
            // stacking a copy already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getContext(), 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyApplication.getInstance().getApplicationContext(), NOTIFY_CHANEL_ID)
                    .setSmallIcon(R.drawable.ic_notify_small)
                    .setColor(ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(), vn.alrotro.mposqr.R.color.colorPrimary))
                    .setContentTitle(MyApplication.getInstance().getApplicationContext().getString(R.string.APPLICATION_NAME))
                    .setContentText(MyApplication.getContext().getString(R.string.new_schedule_notify_msg))
                    .setVibrate(VIBRATE)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSound(alarmSound);
            // Builder priority only affects versions without channels; from O on, the channel
            // importance set above applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyApplication.getContext());
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored, keeping the previous list and count.
     */
    private void updateList(List<ScheduleTripModel> array, boolean isNeedNotify) {
        mLOG.e(TAG, "updateList: " + array);
        if (array == null) return;
        // ObservableInt notifies only when the value changes, so resetting to 0 first makes
        // listeners fire on each update even when the size repeats, e.g. 3 and then 3 again.
        count.set(0);
        count.set(array.size());
        if (isNeedNotify) {
            // Notifies only for a non-empty list with at least one new key; the baseline is
            // replaced afterwards, so each call compares against the one before it.
            if (count.get() > 0 && haveNewRequestCar(array)) {
                showNotify();
            }
        }
        mLastList = array;
    }

    public int getCount() {
        return count.get();
    }

    public void onCountChange(@NonNull Observable.OnPropertyChangedCallback callback) {
        count.addOnPropertyChangedCallback(callback);
    }

    /**
     * Does nothing while already running. The first fetch happens only after one full delay, not
     * immediately.
     */
    public void poke() {
        mLOG.e(TAG, "poke: " + isRunning);
        if (isRunning) return;
        isRunning = true;
        thread = new Thread(() -> {
            try {
                Thread.sleep(mDelay);
                // If stop() arrives during doWork, the network call may swallow the interrupt. The
                // loop still ends here because isRunning is false or this is no longer the current thread.
                while (isRunning && thread == Thread.currentThread()) {
                    doWork();
                    mLOG.e(TAG, "sleep " + mDelay + " ms");
                    Thread.sleep(mDelay);
                }
            } catch (InterruptedException e) {
                // stop() interrupts the sleeping thread
            } catch (Exception e) {
                e.printStackTrace();
            }
            onStop();
        });
        thread.start();
    }

    public void removeCallback(@NonNull Observable.OnPropertyChangedCallback callback) {
        count.removeOnPropertyChangedCallback(callback);
    }

    /**
     * The flag is cleared before the interrupt so a worker that swallowed the interrupt still
     * leaves its loop; nulling thread makes the old worker fail its identity check even if poke
     * starts a new one.
     */
    public void stop() {
        isRunning = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyApplication.getContext());
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * Replaces list and count without notifying, making these trips the baseline so the next poll
     * notifies only for other keys.
     */
    public void updateList(List<ScheduleTripModel> array) {
        updateList(array, false);
    }
}
