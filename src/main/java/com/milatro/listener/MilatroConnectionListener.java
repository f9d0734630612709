package com.milatro.listener;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;

import org.json.JSONObject;

/**
 * Connection events of a MilatroClient, delivered on the client's worker threads.
 */
public interface MilatroConnectionListener {

    void onConnectionConnected(MilatroClient client, boolean isReconnecting);

    void onConnectionDisconnected(MilatroClient client, boolean isReconnecting);

    void onIncomingCall(MilatroCall call);

    void onConnectionError(MilatroClient client, MilatroError error);

    /**
     * The server refused the access token as expired: the app should fetch a new one and connect
     * again with it.
     */
    void onRequestNewToken(MilatroClient client);

    void onCustomMessage(String from, JSONObject message);
}
