/*
 * Handles the server's reply to a track subscription. The waiting status listener is taken from
 * the shared registry by requestId. A failure goes to that listener with the server's message. On
 * success the room is found by roomId and its remote track by serverTrackId, and the track gets
 * the client, room id and server peer connection id before it starts its receiving side. Success
 * is reported last.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;

/**
 * Reply to a track subscribe (MilatroRoom.subscribe): on success the remote track gets the
 * server's peer connection id and opens its receiving peer connection, whose offer goes out as
 * VIDEO_ENDPOINT_SDP.
 */
public class SubscribeTrackHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        // The getters below read the parsed JSON, so parsing has to come first.
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            // The listener is removed before r is checked, so it leaves the registry on both
            // outcomes and fires at most once. A missing "requestId" throws here, and then no
            // listener is called.
            StatusListener listener = CallbackRegistry.statusListeners.remove(packet.getInt("requestId"));
            if (r != 0) {
                if (listener != null) {
                    listener.onError(new MilatroError(r, packet.optString("message", "Failed to subscribe the video track")));
                }
                return;
            }
            MilatroRoom room = client.getRoomsByName().get(packet.getString("roomId"));
            MilatroVideoTrack track = room == null ? null : room.getVideoTrackMap().get(packet.getString("serverTrackId"));
            if (track != null) {
                track.setClient(client);
                track.setRoomId(room.getId());
                track.setPcId(packet.getString("serverPcId"));
                track.subscribe(client.getContext());
            }
            // This runs even when the room or track was not found, as long as r is 0.
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
