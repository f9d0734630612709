/*
 * Turns Firebase Cloud Messaging pushes into system notifications, in-app broadcasts or a
 * call-control connection. onMessageReceived reads the data map. A non-empty
 * "milatroPushNotification" entry opens a call-control connection when a call token is stored.
 * Otherwise the "message" and "category" entries are dispatched by category to reminder or cancel
 * broadcasts, a notification, or handleMessage, which splits the category on "|" into a key and a
 * route id. Every notification uses the same fixed id and the same channel. onNewToken persists
 * each refreshed registration token through DataStoreApp.
 */
package vn.galvevik.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ps.mpos.lib.util.Utils;

import java.util.Map;
import java.util.regex.Pattern;

import mobi.sytario.call.AppCall;

import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.ixbevo.activity.LoginNewActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";
    /**
     * Every notification is posted under this one id, so a new push replaces the one already shown
     * instead of stacking beside it.
     */
    public static final int notifyID = 9001; // ID of notification

    /**
     * called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    private void handleMessage(RemoteMessage remoteMessage, String title, String message) {
        // Both values stay empty when title is empty or null, so the code after the split never
        // works on a null value.
        String key = "";
        String routeId = "";
        if (!TextUtils.isEmpty(title)) {
            // Pattern.quote is needed because split takes a regex and a bare "|" would match
            // between every character; for example "TRAN_MPQR|42" gives key "TRAN_MPQR" and
            // routeId "42", and a title with no "|" gives the whole title as key.
            String[] parts = title.split(Pattern.quote("|"));
            key = parts[0];
            if (parts.length > 1) {
                routeId = parts[1];
            }
        }
        // The prefix test also accepts keys such as "TRAN_MPQR_X"; these take only the
        // local-broadcast path, with no sound and no notification.
        if (!TextUtils.isEmpty(key) && key.startsWith("TRAN_MPQR")) {
            handlerNotificationMVisa(message, routeId);
        } else {
            // The ringtone is played directly as well as being set on the notification's builder.
            initRingTone();
            sendNotification(message);
        }


        // This is the exact-match check on the whole title; a title with a route suffix does not
        // pass it.
        if (!TextUtils.isEmpty(title) && title.equals("CANCEL_REQUEST_CAR")) {

            //lưu tạm key vào intent sau đó gửi cho map hoặc trạng thái chờ
            Intent intentCancel = new Intent("BROAD_CAST_CANCEL_REQUEST")
                    .putExtra("REQUEST_KEY_EXTRA", (String) remoteMessage.getData().get("requestKey"))
                    .putExtra("MSG_EXTRA", message);
            // sendBroadcast is a global broadcast, unlike the LocalBroadcastManager calls
            // elsewhere in this class, so receivers registered with the system receive it.
            sendBroadcast(intentCancel);


            //gửi lên màn map đơn huỷ
            Intent intent = new Intent("vn.galvevik.fgd.map.to.main")
                    .putExtra("op.it.content", new JSONObject(remoteMessage.getData()).toString())
                    .putExtra("op.it.action", title);
            sendBroadcast(intent);


        }
    }


    /**
     * Forwards the message and route id in-process only; nothing is shown to the user from here.
     */
    private void handlerNotificationMVisa(String message, String routeId) {
        Intent intentNotificationMVisa = new Intent("IAM_MVISA_NOTICATION");
        Utils.LOGD(TAG, "--------------handlerNotificationMVisa fg ---------------");
        intentNotificationMVisa.putExtra("op.it.routeId", routeId);
        intentNotificationMVisa.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentNotificationMVisa);
    }


    private void initRingTone() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Any exception, for example a null Ringtone when no default sound exists, is caught
            // and printed so the rest of the handling still runs.
            Ringtone r = RingtoneManager.getRingtone(MyApplication.getContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare in-process broadcast with no extras; receivers learn only that the event
     * happened.
     */
    private void sendMessageCancelRequestByCustomer() {
        Intent homeFragIntent = new Intent("NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(homeFragIntent);
    }

    private void sendMessageCancelScheduleByCustomer(RemoteMessage remoteMessage, String message) {
        // The request key comes from the raw data map and may be null if the push did not include
        // it.
        String requestKey = (String) remoteMessage.getData().get("requestKey");
        Intent homeFragIntent = new Intent("vn.galvevik.fast.car.schedule.customer.cancel");
        homeFragIntent.putExtra("requestKey", requestKey);
        homeFragIntent.putExtra("message", message);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(homeFragIntent);
    }

    /**
     * create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {

        // SINGLE_TOP with MAIN/LAUNCHER makes a tap behave like opening the app from the launcher,
        // without stacking another login screen on top of an existing one.
        Intent intent = new Intent(this, LoginNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 and FLAG_ONE_SHOT mean the intent can fire once; FLAG_IMMUTABLE is
        // required for PendingIntents on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setColor(ContextCompat.getColor(getApplicationContext(), vn.alrotro.mposqr.R.color.colorPrimary))
                .setContentTitle(getString(R.string.APPLICATION_NAME))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.APPLICATION_NAME),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists with the same values does nothing, so calling
            // this before every notification is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.notify(notifyID, notificationBuilder.build());
        }
    }


    /**
     * The broadcast carries play_sound=true so the receiver plays a sound; no notification is
     * posted here.
     */
    private void sendReminderSchedule(RemoteMessage remoteMessage, String category) {

        String requestKey = (String) remoteMessage.getData().get("requestKey");
        String pickupTime = (String) remoteMessage.getData().get("pickupTime");
        Intent i = new Intent("vn.galvevik.fast.car.schedule.reminder");
        i.putExtra("category", category);
        i.putExtra("requestKey", requestKey);
        i.putExtra("pickupTime", pickupTime);
        i.putExtra("play_sound", true);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        Map<String, String> map = remoteMessage.getData();
        Utils.LOGD(TAG, "onMessageReceived: data = " + map);
        // Pushes with an empty or missing data map are ignored, even if they carry a notification
        // payload.
        if (map != null && map.size() > 0) {
            String data = map.get("milatroPushNotification");
            if (!TextUtils.isEmpty(data)) {
                // Nhận được là data thì kết nối data milatro
                String token = DataStoreApp.getInstance(getApplicationContext()).getCallToken();
                // Without a stored call token nothing is done for this push.
                if (!TextUtils.isEmpty(token)) {
                    AppCall.initConnectionToCallControl(getApplicationContext(), token, DataStoreApp.getInstance(getApplicationContext()).getRegisterId());
                }
            } else {
                String body = "";
                // The notification body is only logged; what is shown to the user comes from the
                // data "message" entry.
                if (remoteMessage.getNotification() != null) {
                    body = remoteMessage.getNotification().getBody();
                }
                String message = (String) remoteMessage.getData().get("message");
                String category = (String) remoteMessage.getData().get("category");
                Utils.LOGD(TAG, ">>> body: " + body);
                Utils.LOGD(TAG, ">>> category: " + category);
                Utils.LOGD(TAG, ">>> content: " + message);


                // For example, category "PASSENGER_CANCEL" sends the schedule-cancel broadcast and
                // a notification, while an unlisted category such as "TRAN_MPQR|42" falls through
                // to handleMessage.
                if ("DRIVER_PICKUP_TIME".equals(category) || "CATEGORY_DRIVER_PICKUP_TIME_RENT".equals(category)) {
                    // nhận nhắc nhỡ trip schedule
                    sendReminderSchedule(remoteMessage, category);
                } else if ("DRIVER_ARRIVED".equals(category) || "PASSENGER_CANCEL".equals(category)) {
                    // Tài xế đã đến điểm đón hoặc khách huỷ
                    sendMessageCancelScheduleByCustomer(remoteMessage, message);
                    sendNotification(message);
                } else if ("CANCEL_REQUEST_CAR".equals(category)) { // customer cancel
                    sendMessageCancelRequestByCustomer();
                    sendNotification(message);
                } else {
                    // The category is passed as the title, so the "key|routeId" parsing in
                    // handleMessage applies to the category value.
                    handleMessage(remoteMessage, category, message);
                }
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // A fresh DataStoreApp is built here, whereas onMessageReceived reads through
        // DataStoreApp.getInstance.
        DataStoreApp dataStoreApp = new DataStoreApp(this);
        dataStoreApp.createRegisterId(s);
    }

}
