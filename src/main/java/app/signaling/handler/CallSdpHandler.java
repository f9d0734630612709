/*
 * Queues a CallSdpTask on the client's executor for each sdp or candidate packet, so handle itself
 * does no parsing.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class CallSdpHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        client.getExecutor().execute(new CallSdpTask(this, request, client));
    }
}
