/*
 * Applies a remote ICE candidate from a signaling packet to a local video track.
 * IceCandidateHandler queues this task on the client executor. run then finds the room by roomId
 * and the track by localTrackId, and builds the candidate from the JSON text carried in the data
 * field.
 */
package app.signaling.handler;

import app.call.webrtc.IceCandidate2;
import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIceCandidateTask implements Runnable {

    private final JsonPacket response;
    private final MilatroClient client;

    public AddIceCandidateTask(IceCandidateHandler iceCandidateHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            String localTrackId = response.getString("localTrackId");
            String sdp = response.getString("data");
            // The data field holds JSON text with sdpMid, sdpMLineIndex and candidate keys, which
            // are read once the room and track are found.
            JSONObject json = new JSONObject(sdp);
            String roomId = response.getString("roomId");
            MilatroRoom room = (MilatroRoom) client.getRoomsByName().get(roomId);
            // A candidate for an unknown room or track is dropped without any error, because there
            // is nothing to attach it to.
            if (room == null) {
                return;
            }
            MilatroVideoTrack localVideoTrack = (MilatroVideoTrack) room.getVideoTrackMap().get(localTrackId);
            if (localVideoTrack == null) {
                return;
            }
            IceCandidate2 iceCandidate = new IceCandidate2(json.getString("sdpMid"), json.getInt("sdpMLineIndex"), json.getString("candidate"));
            localVideoTrack.addIceCandidate(iceCandidate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
