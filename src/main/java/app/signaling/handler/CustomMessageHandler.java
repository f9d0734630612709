package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class CustomMessageHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        // Listener completion runs on the client.getExecutor() executor, not inside handle.
        client.getExecutor().execute(new CustomMessageStatusTask(this, request));
    }
}
