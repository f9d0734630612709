package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;


/**
 * CALL_INFO pushed by the server ("callId", "info"): the other side's media is ready, or info for
 * the call's listener.
 */
public class CallInfoHandler extends RequestHandler {
    @Override
    public void handle(final MilatroClient client, final JsonPacket packet) {
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                packet.parseJson();
                MilatroCall call = client.getCallsByCallId().get(packet.optString("callId", ""));
                if (call != null && packet.json != null) {
                    call.onCallInfo(packet.json.optJSONObject("info"));
                }
            }
        });
    }
}
