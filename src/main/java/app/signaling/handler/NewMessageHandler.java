package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class NewMessageHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        // Parsing and storage run on the client.getExecutor() executor, not inside handle.
        client.getExecutor().execute(new IncomingMessageTask(this, request, client));
    }
}
