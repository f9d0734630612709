/*
 * Hands each conversation info packet to a ConversationInfoTask, which runs on the client
 * executor.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;

public class ConversationInfoHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new ConversationInfoTask(this, response, client));
    }
}
