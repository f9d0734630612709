/*
 * Accepts any request routed to it and does nothing with it.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;

import app.net.packet.JsonPacket;

public class NoOpHandler extends RequestHandler{

    @Override
    public void handle(MilatroClient client, JsonPacket request) {

    }
}
