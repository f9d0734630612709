/*
 * Queues each track-removal notice on the client's executor as a RemoveTrackTask instead of
 * handling it inline.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class RemoveTrackHandler extends RequestHandler {


    @Override
    public void handle(MilatroClient client, JsonPacket jsonPacket) {
        client.getExecutor().execute(new RemoveTrackTask(this, jsonPacket, client));
    }

}
