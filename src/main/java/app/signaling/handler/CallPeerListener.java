/*
 * Turns local WebRTC events from one call's CameraCapturers into signaling packets and listener
 * callbacks. Each local description and ICE candidate is wrapped in a CALL_SDP_CANDIDATE packet
 * carrying the call id and a new request id from the shared CallbackRegistry counter. The packet
 * then goes out on the owning client's socket. Remote streams and ICE connection changes are
 * stored on the MilatroCall and reported to its listener if one is set. CallStartTask creates one
 * instance per call, after the server has assigned the call id.
 */
package app.signaling.handler;

import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;

import app.call.webrtc.CameraCapturers;
import app.call.webrtc.IceCandidate2;
import app.call.webrtc.SdpMessage;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

/**
 * Bridges WebRTC peer events of a MilatroCall to the signaling socket and the call listener.
 */
public class CallPeerListener implements CameraCapturers.Observer {
    /**
     * The start task whose client supplies the socket that every outgoing packet is sent on.
     */
    public final CallStartTask call;
    public final String callId;
    public final MilatroCall milatroCall;
    public CallPeerListener(CallStartTask call, String callId, MilatroCall milatroCall) {
        this.call = call;
        this.callId = callId;
        this.milatroCall = milatroCall;
    }
    @Override
    public void onLocalDescription(SdpMessage sdpMessage) {
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("sdp", sdpMessage.sdp);
            // Maps the SDP type to the lowercase string the packet carries, e.g. OFFER becomes
            // "offer".
            if (sdpMessage.type == SdpMessage.SdpType.OFFER) {
                dataObj.put("type", "offer");
            } else if (sdpMessage.type == SdpMessage.SdpType.ANSWER) {
                dataObj.put("type", "answer");
            } else if (sdpMessage.type == SdpMessage.SdpType.PRANSWER) {
                dataObj.put("type", "pranswer");
            }
            JsonPacket pkt = new JsonPacket(PacketType.CALL_SDP_CANDIDATE);
            pkt.put("callId", (Object) callId);
            pkt.put("data", dataObj);
            // requestCounter is shared between threads, so the pre-increment runs under
            // CallbackRegistry.lock; with a counter at 0, this packet gets request id 1.
            synchronized (CallbackRegistry.lock) {
                pkt.put("requestId", (Object) Integer.valueOf(++CallbackRegistry.requestCounter));
            }
            // CallSdpTask branches on the same "sdp" and "candidate" values when such packets
            // arrive.
            pkt.put("type", (Object) "sdp");
            call.client.getSocket().send(pkt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onAddStream(final MediaStream mediaStream) {
        // The stream is stored before the listener runs, so onRemoteStream can read it from the
        // call.
        milatroCall.setRemoteStream(mediaStream);
        MilatroCall.MilatroCallListener listener = milatroCall.getCallListener();
        if (listener != null) {
            listener.onRemoteStream(milatroCall);
        }
        // Pushes the call's current mute flag to the WebRTC layer now that a remote stream exists.
        milatroCall.getWebRtc().setMute(milatroCall.isMute());
    }
    @Override
    public void onLocalCandidate(IceCandidate2 iceCandidate) {
        try {
            JSONObject dataObj = new JSONObject();
            // Candidate fields are copied into the data object unchanged; unlike descriptions,
            // they need no type mapping.
            dataObj.put("sdpMid", iceCandidate.sdpMid);
            dataObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex);
            dataObj.put("candidate", iceCandidate.candidate);
            JsonPacket pkt = new JsonPacket(PacketType.CALL_SDP_CANDIDATE);
            pkt.put("callId", (Object) callId);
            synchronized (CallbackRegistry.lock) {
                pkt.put("requestId", (Object) Integer.valueOf(++CallbackRegistry.requestCounter));
            }
            pkt.put("type", (Object) "candidate");
            pkt.put("data", dataObj);
            call.client.getSocket().send(pkt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onConnectionState(String status, CameraCapturers.Observer.IceConnectionState state) {
        if (state == CameraCapturers.Observer.IceConnectionState.CONNECTED) {
            // Only a call at status 200 is moved to 1000 on connect and any other status is kept,
            // but the listener is notified in every case.
            if (milatroCall.getCallStatus() == 200) {
                milatroCall.setCallStatus(1000);
            }
            MilatroCall.MilatroCallListener callback = milatroCall.getCallListener();
            if (callback != null) {
                callback.onMediaStateChange(milatroCall, MilatroCall.MediaState.CONNECTED);
            }
        }
        // States other than CONNECTED and DISCONNECTED are ignored, and the status string is never
        // read.
        if (state == CameraCapturers.Observer.IceConnectionState.DISCONNECTED) {
            MilatroCall.MilatroCallListener callback = milatroCall.getCallListener();
            if (callback != null) {
                callback.onMediaStateChange(milatroCall, MilatroCall.MediaState.DISCONNECTED);
            }
        }
    }
}
