package app.sdk.webrtc;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideo;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

/**
 * Starts an outgoing MilatroCall2: the call is registered under a new request id, CALL_START goes
 * out, and the call joins its video room (the customer number is the room token) so the callee's
 * track can be subscribed once it answers.
 */
public class MakeCallTask implements Runnable {
    public final MilatroCall2 call;

    public MakeCallTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        MilatroClient client = call.milatroClient;
        if (!client.isReady()) {
            if (call.getCallListener() != null) {
                call.getCallListener().onError(call, -1, "MilatroClient has not been connected yet.");
            }
            return;
        }
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        client.getCalls2ById().put(requestId, call);
        JsonPacket packet = new JsonPacket(PacketType.CALL_START);
        packet.put("requestId", (Object) Integer.valueOf(requestId));
        packet.put("toNumber", (Object) call.getTo());
        packet.put("fromNumber", (Object) call.getFrom());
        packet.put("video", Boolean.valueOf(call.isVideoCall()));
        if (call.getCustom() != null) {
            packet.put("custom", (Object) call.getCustom());
        }
        if (call.getCustomerNumber() != null) {
            packet.put("customerNumber", (Object) call.getCustomerNumber());
        }
        if (client.getSocket() != null) {
            client.getSocket().send(packet);
        }
        call.setHasStarted(true);
        call.setSignalingState(MilatroCall2.SignalingState.CALLING);
        MilatroVideo.startVideoCall(client, call);
    }
}
