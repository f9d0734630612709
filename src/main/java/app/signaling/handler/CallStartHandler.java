/*
 * Queues a CallStartTask on the client's executor for each call start reply.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class CallStartHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        client.getExecutor().execute(new CallStartTask(this, request, client));
    }
}
