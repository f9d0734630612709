/*
 * Handles a push-unregister reply by running a PushUnregisterTask on the client's executor instead
 * of on the calling thread.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class PushUnregisterHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        client.getExecutor().execute(new PushUnregisterTask(this, packet, client));
    }
}
