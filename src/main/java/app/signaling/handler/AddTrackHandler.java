package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;

/**
 * A track published in a known room after this client joined (VIDEO_TRACK_ADDED: "roomId", "track"
 * as the room-connect reply lists them, built by RoomConnectHandler.track): stored on the room and its publisher, then reported to the
 * room listener, on the client executor.
 */
public class AddTrackHandler extends RequestHandler {

    @Override
    public void handle(final MilatroClient client, final JsonPacket packet) {
        client.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                packet.parseJson();
                try {
                    MilatroRoom room = client.getRoomsByName().get(packet.getString("roomId"));
                    if (room == null) {
                        return;
                    }
                    MilatroVideoTrack track = RoomConnectHandler.track(client, (JSONObject) packet.get("track"), room.getId());
                    room.getVideoTrackMap().put(track.getId(), track);
                    RemoteParticipant participant = room.getRemoteParticipant(track.getUserId());
                    if (participant != null) {
                        participant.addVideoTrack(track);
                    }
                    if (room.getRoomListener() != null) {
                        room.getRoomListener().onVideoTrackAdded(room, track);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
