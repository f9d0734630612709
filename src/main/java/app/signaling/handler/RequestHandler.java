package app.signaling.handler;

import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;

/**
 * Handles one kind of packet from the signaling server. The chat socket's listener picks the
 * handler by the packet's service id (app.net.packet.PacketType) and calls it on the socket's
 * reader thread; handlers that do more than a lookup move the work to the client's executor.
 */
public abstract class RequestHandler {

    public abstract void handle(MilatroClient client, JsonPacket packet);
}
