package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONObject;

/**
 * CALL_INFO pushed by the server ("callId", "info"): the other side's media is ready, or info for
 * the call's listener.
 */
public class CallInfoHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        packet.parseJson();
        final MilatroCall call = client.getCallsByCallId().get(packet.optString("callId", ""));
        if (call == null || packet.json == null) {
            return;
        }
        final JSONObject info = packet.json.optJSONObject("info");
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                call.onCallInfo(info);
            }
        });
    }
}
