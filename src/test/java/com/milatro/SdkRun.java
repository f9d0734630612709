package com.milatro;

import android.content.Context;

import com.milatro.call.MilatroCall;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.milatro.MilatroServer;

/** The stand-in signaling server on loopback, trusted by the SDK's TLS check, and SDK clients that record what they hear. */
public class SdkRun {
    public static final int PORT = 9879;
    public static MilatroServer server;
    public static final List<MilatroClient> clients = new CopyOnWriteArrayList<>();

    public static MilatroServer server() throws Exception {
        if (server == null) {
            server = new MilatroServer(PORT).start();
            System.setProperty("javax.net.ssl.trustStore", server.trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(server.password));
        }
        return server;
    }

    /**
     * Each test class stops what it started (@AfterClass): another Robolectric sandbox has its own
     * copy of these statics and starts its own server on the same port.
     */
    public static void stop() {
        for (MilatroClient client : clients) client.disconnect();
        clients.clear();
        if (server != null) server.stop();
        server = null;
    }

    /** A client connected with a token for userId; its events land in the returned recorder. */
    public static Events connect(String userId) throws Exception {
        return connectWith(MilatroServer.token(userId, 60000));
    }

    /** A client connected with a token it was given (e.g. a live chat customer's). */
    public static Events connectWith(String token) throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        events.client = new MilatroClient(app);
        clients.add(events.client);
        events.client.setConnectionListener(events);
        events.client.connect(token);
        return events;
    }

    public static class Events implements MilatroConnectionListener {
        public MilatroClient client;
        public final List<String> seen = new CopyOnWriteArrayList<>();
        public final List<MilatroCall> incoming = new CopyOnWriteArrayList<>();

        @Override
        public void onConnectionConnected(MilatroClient client, boolean isReconnecting) {
            seen.add("connected");
        }

        @Override
        public void onConnectionDisconnected(MilatroClient client, boolean isReconnecting) {
            seen.add("disconnected");
        }

        @Override
        public void onIncomingCall(MilatroCall call) {
            incoming.add(call);
        }

        @Override
        public void onConnectionError(MilatroClient client, MilatroError error) {
            seen.add("error " + error.getCode());
        }

        @Override
        public void onRequestNewToken(MilatroClient client) {
            seen.add("new token");
        }

        @Override
        public void onCustomMessage(String from, JSONObject message) {
        }
    }
}
