/*
 * Hands each conversation sync packet to a ConversationSyncTask, which runs on the client
 * executor.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;

public class ConversationSyncHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new ConversationSyncTask(this, response, client));
    }
}
