package app.signaling.handler;

import app.call.video.SdpHandler;
import app.net.packet.JsonPacket;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * The server's answer to a track's offer (VIDEO_ENDPOINT_SDP: "roomId", "localTrackId",
 * "serverTrackId", "data": {"type", "sdp"}): set as the remote description of that track's peer
 * connection; the remote SdpHandler then applies the queued candidates.
 */
public class VideoSdpHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        packet.parseJson();
        try {
            if (packet.getInt("r") != 0 || packet.json.optJSONObject("data") == null) {
                return;
            }
            MilatroRoom room = client.getRoomsByName().get(packet.getString("roomId"));
            if (room == null) {
                return;
            }
            // A published track is kept under its local id, a subscribed one under its server id.
            MilatroVideoTrack track = room.getVideoTrackMap().get(packet.optString("localTrackId", ""));
            if (track == null) {
                track = room.getVideoTrackMap().get(packet.optString("serverTrackId", ""));
            }
            if (track == null || track.getPeerConnection() == null) {
                return;
            }
            JSONObject data = packet.json.getJSONObject("data");
            SessionDescription answer = new SessionDescription(
                    SessionDescription.Type.fromCanonicalForm(data.getString("type")), data.getString("sdp"));
            track.setRemoteDescription(answer, new SdpHandler(track, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
