/*
 * Queues a ConversationReadTask on the client's executor for each conversation-read reply.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class ConversationReadHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        client.getExecutor().execute(new ConversationReadTask(this, request, client));
    }
}
