package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

/**
 * CALL_STOP pushed by the server ("callId"): the other side hung up or cancelled; the call ends
 * here without telling the server again.
 */
public class CallStopHandler extends RequestHandler {
    @Override
    public void handle(final MilatroClient client, final JsonPacket packet) {
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                packet.parseJson();
                MilatroCall call = client.getCallsByCallId().get(packet.optString("callId", ""));
                if (call != null) {
                    call.onRemoteEnded();
                }
            }
        });
    }
}
