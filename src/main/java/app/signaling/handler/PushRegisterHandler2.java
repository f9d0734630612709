/*
 * Handles a push-registration reply by running a PushRegisterTask2 for the packet on the client's
 * executor, off the calling thread.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class PushRegisterHandler2 extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        client.getExecutor().execute(new PushRegisterTask2(this, packet, client));
    }
}
