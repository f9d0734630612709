/*
 * Lazily creates one shared manager that tracks the Milatro client and the current calls. It
 * starts SCCOConnectionService with the stored tokens and opens InCallActivity for incoming calls.
 * initConnectionToCallControl must run first to store the access token. makeOutGoingCall dials
 * only after setClient has supplied a connected client; otherwise it at most starts the service
 * and returns null. hasActiveCall gates both the outgoing and incoming paths. Both reset and
 * finishCall hang up and clear the call fields, but only reset also drops the client.
 */
package mobi.sytario.call.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import mobi.sytario.call.ui.InCallActivity;
import mobi.sytario.call.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the Milatro client and of at most one incoming and one outgoing call; a
 * non-null call field means that call is live.
 */
public class AppCallManager {
    public static final String CLASS_NAME = "AppCallManager";
    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile AppCallManager sInstance;
    public MilatroClient mClient;
    public MilatroCall mOutGoingCall;
    public MilatroCall mInComingCall;
    public String mCallAccessToken;
    /**
     * Set only from non-empty input, so a later empty token never overwrites an earlier one.
     */
    public String mFireBaseAccessToken;

    /**
     * Finish incoming call locally
     */
    private void finishInComingCall() {
        if (mInComingCall != null) {
            try {
                mInComingCall.hangup();
            } catch (Exception e) {
            }
            // Cleared even when hangup throws, so hasActiveCall cannot stay true for a call that
            // failed to end.
            mInComingCall = null;
        }
    }

    private void finishOutGoingCall() {
        if (mOutGoingCall != null) {
            try {
                mOutGoingCall.hangup();
            } catch (Exception e) {
            }
            mOutGoingCall = null;
        }
    }

    public static AppCallManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (AppCallManager.class) {
                if (sInstance == null) {
                    sInstance = new AppCallManager();
                }
            }
        }
        return sInstance;
    }

    private boolean isCallConnectionServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Matches the running services by the fully qualified class name of
            // SCCOConnectionService. If the ActivityManager is null, this returns false and the
            // caller starts the service.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (SCCOConnectionService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * khoi tao ket noi
     */
    private void runConnectionCallService(Context context) {
        Logger.d("CallModule", CLASS_NAME, "runConnectionCallService", "init connection");
        Intent intent = new Intent(context.getApplicationContext(), SCCOConnectionService.class);
        // Sends the field values as they are right now, so if no Firebase token has been set the
        // extra is null.
        intent.putExtra("call_access_token", mCallAccessToken);
        intent.putExtra("fire_base_access_token", mFireBaseAccessToken);
        context.startService(intent);
    }

    public MilatroCall makeOutGoingCall(Context context, String userId, String callerType, String name, String avatar, MilatroCall.MilatroCallListener callListener) {
        // Returns null both when a call is active and when the client is not connected, so a null
        // result alone does not tell the caller which case happened.
        if (hasActiveCall()) {
            return null;
        }

        if (!isClientConnected()) {
            // Starts the service only when it is not already running and a token has been stored.
            // The call is not retried, so this attempt still returns null.
            if (!isCallConnectionServiceRunning(context) && !TextUtils.isEmpty(mCallAccessToken)) {
                runConnectionCallService(context);
            }

            return null;
        }

        // Assigned before makeCall, so hasActiveCall is already true while dialing.
        mOutGoingCall = new MilatroCall(mClient, mClient.getUserId(), userId);

        JSONObject object = new JSONObject();
        try {
            object.put("callerType", callerType);
            object.put("name", name);
            // With org.json, putting a null value removes the key, so a null name or avatar is
            // simply missing from the payload.
            object.put("avatarUrl", avatar);
        } catch (JSONException e) {
        }

        // Uses the same keys, avatarUrl and name, that showIncomingCall parses from an incoming
        // call's custom data.
        mOutGoingCall.setCustom(object.toString());
        mOutGoingCall.setCallListener(callListener);

        mOutGoingCall.makeCall();

        return mOutGoingCall;
    }

    public boolean hasActiveCall() {
        return mInComingCall != null || mOutGoingCall != null;
    }

    public boolean isClientConnected() {
        return mClient != null && mClient.isConnected();
    }

    public void reset() {
        finishInComingCall();
        finishOutGoingCall();
        // After this, isClientConnected stays false until setClient is called again.
        mClient = null;
    }

    /**
     * Unlike reset, this keeps the client, so a new call can follow without reconnecting.
     */
    public void finishCall() {
        finishOutGoingCall();
        finishInComingCall();
    }

    /**
     * @param context:
     * @param callAccessToken: dùng để gọi điện
     */
    public void initConnectionToCallControl(@NonNull Context context, @NonNull String callAccessToken, @Nullable String fireBaseToken) {
        // Only the token is checked; an empty token throws IllegalArgumentException.
        if (TextUtils.isEmpty(callAccessToken)) {
            throw new IllegalArgumentException("context and callAccessToken must be not NULL");
        }
        if (!TextUtils.isEmpty(fireBaseToken)) {
            mFireBaseAccessToken = fireBaseToken;
        }
        mCallAccessToken = callAccessToken;

        // An already running service is not started again.
        if (!isCallConnectionServiceRunning(context)) {
            runConnectionCallService(context);
        }
    }

    public boolean isInComingCall() {
        return mInComingCall != null;
    }

    /**
     * set fireBaseToken
     *
     * @param fireBaseToken
     */
    public void setFireBaseToken(String fireBaseToken) {
        Logger.d("CallModule", CLASS_NAME, "setFireBaseToken", "token =" + fireBaseToken);
        if (TextUtils.isEmpty(fireBaseToken)) {
            return;
        }

        mFireBaseAccessToken = fireBaseToken;
    }

    public void showIncomingCall(Context context, MilatroCall incomingCall) {
        // A second incoming call is ignored while any call is active; it is neither stored nor
        // hung up.
        if (hasActiveCall()) {
            return;
        }

        // Stored before the activity starts, so InCallActivity can fetch it through
        // getInComingCall.
        mInComingCall = incomingCall;

        Intent incomingCallIntent = new Intent(context, InCallActivity.class);
        incomingCallIntent.putExtra("is_coming_call", true);

        if (!TextUtils.isEmpty(incomingCall.getCustomDataFromYourServer())) {
            try {
                Logger.d("CallModule", CLASS_NAME, "makeInGoingCall", "customData=" + incomingCall.getCustomDataFromYourServer());
                JSONObject jsonObject = new JSONObject(incomingCall.getCustomDataFromYourServer());
                // getString throws if a key is absent. For data {"name":"A"}, the avatarUrl lookup
                // throws first, so neither extra is added.
                String str_avatar = jsonObject.getString("avatarUrl");

                String userNameInConversation = jsonObject.getString("name");
                // The fallback to username covers only an empty name. A missing name key throws
                // before this line is reached.
                if (TextUtils.isEmpty(userNameInConversation)) {
                    userNameInConversation = jsonObject.getString("username");
                }
                incomingCallIntent.putExtra("user_name", userNameInConversation);
                incomingCallIntent.putExtra("avatar_user_in_conversation", str_avatar);

            } catch (JSONException e) {
                Logger.w("CallModule", CLASS_NAME, "makeInGoingCall", e.toString());
            }
        }

        // NEW_TASK is needed because the context passed in may not be an Activity.
        incomingCallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivity(incomingCallIntent);
    }

    public MilatroCall getInComingCall() {
        return mInComingCall;
    }

    public void setClient(MilatroClient client) {
        mClient = client;
    }
}
