/*
 * Hands each ICE candidate packet to an AddIceCandidateTask, which runs on the client executor.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;

public class IceCandidateHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        client.getExecutor().execute(new AddIceCandidateTask(this, response, client));
    }
}
