/*
 * Starts MyFirebaseMessagingService the way the platform does, with the messaging-event intent
 * whose extras are the push data, and checks what each push leads to. A receiver on
 * LocalBroadcastManager collects local broadcasts, and the notification shadow supplies the latest
 * posted notification. The first test walks five categories in order and relies on the broadcast
 * list growing by one per broadcasting push. It also relies on the last notification staying
 * posted until it is cancelled. The second test stores an FCM token through the new-token intent
 * and checks that a call push starts the call service only once a call token is stored.
 */
package vn.galvevik.firebase;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mobi.sytario.call.service.SCCOConnectionService;
import vn.galvevik.data.DataStoreApp;
import vn.ixbevo.activity.LoginNewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushes delivered to the manifest's messaging service as the host delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every local broadcast caught by listen, in arrival order. The first test indexes it 0 to 3,
     * one entry per broadcasting push.
     */
    private final List<Intent> local = new ArrayList<>();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void listen(String... actions) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    /** The push as FCM hands it to the app: the declared service started with the message's data as extras. */
    private void deliver(String... data) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
        // Arguments alternate key and value, so the count must be even. For example, "category",
        // "NEWS" becomes one extra.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        // Resolving the intent first proves the manifest routes messaging events to this service,
        // not just that the class can handle them.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Runs the tasks the service posted to the main looper, so broadcasts and notifications
        // exist before the asserts run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Notification shown() {
        List<Notification> active = shadowOf(notifications).getAllNotifications();
        // Returns the latest posted notification, or null if none is posted. A push that posts
        // nothing leaves the previous notification as the result, which is why the QR step cancels
        // all notifications first.
        return active.isEmpty() ? null : active.get(active.size() - 1);
    }

    @Test
    public void eachCategoryGivesItsBroadcastOrNotification() {
        listen("vn.galvevik.fast.car.schedule.reminder", "vn.galvevik.fast.car.schedule.customer.cancel",
                "NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER", "IAM_MVISA_NOTICATION");

        deliver("category", "DRIVER_PICKUP_TIME", "requestKey", "R-7", "pickupTime", "08:30", "message", "Pick-up at 08:30");
        assertEquals("vn.galvevik.fast.car.schedule.reminder", local.get(0).getAction());
        assertEquals("R-7", local.get(0).getStringExtra("requestKey"));
        assertEquals("08:30", local.get(0).getStringExtra("pickupTime"));
        // This is the first push, so a null result also shows that no earlier notification exists.
        assertNull("a reminder posts no notification", shown());

        deliver("category", "PASSENGER_CANCEL", "requestKey", "R-8", "message", "The passenger cancelled");
        assertEquals("vn.galvevik.fast.car.schedule.customer.cancel", local.get(1).getAction());
        assertEquals("R-8", local.get(1).getStringExtra("requestKey"));
        assertEquals("The passenger cancelled", shadowOf(shown()).getContentText());

        deliver("category", "CANCEL_REQUEST_CAR", "requestKey", "R-9", "message", "Request cancelled");
        assertEquals("NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER", local.get(2).getAction());
        assertEquals("Request cancelled", shadowOf(shown()).getContentText());

        notifications.cancelAll();
        // The text after the bar in the category comes back as the op.it.routeId extra, here 4411.
        deliver("category", "TRAN_MPQR_PAID|4411", "message", "QR payment received");
        assertEquals("IAM_MVISA_NOTICATION", local.get(3).getAction());
        assertEquals("4411", local.get(3).getStringExtra("op.it.routeId"));
        assertEquals("QR payment received", local.get(3).getStringExtra("message"));
        assertNull("a QR payment posts no notification", shown());

        deliver("category", "NEWS", "message", "Weekly bonus is out");
        Notification news = shown();
        assertEquals("Weekly bonus is out", shadowOf(news).getContentText());
        Intent opens = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(LoginNewActivity.class.getName(), opens.getComponent().getClassName());
        // The NEWS push adds no local broadcast, so the list still holds four entries.
        assertEquals(4, local.size());
    }

    @Test
    public void callPushConnectsCallControlWithStoredTokens() {
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "fcm-token-1");
        Robolectric.buildService(MyFirebaseMessagingService.class, token).create().startCommand(0, 1);
        // The new-token intent stores the token as the register id. The call service later
        // receives it as fire_base_access_token.
        assertEquals("fcm-token-1", DataStoreApp.getInstance(app).getRegisterId());

        // Without a call token nothing connects; with the one GetCallTokenWorker stores, the call service starts.
        deliver("milatroPushNotification", "{\"type\":\"CALL\"}");
        // With no call token stored, the call push starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        DataStoreApp.getInstance(app).saveCallToken("call-token-1");
        deliver("milatroPushNotification", "{\"type\":\"CALL\"}");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SCCOConnectionService.class.getName(), started.getComponent().getClassName());
        assertEquals("call-token-1", started.getStringExtra("call_access_token"));
        assertEquals("fcm-token-1", started.getStringExtra("fire_base_access_token"));
        assertNull("a call push shows nothing", shown());
    }
}
