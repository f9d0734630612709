/*
 * A signal for an unknown or ended call is dropped. Otherwise it is either applied to the call's
 * WebRTC layer or parked with client.storeSignal under callId plus deviceId. A description is
 * applied only when the call's kind and status allow it. A candidate is applied only at status 200
 * on a call that was answered remotely and already has a remote SDP, and it is discarded at status
 * 1000.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.webrtc.QueuedMessage;
import app.net.packet.JsonPacket;

// Applies a received sdp or candidate signal to its call, or stores it on the client for later.
public class CallSdpTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public CallSdpTask(CallSdpHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            String callId = request.getString("callId");
            // A missing deviceId becomes "", so the storage key falls back to the bare callId.
            String deviceId = request.optString("deviceId", "");
            MilatroCall milatroCall = client.getCallsByCallId().get(callId);

            if (milatroCall == null) return;
            if (milatroCall.isEnded()) return;

            String type = request.getString("type");
            String data = request.getString("data");
            QueuedMessage message = new QueuedMessage(type, data);

            // set deviceId to call
            if (!milatroCall.isIncoming()) {
                milatroCall.setDeviceId(deviceId);
            }

            // set video call
            boolean isVideoCall = false;
            // A description arriving for an audio call at status 1000 is scanned for its BUNDLE
            // group, and the first such line decides: "a=group:BUNDLE 0 1 video" turns the call
            // into a video call, while "a=group:BUNDLE audio" ends the scan with nothing changed.
            if (milatroCall.getCallStatus() == 1000 && !milatroCall.isVideoCall() && type.equals("sdp")) {
                JSONObject dd = new JSONObject(data);
                String sdp = dd.getString("sdp");
                String[] lines = sdp.split("\r\n");
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    if (line != null && line.contains("a=group:BUNDLE")) {
                        if (line.contains("video")) {
                            isVideoCall = true;
                            milatroCall.setVideoCall(true);
                            break;
                        } else {
                            break;
                        }
                    }
                }
            }

            // Stored signals are keyed by callId followed by deviceId, e.g. "abc" and "dev1" give
            // "abcdev1".
            String key = callId + deviceId;
            int callStatus = milatroCall.getCallStatus();
            JSONObject jsonData = new JSONObject(message.data);
            if (message.type.equalsIgnoreCase("sdp")) {
                // A switch to video clears the ringing and sdp-sent flags and reruns setup with
                // both arguments false before the new description is applied.
                if (isVideoCall) {
                    milatroCall.setRinging(false);
                    milatroCall.setSdpSent(false);
                    milatroCall.getWebRtc().setup(false, false);
                    milatroCall.getWebRtc().setRemoteDescription(milatroCall, jsonData);
                } else if (milatroCall.isAppToPhoneCall()) {
                    milatroCall.getWebRtc().setRemoteDescription(milatroCall, jsonData);
                } else if (milatroCall.isPhoneToAppCall()) {
                    // Phone-to-app calls take the description only at status 200 or 1000; at any
                    // earlier status it is stored.
                    if (callStatus == 200 || callStatus == 1000) {
                        milatroCall.getWebRtc().setRemoteDescription(milatroCall, jsonData);
                    } else {
                        client.storeSignal(key, message);
                    }
                } else if (milatroCall.isIncoming()) {
                    // Incoming calls also need the sender's deviceId to match the one recorded on
                    // the call, so a description from another device is stored rather than
                    // applied.
                    if ((callStatus == 200 || callStatus == 1000)
                            && milatroCall.getDeviceId() != null
                            && milatroCall.getDeviceId().equals(deviceId)) {
                        milatroCall.getWebRtc().setRemoteDescription(milatroCall, jsonData);
                    } else {
                        client.storeSignal(key, message);
                    }
                } else {
                    // Other outgoing calls apply the description only once isReady reports true.
                    if (milatroCall.isReady()) {
                        milatroCall.getWebRtc().setRemoteDescription(milatroCall, jsonData);
                    } else {
                        client.storeSignal(key, message);
                    }
                }
            } else {
                // Candidates that arrive at status 1000 are dropped without being stored.
                if (callStatus == 1000) return;
                if (callStatus == 200) {
                    if (milatroCall.isAnsweredRemotely() && milatroCall.hasRemoteSdp()) {
                        milatroCall.getWebRtc().addCandidate(jsonData);
                    } else {
                        client.storeSignal(key, message);
                    }
                } else {
                    client.storeSignal(key, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
