/*
 * Handles the server's reply to a call request, matched to the pending MilatroCall and
 * MilatroCall2 by requestId. When r is 0, both calls are re-keyed by the new callId and the ICE
 * server list is built. A CameraCapturers session is then started, and its CallPeerListener sends
 * local descriptions and candidates back to the server. Any other r reports a fixed error text to
 * the call's listener. Except for the early return on status 487, the pending entry leaves
 * getCallsById at the end; a parse error also removes it and reports -1 to the listener.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.call.webrtc.CameraCapturers;
import app.call.webrtc.IceServer;
import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;

public class CallStartTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public CallStartTask(CallStartHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        // Set before parsing so the catch block has a key to remove even when parsing fails before
        // requestId is read.
        int requestId = -1;
        try {
            int r = request.getInt("r");
            requestId = request.getInt("requestId");
            String customData = request.optString("customDataFromYourServer", "");
            // May be null; every use below checks for that.
            MilatroCall milatroCall = client.getCallsById().get(requestId);
            if (r == 0) {
                // success
                String callId = request.getString("callId");
                // A MilatroCall2 (kept by MakeCallTask under the request id) is found by its callId
                // from here on, as CallSignalingTask looks it up.
                MilatroCall2 call2 = client.getCalls2ById().remove(requestId);
                if (call2 != null) {
                    call2.setCallId(callId);
                    client.getCalls2ByCallId().put(callId, call2);
                }
                // This return also skips the removal from getCallsById at the end of the method.
                if (milatroCall != null && milatroCall.getCallStatus() == 487) {
                    // call was already terminated locally
                    ChatSender.notifyCallEnded(client, callId);
                    return;
                }
                // optBoolean yields false when the key is absent.
                boolean jsonPeerToPeerCall = false;
                JSONObject jsonObject = request.json;
                if (jsonObject != null) {
                    jsonPeerToPeerCall = jsonObject.optBoolean("peerToPeerCall");
                }
                // toType is required; any value other than "external", ignoring case (e.g.
                // "internal"), sets toExternal to false.
                final boolean jsonToExternal = request.getString("toType").equalsIgnoreCase("external");
                JSONArray iceServers = (JSONArray) request.get("iceServers");
                LinkedList<IceServer> servers = new LinkedList<>();
                for (int i = 0; i < iceServers.length(); i++) {
                    JSONObject ice = iceServers.getJSONObject(i);
                    // Every ICE entry must carry urls; username and credential may be absent
                    // (a STUN server) and default to empty.
                    IceServer server = new IceServer(ice.getString("urls"), ice.optString("username", ""), ice.optString("credential", ""));
                    servers.add(server);
                }
                // update call
                if (milatroCall != null) {
                    milatroCall.setPeerToPeerCall(jsonPeerToPeerCall);
                    milatroCall.setSignalingState(MilatroCall.SignalingState.CALLING);
                    milatroCall.setCallId(callId);
                    milatroCall.setToExternal(jsonToExternal);
                    milatroCall.setCustomDataFromYourServer(customData);
                    // Registering the call under its callId is what lets CallSdpTask find it when
                    // sdp and candidate packets arrive.
                    client.getCallsByCallId().put(callId, milatroCall);
                    // The listener uses this task to reach the client socket and the callId to tag
                    // its outgoing packets.
                    CallPeerListener observer = new CallPeerListener(this, callId, milatroCall);
                    CameraCapturers webRtc = new CameraCapturers(milatroCall, servers, observer);
                    // The WebRTC instance is set on the call before start, so signals handled by
                    // CallSdpTask can reach it through getWebRtc.
                    milatroCall.setWebRtc(webRtc);
                    webRtc.start(true);
                    // The pending status listener for this request id is dropped once the call has
                    // started.
                    CallbackRegistry.statusListeners.remove(Integer.valueOf(requestId));
                    // invoke callback
                    MilatroCall.MilatroCallListener callback = milatroCall.getCallListener();
                    if (callback != null) {
                        String reasonPhrase = "";
                        int reasonCode = -1;
                        // Phone-to-app calls report reason 100 "Trying"; other calls report -1 and
                        // an empty phrase.
                        if (milatroCall.isPhoneToAppCall()) {
                            reasonPhrase = "Trying";
                            reasonCode = 100;
                        }
                        callback.onSignalingStateChange(milatroCall, MilatroCall.SignalingState.CALLING, "Calling", reasonCode, reasonPhrase);
                    }
                }
            } else {
                // error
                String errorText = "Can not make a call.";
                // Codes 1 to 11 have their own texts; any other nonzero r, e.g. 12 or -3, keeps
                // "Can not make a call.".
                switch (r) {
                    case 1:
                        errorText = "answer_url is empty.";
                        break;
                    case 2:
                        errorText = "answer_url SCCO format is incorrect.";
                        break;
                    case 3:
                        errorText = "To type is not internal or external.";
                        break;
                    case 4:
                        errorText = "From number not found.";
                        break;
                    case 5:
                        errorText = "From number is not your account's answer.";
                        break;
                    case 6:
                        errorText = "Sip trunk not found.";
                        break;
                    case 7:
                        errorText = "Sip trunk is not linked to your account.";
                        break;
                    case 8:
                        errorText = "Your balance is not enough to make a call.";
                        break;
                    case 9:
                        errorText = "Can not connect to charging server.";
                        break;
                    case 10:
                        errorText = "Pricing table is not configured.";
                        break;
                    case 11:
                        errorText = "This call is blocked.";
                        break;
                    default:
                        break;
                }
                if (milatroCall != null) {
                    milatroCall.setCustomDataFromYourServer(customData);
                    MilatroCall.MilatroCallListener callback = milatroCall.getCallListener();
                    if (callback != null) {
                        callback.onError(milatroCall, r, errorText);
                    }
                }
            }
            // Both the success branch and the error branch reach this removal; the 487 return and
            // exceptions do not.
            client.getCallsById().remove(requestId);
        } catch (JSONException e) {
            // On a parse error the call is dropped from getCallsById and its listener is told.
            e.printStackTrace();
            MilatroCall failedCall = client.getCallsById().remove(requestId);
            if (failedCall != null) {
                MilatroCall.MilatroCallListener callback = failedCall.getCallListener();
                if (callback != null) {
                    callback.onError(failedCall, -1, "Can not make a call.");
                }
            }
        }
    }
}
