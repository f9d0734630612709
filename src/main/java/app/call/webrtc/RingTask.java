/*
 * Reports ringing, status 180, for an incoming call and registers the status listener under the
 * new request id. If the client holds the original request for this callId, its JSON supplies
 * whether the call is internal and the ICE server list. Camera capturers are then built from these
 * and started. Without that request, no capturers are created.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;
import com.milatro.listener.StatusListener;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;

public class RingTask implements Runnable {

    public final MilatroCall call;
    public final StatusListener listener;

    public RingTask(MilatroCall call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (CallbackRegistry.lock) {
            call.requestId = ++CallbackRegistry.requestCounter;
        }
        // The listener is keyed by the same request id that is sent with the 180 status.
        CallbackRegistry.statusListeners.put(call.requestId, listener);
        ChatSender.sendCallStatus(call.client, call.requestId, call.callId, 180);
        // callStatus is set only after the status message has been sent.
        call.callStatus = 180;
        // The stored request must be a JsonPacket for this cast to succeed.
        JsonPacket requestPayload = (JsonPacket) call.client.getRequestsByKey().get(call.callId);
        if (requestPayload != null) {
            try {
                requestPayload.parseJson();
                // fromInternal is required: getBoolean throws when it is absent, which ends setup
                // the same way a bad server entry does.
                boolean fromInternal = requestPayload.getBoolean("fromInternal");
                // Each server needs string "urls"; "username" and "credential" may be absent (a
                // STUN server). A missing "urls" throws JSONException, which abandons the whole
                // setup after printing the trace and leaves no capturers.
                JSONArray iceServersJson = (JSONArray) requestPayload.get("iceServers");
                LinkedList<IceServer> iceServers = new LinkedList<IceServer>();
                for (int i = 0; i < iceServersJson.length(); i++) {
                    JSONObject e = iceServersJson.getJSONObject(i);
                    IceServer ice = new IceServer(e.getString("urls"), e.optString("username", ""), e.optString("credential", ""));
                    iceServers.add(ice);
                }
                call.setExternalCall(!fromInternal);
                call.cameraCapturers = new CameraCapturers(call, iceServers, call.videoSettings);
                call.cameraCapturers.start(false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
