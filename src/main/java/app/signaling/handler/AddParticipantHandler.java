package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.RemoteParticipant;

import app.net.packet.JsonPacket;

/**
 * A member who joined a known room after this client (VIDEO_PARTICIPANT_JOINED: "roomId", "userId"):
 * kept as a remote participant and reported to the room listener, on the client executor.
 */
public class AddParticipantHandler extends RequestHandler {

    @Override
    public void handle(final MilatroClient client, final JsonPacket packet) {
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                packet.parseJson();
                MilatroRoom room = client.getRoomsByName().get(packet.optString("roomId", ""));
                if (room == null) {
                    return;
                }
                RemoteParticipant participant = new RemoteParticipant(packet.optString("userId", null));
                room.addRemoteParticipant(participant);
                if (room.getRoomListener() != null) {
                    room.getRoomListener().onParticipantConnected(room, participant);
                }
            }
        });
    }
}
