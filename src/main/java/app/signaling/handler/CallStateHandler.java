package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;

/**
 * Call state pushed by the server for a MilatroCall2 ("callId", "code": 100, 180, 183, 200, 486,
 * 603, 4xx ...). Each packet is wrapped in a CallSignalingTask and queued through execute.
 */
public class CallStateHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new CallSignalingTask(this, response, client));
    }
}
