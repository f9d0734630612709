/*
 * Bridges the capturers' observer callbacks to the signaling socket and the app listener. Local
 * SDP and ICE candidates are wrapped as JSON in CALL_SDP_CANDIDATE packets that carry the callId,
 * a fresh requestId and a "type" of "sdp" or "candidate". A remote stream is stored on the call
 * and announced. ICE state changes become media-state events, and the first connect moves the
 * status to 1000.
 */
package app.call.webrtc;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

public class CallSignalingListener implements CameraCapturers.Observer {
    public final MilatroCall call;

    public CallSignalingListener(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void sendSessionDescription(SdpMessage l) {
        try {
            JSONObject json = new JSONObject();
            json.put("sdp", l.sdp);
            // The SdpType maps to the lowercase strings used in the JSON; any other type leaves
            // "type" unset.
            if (l.type == SdpMessage.SdpType.OFFER) {
                json.put("type", "offer");
            } else if (l.type == SdpMessage.SdpType.ANSWER) {
                json.put("type", "answer");
            } else if (l.type == SdpMessage.SdpType.PRANSWER) {
                json.put("type", "pranswer");
            }

            JsonPacket packet = new JsonPacket(PacketType.CALL_SDP_CANDIDATE);
            packet.put("callId", (Object) this.call.callId);
            packet.put("data", json);
            // The locked increment keeps request ids unique across every task that shares the
            // counter.
            synchronized (CallbackRegistry.lock) {
                packet.put("requestId", (Object) Integer.valueOf(++CallbackRegistry.requestCounter));
            }
            packet.put("type", (Object) "sdp");
            call.client.getSocket().send(packet);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddStream(MediaStream remoteStream) {
        call.remoteStream = remoteStream;
        if (call.listener != null) {
            call.listener.onRemoteStream(call);
        }

        // handleRemoteSession runs after the listener has been told, using the call's stored
        // sessionParams.
        call.cameraCapturers.handleRemoteSession(call.sessionParams);
    }

    @Override
    public void sendIceCandidate(IceCandidate2 candidate) {
        try {
            JSONObject json = new JSONObject();
            json.put("sdpMid", candidate.sdpMid);
            json.put("sdpMLineIndex", candidate.sdpMLineIndex);
            json.put("candidate", candidate.candidate);

            JsonPacket packet = new JsonPacket(PacketType.CALL_SDP_CANDIDATE);
            packet.put("callId", (Object) call.callId);
            synchronized (CallbackRegistry.lock) {
                packet.put("requestId", (Object) Integer.valueOf(++CallbackRegistry.requestCounter));
            }
            packet.put("type", (Object) "candidate");
            packet.put("data", json);
            // Below status 1000 the candidate is always sent. At 1000 or above it is sent only
            // while the client reports connected; otherwise it is dropped.
            if (call.callStatus < 1000) {
                MilatroClient client = call.client;
                client.getSocket().send(packet);
            } else {
                MilatroClient client = call.client;
                if (client.isConnected())
                    client.getSocket().send(packet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceStateChange(String callId, IceConnectionState state) {

        if (state == IceConnectionState.CONNECTED) {
            // Only a call at 200 moves to 1000. A repeated CONNECTED event, or one on a call in
            // any other status such as 180, leaves the status unchanged.
            if (call.callStatus == 200) {
                call.setCallStatus(1000);
            }

            if (call.listener != null) {
                call.listener.onMediaStateChange(call, MilatroCall.MediaState.CONNECTED);
            }
        } if (state == IceConnectionState.DISCONNECTED) {
            if (call.listener != null) {
                call.listener.onMediaStateChange(call, MilatroCall.MediaState.DISCONNECTED);
            }
        }
    }
}
