/*
 * Keeps a lazily created singleton that the chat screen uses to join a room, send messages and
 * hear about new ones. connectToRoom records the vehicle and room and starts ChatService; sendText
 * writes into the same fgchats/{vehicle}/{room} collection the service listens to. onResume
 * registers messageReceiver for ChatService's local ACTION_CHAT broadcast and sets the static
 * visibility flag the service checks, and onPause undoes both, so the two calls must be paired.
 */
package vn.galvevik.sytario.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

import java.util.HashMap;
import java.util.Map;

public class ChatServiceHelper {
    public static final boolean DRIVER = true;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ChatServiceHelper instance;

    public FirebaseFirestore mDataBase;
    public OnMessageReceiverListener mOnMessageReceiverListener;
    /**
     * Static and read by ChatService to choose between a local broadcast and an app-wide one.
     */
    public static boolean uiChattingVisible;
    public String mVehicleId;
    public String mRoomId;

    public static ChatServiceHelper getInstance() {
        if (null == instance) {
            synchronized (ChatServiceHelper.class) {
                if (null == instance) {
                    instance = new ChatServiceHelper();
                }
            }
        }
        return instance;
    }

    public void setOnMessageReceiverListener(OnMessageReceiverListener onMessageChanged) {
        mOnMessageReceiverListener = onMessageChanged;
    }

    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mOnMessageReceiverListener != null)
            mOnMessageReceiverListener.onHaveNewMessage();
        }
    };

    public ChatServiceHelper() {
        mDataBase = createFirestore();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();
        mDataBase.setFirestoreSettings(settings);
    }

    public static boolean isUiChattingVisible() {
        return uiChattingVisible;
    }

    public void connectToRoom(Context context, String vehicleId, String roomId) {
        mVehicleId = vehicleId;
        mRoomId = roomId;

        ChatService.startService(context, mVehicleId, mRoomId);
    }

    private void emptyChatRoom(final SendListener sendListener) {
    }

    public void onResume(Activity activity) {
        LocalBroadcastManager.getInstance(activity).registerReceiver((messageReceiver), new IntentFilter(ChatService.ACTION_CHAT));
        uiChattingVisible = true;
    }

    public void onPause(Activity activity) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver((messageReceiver));
        uiChattingVisible = false;
    }

    /**
     * Requires connectToRoom first, since mVehicleId and mRoomId build the collection path. The
     * time field is a server timestamp and type is the string "0"; sendListener gets one success
     * or failure callback, unless building the request throws, which is only printed.
     */
    public void sendText(final String content, final SendListener sendListener) {
        try {
            Map<String, Object> value = new HashMap<>();
            value.put("driver", DRIVER);
            value.put("time", FieldValue.serverTimestamp());
            value.put("type", "0");
            value.put("content", content);

            mDataBase.collection("fgchats").document(mVehicleId).collection(mRoomId).add(value).
                    addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference documentReference) {
                            sendListener.onSuccess();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    sendListener.onFailure();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping the service also clears its message list and saved preferences through
     * ChatService.stopService.
     */
    public void stopChat(Context context) {
        mVehicleId = null;
        ChatService.stopService(context);
    }

    public void stopChat(Context context, final SendListener sendListener) {
        stopChat(context);
        emptyChatRoom(sendListener);
    }

    public interface SendListener {
        void onSuccess();

        void onFailure();
    }

    public interface OnMessageReceiverListener {
        public void onHaveNewMessage();
    }

    /**
     * Returns the default Firestore instance, so the helper and the service use the same database
     * object.
     */
    public static FirebaseFirestore createFirestore() {
        return FirebaseFirestore.getInstance();
    }
}
