/*
 * Hands each conversation event packet, with this handler and the client, to an IncomingCallTask
 * that runs on the client executor.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;

public class ConversationEventHandler extends RequestHandler {
    public ConversationEventHandler() {}

    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new IncomingCallTask(this, response, client));
    }
}
