/*
 * Queues a DeleteMessagesTask on the client's executor for each delete-messages reply.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class DeleteMessagesRequestHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        client.getExecutor().execute(new DeleteMessagesTask(this, request, client));
    }
}
