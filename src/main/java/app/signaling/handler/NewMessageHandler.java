package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class NewMessageHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        // Parsing and storage run on the client.p() executor, not inside handle.
        client.p().execute(new IncomingMessageTask(this, request, client));
    }
}
