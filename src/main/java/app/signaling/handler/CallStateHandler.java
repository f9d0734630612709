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
        final RequestHandler handler = this;
        // Looked up on the executor, after the call start reply queued before it has registered the call.
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                response.parseJson();
                MilatroCall call = client.getCallsByCallId().get(response.optString("callId", ""));
                if (call == null) {
                    new CallSignalingTask(handler, response, client).run();
                    return;
                }
                try {
                    call.onRemoteSignalingState(response.getInt("code"), response.optString("reason", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
