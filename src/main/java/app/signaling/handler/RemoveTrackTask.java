/*
 * Handles a notice that a video track left a room. It finds the room by roomId in the client's
 * room map, then the first video track whose id equals the notice's serverId. That track is
 * dropped from the room's track map under both its server id and its local id and detached from
 * its remote participant. It is then released and reported to the room listener. Notices for
 * unknown rooms or tracks change nothing.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;

public class RemoveTrackTask implements Runnable {

    public final MilatroClient client;
    public final JsonPacket response;

    public RemoveTrackTask(RemoveTrackHandler removeTrackHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            String roomId = response.getString("roomId");
            JSONObject trackObj = (JSONObject) response.get("track");
            String trackServerId = trackObj.getString("serverId");
            MilatroRoom localRoom = (MilatroRoom) client.getRoomsByName().get(roomId);
            if (localRoom == null) {
                return;
            }
            MilatroRoom room = (MilatroRoom) client.getRoomsByName().get(roomId);
            if (room != null) {
                List<MilatroVideoTrack> tracks = localRoom.getAllVideoTracks();
                if (tracks.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        MilatroVideoTrack track = tracks.get(i);
                        if (track.getId() != null && track.getId().equals(trackServerId)) {
                            // The map is cleared under both ids so no entry for the track remains
                            // under either key.
                            localRoom.getVideoTrackMap().remove(trackServerId);
                            localRoom.getVideoTrackMap().remove(track.getLocalId());
                            RemoteParticipant rp = room.getRemoteParticipant(track.getUserId());
                            if (rp != null) {
                                rp.removeVideoTrack(track);
                            }
                            // Release happens before the listener call, so the listener receives a
                            // track that is already released.
                            track.release();
                            MilatroRoomListener listener = room.getRoomListener();
                            if (listener != null) {
                                listener.onVideoTrackRemoved(room, track);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
