package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;

/**
 * Call state pushed by the server ("callId", "code": 100, 180, 183, 200, 486, 603, 4xx ...). A
 * one-to-one MilatroCall takes it through onRemoteSignalingState; a MilatroCall2 through a
 * CallSignalingTask. Both run on the client's executor.
 */
public class CallStateHandler extends RequestHandler {
    @Override
    public void handle(final MilatroClient client, final JsonPacket response) {
        response.parseJson();
        final MilatroCall call = client.getCallsByCallId().get(response.optString("callId", ""));
        if (call == null) {
            client.getExecutor().execute(new CallSignalingTask(this, response, client));
            return;
        }
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call.onRemoteSignalingState(response.getInt("code"), response.optString("reason", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
