/*
 * Completes publishing a local video track, using the reply's requestId to select both the pending
 * MilatroVideoTrack in the client's track map and the StatusListener in CallbackRegistry. On
 * success the track is removed from the map and given the server track id, room id, server peer
 * connection id and current user id. It is then published. The listener is told of success, or of
 * a MilatroError with the server message or a default text.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

public class PublishTrackHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket jsonPacket) {
        jsonPacket.parseJson();
        try {
            int r = jsonPacket.getInt("r");
            int reqId = jsonPacket.getInt("requestId");
            StatusListener statusListener = CallbackRegistry.statusListeners.get(reqId);
            if (r == 0) {
                MilatroVideoTrack videoTrack = (MilatroVideoTrack) client.getVideoTracks().get(reqId);
                // The pending entry is dropped even when its track is null, so a repeated reply
                // for the same requestId finds nothing to publish.
                client.getVideoTracks().remove(Integer.valueOf(reqId));
                String trackId = jsonPacket.getString("serverTrackId");
                String roomId = jsonPacket.getString("roomId");
                String pcId = jsonPacket.getString("serverPcId");
                if (videoTrack != null) {
                    videoTrack.setUserId(client.getUserId());
                    videoTrack.setRoomId(roomId);
                    videoTrack.setId(trackId);
                    videoTrack.setPcId(pcId);
                    videoTrack.publish(client.getContext());
                }
                if (statusListener != null)
                    statusListener.onSuccess();
            } else {
                if (statusListener != null)
                    statusListener.onError(new MilatroError(r, jsonPacket.optString("message", "Failed to publish the video track")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
