/*
 * Keeps one call client connected for this service with the latest call access token, which comes
 * from the start intent or, failing that, from AppCallManager's stored token. Each start command
 * folds the token extras into the fields, then does one of three things: it creates and connects
 * the client, disconnects and reconnects it, or only registers the push token again. Before each
 * connect, the client is handed to AppCallManager. The connection listener registers the push
 * token after each connect and passes incoming calls to AppCallManager. onDestroy resets the
 * manager and drops the client, so the next start builds a new one.
 */
package mobi.sytario.call.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.listener.StatusListener;

import mobi.sytario.call.utils.Logger;

import org.json.JSONObject;

/**
 * Keeps the call client connected with the call access token it is started with
 * ("call_access_token"), registers the push token ("fire_base_access_token") once connected, and
 * shows incoming calls through AppCallManager. A start with a new token reconnects with it.
 */
public class SCCOConnectionService extends Service {
    public static final String CLASS_NAME = "SCCOConnectionService";

    /**
     * Created on the first start that has a token and set back to null in onDestroy;
     * registerPushToken does nothing while it is null.
     */
    public MilatroClient mClient;
    /**
     * The token the client last connected with; each start compares its token with this one to
     * decide whether to reconnect.
     */
    public String mCallAccessToken;
    /**
     * Only a non-empty extra replaces this value, so a start without a push token keeps the one
     * already stored.
     */
    public String mFireBaseAccessToken;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, and then both extras count as missing.
        String callAccessToken = intent != null ? intent.getStringExtra("call_access_token") : null;
        String fireBaseToken = intent != null ? intent.getStringExtra("fire_base_access_token") : null;
        boolean newPushToken = false;
        if (!TextUtils.isEmpty(fireBaseToken)) {
            // True only for a non-empty token that differs from the stored one. Sending the same
            // token twice gives false, so nothing is registered again.
            newPushToken = !fireBaseToken.equals(mFireBaseAccessToken);
            mFireBaseAccessToken = fireBaseToken;
        }
        if (TextUtils.isEmpty(callAccessToken)) {
            // With no token in the intent, the token AppCallManager keeps is used instead.
            callAccessToken = AppCallManager.getInstance().mCallAccessToken;
        }
        if (TextUtils.isEmpty(callAccessToken)) {
            Logger.w("CallModule", CLASS_NAME, "onStartCommand", "no call access token");
            // stopSelf(startId) stops the service only if no later start has arrived, and
            // START_NOT_STICKY keeps the system from recreating it for this start.
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // On the first start mCallAccessToken is null, so equals returns false and newToken is
        // true.
        boolean newToken = !callAccessToken.equals(mCallAccessToken);
        mCallAccessToken = callAccessToken;
        if (mClient == null) {
            mClient = new MilatroClient(getApplicationContext());
            mClient.setConnectionListener(new ConnectionListener());
            AppCallManager.getInstance().setClient(mClient);
            // The push token is not registered here; onConnectionConnected does that once the
            // connection is up.
            mClient.connect(mCallAccessToken);
        } else if (newToken || !mClient.isConnected() && !mClient.isReconnecting()) {
            AppCallManager.getInstance().setClient(mClient);
            // The old session is closed before connect is called again with the current token.
            mClient.disconnect();
            mClient.connect(mCallAccessToken);
        } else if (newPushToken) {
            registerPushToken();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mClient != null) {
            // The manager is reset before the client is disconnected and dropped, so it stops
            // using a client that is about to go away.
            AppCallManager.getInstance().reset();
            mClient.disconnect();
            mClient = null;
        }
        super.onDestroy();
    }

    private void registerPushToken() {
        // Nothing to register before the first client exists or before any push token has arrived.
        if (mClient == null || TextUtils.isEmpty(mFireBaseAccessToken)) {
            return;
        }
        // The outcome is only logged, and a failure is not retried. The next connect or the next
        // new push token tries again.
        mClient.registerPushToken(mFireBaseAccessToken, new StatusListener() {
            @Override
            public void onSuccess() {
                Logger.d("CallModule", CLASS_NAME, "registerPushToken", "registered");
            }

            @Override
            public void onError(MilatroError error) {
                Logger.w("CallModule", CLASS_NAME, "registerPushToken", error == null ? "" : error.toString());
            }
        });
    }

    /**
     * Receives the client's connection events for the service's whole life, from the first start
     * until onDestroy.
     */
    private class ConnectionListener implements MilatroConnectionListener {
        @Override
        public void onConnectionConnected(MilatroClient client, boolean isReconnecting) {
            Logger.d("CallModule", CLASS_NAME, "onConnectionConnected", "userId=" + client.getUserId());
            // This runs on every connect, reconnects included, so the server always has the
            // current push token after a connection comes back.
            registerPushToken();
        }

        @Override
        public void onConnectionDisconnected(MilatroClient client, boolean isReconnecting) {
            Logger.d("CallModule", CLASS_NAME, "onConnectionDisconnected", "reconnecting=" + isReconnecting);
        }

        @Override
        public void onIncomingCall(MilatroCall call) {
            Logger.d("CallModule", CLASS_NAME, "onIncomingCall", "callId=" + call.getCallId());
            // The listener has no activity, so the application context is what AppCallManager gets
            // to show the call.
            AppCallManager.getInstance().showIncomingCall(getApplicationContext(), call);
        }

        @Override
        public void onConnectionError(MilatroClient client, MilatroError error) {
            // Errors are only logged; any recovery is left to the next start command.
            Logger.w("CallModule", CLASS_NAME, "onConnectionError", error == null ? "" : error.toString());
        }

        @Override
        public void onRequestNewToken(MilatroClient client) {
            // The token is renewed by the app (GetCallTokenWorker), which starts this service again.
            Logger.w("CallModule", CLASS_NAME, "onRequestNewToken", "call token expired");
        }

        @Override
        public void onCustomMessage(String from, JSONObject message) {
        }
    }
}
