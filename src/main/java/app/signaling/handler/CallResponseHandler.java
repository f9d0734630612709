/*
 * Hands each call response packet to a CallResponseTask, which runs on the client executor.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;

public class CallResponseHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new CallResponseTask(this, response, client));
    }
}
