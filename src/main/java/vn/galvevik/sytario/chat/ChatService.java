/*
 * Runs a started, unbound Android service that listens to one Firestore chat room,
 * fgchats/{vehicle}/{room} ordered by time, and keeps a static list of received messages.
 * onStartCommand takes the vehicle and room from the intent, or from SharedPreferences when the
 * system restarts it with a null intent, then registers mEventListener; onDestroy removes that
 * registration. For each added message the listener deduplicates by document id. It then either
 * sends a local ACTION_CHAT broadcast when ChatServiceHelper reports the chat screen visible, or
 * sends an app-wide broadcast for messages newer than the stored last-message time.
 */
package vn.galvevik.sytario.chat;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import vn.galvevik.sytario.chat.objects.MessageData;

public class ChatService extends Service {
    public static final String TAG = "ChatService";
    /**
     * Preferences key holding the epoch-millisecond time of the newest message already handled; it
     * is read with default 0, so with no stored value every timed message counts as new.
     */
    public static final String KEY_LAST_MESS_TIME = "last";

    public static final String EXTRA_CONTENT = "vn.galvevik.sytario.chat.ChatService.EXTRA_CONTENT";
    public static final String ACTION_NEW_MESSAGE_FROM_BACKGROUND = "vn.galvevik.sytario.chat.ChatService.MESSAGE_FROM_BACKGROUND";
    public static final String ACTION_CHAT = "vn.galvevik.sytario.chat.CHATTING";

    /**
     * Public and static, so it is shared across service instances; this class only appends to it,
     * and stopService clears it.
     */
    public static List<MessageData> messageDataList = new ArrayList<>();
    public String mVehicleId;
    public String mRoomId;

    public FirebaseFirestore mDataBase;
    public SharedPreferences mSharedPreferences;
    private ListenerRegistration mListenerRegistration;
    public EventListener<QuerySnapshot> mEventListener = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
            // A listener error ends this callback without touching the list or the stored time.
            if (e != null) {
                return;
            }

            try {
                if (queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()) {
                    queryDocumentSnapshots.getDocumentChanges();
                    for (DocumentChange change : queryDocumentSnapshots.getDocumentChanges()) {
                        switch (change.getType()) {
                            case ADDED:
                                Gson gson = new Gson();
                                // Converts the document's field map to a JSON tree and then into
                                // MessageData, so field names must match MessageData's fields; the
                                // document id is not a field and is set separately.
                                MessageData messageData = gson.fromJson(gson.toJsonTree(change.getDocument().getData()), MessageData.class);
                                messageData.setId(change.getDocument().getId());
                                // The first snapshot after registration reports every existing
                                // document as ADDED, so the id check keeps messages already in the
                                // static list from being added twice.
                                if (!checkContains(messageData)) {
                                    messageDataList.add(messageData);
                                }

                                // With the chat screen visible, every added message, old ones
                                // included, triggers a local broadcast and can only advance the
                                // stored time. Otherwise only messages newer than the stored time
                                // produce an app-wide broadcast carrying the message as JSON.
                                // Example: stored 1000, a message at 1500 is broadcast and 1500 is
                                // stored; a replay of that message is then not newer and is
                                // skipped.
                                if (ChatServiceHelper.isUiChattingVisible()) {
                                    Intent intent = new Intent(ACTION_CHAT);
                                    LocalBroadcastManager.getInstance(ChatService.this).sendBroadcast(intent);
                                    if (messageData.getTime() != null && messageData.getTime().toDate().getTime() > getLastMessageTime()) {
                                        saveLastMessageTime(messageData.getTime().toDate().getTime());
                                    }

                                } else if (messageData.getTime() != null && messageData.getTime().toDate().getTime() > getLastMessageTime()) {
                                    Intent intent = new Intent(ACTION_NEW_MESSAGE_FROM_BACKGROUND);
                                    intent.putExtra(EXTRA_CONTENT, gson.toJson(messageData));
                                    sendImplicitBroadcast(intent);
                                    saveLastMessageTime(messageData.getTime().toDate().getTime());
                                }
                                break;
                            case MODIFIED:
                                break;
                            case REMOVED:
                                break;
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    public ChatService() {

    }

    /**
     * Linear scan by id; a list entry with a null id throws, which is caught and reported as not
     * contained.
     */
    private boolean checkContains(MessageData a) {
        try {
            for (int i = 0; i < messageDataList.size(); i++) {
                if (messageDataList.get(i).getId().equals(a.getId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private long getLastMessageTime() {
        return mSharedPreferences.getLong(KEY_LAST_MESS_TIME, 0);
    }

    private void saveLastMessageTime(long time) {
        mSharedPreferences.edit().putLong(KEY_LAST_MESS_TIME, time).apply();
    }

    /**
     * Turns an implicit broadcast into explicit ones. On a worker thread it asks the
     * PackageManager for receivers matching the intent, keeps only those in this app's package,
     * and posts one explicit copy per receiver to the main thread. Explicit targets reach
     * manifest-declared receivers on Android versions that skip them for implicit broadcasts.
     */
    private void sendImplicitBroadcast(final Intent broadcastIntent) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PackageManager pm = getApplicationContext().getPackageManager();
                        List<ResolveInfo> matches = pm.queryBroadcastReceivers(broadcastIntent, 0);

                        String ownPackage = getApplicationContext().getPackageName();

                        for (ResolveInfo resolveInfo : matches) {
                            if (!ownPackage.equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                                continue;
                            }
                            Intent explicit = new Intent(broadcastIntent);
                            ComponentName cn =
                                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                                            resolveInfo.activityInfo.name);
                            explicit.setComponent(cn);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getApplicationContext().sendBroadcast(explicit);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ChatService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts only when no instance is running, so a call with a different vehicle or room while
     * the service runs keeps listening to the old room.
     */
    public static void startService(Context context, String vehicleId, String roomId) {
        try {
            if (!isMyServiceRunning(context)) {
                Intent intent = new Intent(context, ChatService.class);
                intent.putExtra("vehicle", vehicleId);
                intent.putExtra("room", roomId);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also wipes the static list and the service's whole preferences file, including the saved
     * vehicle, room and last-message time, so a later start treats every timed message as new.
     */
    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context, ChatService.class));
            if(messageDataList != null){
                messageDataList.clear();
                context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().clear().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Removing the registration stops Firestore from delivering further snapshots to
        // mEventListener once the service is gone.
        if (mListenerRegistration != null) {
            mListenerRegistration.remove();
            mListenerRegistration = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            mSharedPreferences = getSharedPreferences(TAG, MODE_PRIVATE);

            if (intent != null) {
                mVehicleId = intent.getStringExtra("vehicle");
                mRoomId = intent.getStringExtra("room");

                // save last vehicle & room
                mSharedPreferences.edit().putString("vehicle", mVehicleId).apply();
                mSharedPreferences.edit().putString("room", mRoomId).apply();
            } else {
                // A null intent means the system recreated the service after START_STICKY, so the
                // last saved vehicle and room are reused.
                mVehicleId = mSharedPreferences.getString("vehicle", null);
                mRoomId = mSharedPreferences.getString("room", null);
            }

            // With neither a passed nor a saved room there is nothing to listen to, so the service
            // stops and asks not to be recreated.
            if (mVehicleId == null && mRoomId == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            mDataBase = ChatServiceHelper.createFirestore();

            FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                    .setTimestampsInSnapshotsEnabled(true)
                    .build();
            mDataBase.setFirestoreSettings(settings);

            // Ordering by time makes the first snapshot deliver existing messages oldest first, so
            // the stored last time rises in order.
            mListenerRegistration = mDataBase.collection("fgchats").document(mVehicleId).collection(mRoomId).orderBy("time").addSnapshotListener(mEventListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the system to recreate the service after it is killed, delivering the null intent
        // handled above.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents and
        // broadcasts.
        return null;
    }

}
