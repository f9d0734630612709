/*
 * Handles an incoming call signal. When no MilatroCall is registered under the callId, it builds
 * one from the packet's numbers, aliases and flags. It then keeps the raw packet in
 * getRequestsByKey under that callId and passes the call to the connection listener's
 * onIncomingCall. A repeated signal for a known callId does nothing.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.listener.MilatroConnectionListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;

/**
 * Builds a MilatroCall from an incoming call signal and hands it to the connection listener.
 */
public class IncomingCallTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public IncomingCallTask(ConversationEventHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            String callId = request.getString("callId");
            // Only getCallsByCallId is checked, and this task does not add the new call to that
            // map.
            MilatroCall milatroCall = client.getCallsByCallId().get(callId);
            if (milatroCall == null) {

                // create new MilatroCall instance
                boolean jsonPeerToPeerCall = false;
                JSONObject jsonObject = request.json;
                if (jsonObject != null) {
                    jsonPeerToPeerCall = jsonObject.optBoolean("peerToPeerCall");
                }

                String from = request.getString("fromNumber");
                String to = request.getString("toNumber");
                // fromInternal is required; if the key is missing, the exception is logged and no
                // call is created.
                boolean fromInternal = request.getBoolean("fromInternal");
                boolean videoCall = false;
                JSONObject jsonO = request.json;
                if (jsonO != null) {
                    // Missing "peerToPeerCall" or "video" keys default to false through
                    // optBoolean.
                    videoCall = jsonO.optBoolean("video");
                }
                String fromAlias = request.optString("fromAlias", "");
                String toAlias = request.optString("toAlias", "");
                String customData = request.optString("customDataFromYourServer", "");
                milatroCall = new MilatroCall(client, callId, from, to);
                // fromExternal is the negation, e.g. fromInternal false marks the call as from
                // outside.
                milatroCall.setFromExternal(!fromInternal);
                milatroCall.setVideoCall(videoCall);
                milatroCall.setFromAlias(fromAlias);
                milatroCall.setToAlias(toAlias);
                milatroCall.setNotified(false);
                milatroCall.setCustomDataFromYourServer(customData);
                milatroCall.setPeerToPeerCall(jsonPeerToPeerCall);
                // The original packet stays reachable by callId after this task ends.
                client.getRequestsByKey().put(callId, request);

                MilatroConnectionListener connectionListener = client.getConnectionListener();
                if (connectionListener != null) {
                    connectionListener.onIncomingCall(milatroCall);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
