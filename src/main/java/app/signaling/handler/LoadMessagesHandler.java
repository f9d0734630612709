package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class LoadMessagesHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        // Storing the loaded messages runs on the client.getExecutor() executor, not inside handle.
        client.getExecutor().execute(new LoadMessagesTask(this, request, client));
    }
}
