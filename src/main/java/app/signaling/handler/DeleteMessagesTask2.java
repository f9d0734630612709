package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;

/**
 * The delete-messages reply as DeleteMessagesHandler2 receives it: handled exactly like
 * DeleteMessagesTask (the handler argument is not kept by either).
 */
public class DeleteMessagesTask2 extends DeleteMessagesTask {

    public DeleteMessagesTask2(DeleteMessagesHandler2 handler, JsonPacket request, MilatroClient client) {
        super(null, request, client);
    }
}
