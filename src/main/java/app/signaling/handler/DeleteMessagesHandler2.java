/*
 * Queues a DeleteMessagesTask2 on the client's executor for each packet this handler receives.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class DeleteMessagesHandler2 extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        client.getExecutor().execute(new DeleteMessagesTask2(this, request, client));
    }
}
