/*
 * Places an outgoing call. When the client is ready, it takes a new request id and registers the
 * call under that id in the client's by-id map. It then sends a CALL_START packet with the request
 * id, both numbers, the video flag and any custom data.
 */
package app.call.webrtc;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

public class StartCallTask implements Runnable {
    public final MilatroCall call;

    public StartCallTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        // A client that is not ready is reported to the listener, if one is set, and nothing is
        // registered or sent.
        if (!call.client.isReady()) {
            if (call.listener != null) {
                call.listener.onError(call, -1, "MilatroClient has not been connected yet.");
            }
            return;
        }

        synchronized (CallbackRegistry.lock) {
            call.requestId = ++CallbackRegistry.requestCounter;
        }
        // The call is registered before the send, so a response carrying this request id can find
        // it.
        call.client.getCallsById().put(call.requestId, call);

        MilatroClient client = call.client;
        JsonPacket packet = new JsonPacket(PacketType.CALL_START);
        packet.put("requestId", (Object) Integer.valueOf(call.getRequestId()));
        packet.put("toNumber", (Object) call.getTo());
        packet.put("fromNumber", (Object) call.getFrom());
        packet.put("video", Boolean.valueOf(call.isVideoCall()));
        if (call.getCustomData() != null) {
            packet.put("custom", (Object) call.getCustomData());
        }
        // With no socket, the call stays registered but no packet goes out.
        if (client.getSocket() != null && client.getSocket() != null) {
            client.getSocket().send(packet);
        }
    }
}
