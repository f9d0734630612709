/*
 * Receives chat broadcasts whose extra holds a JSON message and decodes it with Gson into
 * MessageData. For messages where isDriver is false it posts a system notification, sends a local
 * broadcast so open screens can react, and stores a have-new-message flag in DataStoreApp. The
 * notification and broadcast steps catch their own exceptions, so a failure there still lets the
 * flag be stored. A parse failure is printed and nothing else happens.
 */
package vn.galvevik.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import vn.galvevik.activity.R;
import vn.galvevik.activity.chat.ChatActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.sytario.chat.objects.MessageData;

public class NewMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_HAVE_NEW_MESSAGE = "vn.galvevik.sytario.HAVE_NEW_MESSAGE";
    /**
     * A fixed id, so each new chat notification replaces the previous one instead of stacking.
     */
    public static final int CHAT_NOTIFY_ID = 54001;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra gives null content and Gson returns null; the exception from calling
            // isDriver on null is caught below.
            String content = intent.getStringExtra("vn.galvevik.sytario.chat.ChatService.EXTRA_CONTENT");
            MessageData messageData = new Gson().fromJson(content, MessageData.class);
            if (!messageData.isDriver()) {
                sendNotification(context, messageData);
                sendToUi(context);
                DataStoreApp dataStoreApp = new DataStoreApp(context);
                dataStoreApp.setHaveNewMessage(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendNotification(Context context, MessageData data){
        try {
            Intent chatIntent = new Intent(context, ChatActivity.class);
            // CLEAR_TOP reuses a ChatActivity already in the task and closes the activities above
            // it instead of stacking another copy.
            final int clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP;
            chatIntent.addFlags(clearTop);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, chatIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            // The message timestamp is MessageData's time converted to a Date in milliseconds, and
            // the sender label is the new-message string.
            NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(
                    data.getContent(), (data.getTime().toDate()).getTime(), context.getString(R.string.new_message_from_passenger));
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,"")
                    .setSmallIcon(R.drawable.ic_notify_small)
                    .setColor(0x000040bf)
                    .setStyle(new NotificationCompat.MessagingStyle(
                            context.getString(R.string.new_message_from_passenger))
                            .addMessage(message))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(contentIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O, so the channel is registered there
            // before notifying.
            if (mNotificationManager != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = context.getString(R.string.new_message_from_passenger);
                NotificationChannel channel = new NotificationChannel("",
                        channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(channel);
            }
            // Notifying under CHAT_NOTIFY_ID replaces any earlier chat notification.
            if (mNotificationManager != null)
                mNotificationManager.notify(CHAT_NOTIFY_ID, notificationBuilder.build());
        } catch (Exception ex){ex.printStackTrace();}
    }

    private void sendToUi(Context context){
        try {
            // LocalBroadcastManager keeps this inside the app; receivers listen for
            // ACTION_HAVE_NEW_MESSAGE.
            Intent intent = new Intent(ACTION_HAVE_NEW_MESSAGE);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
