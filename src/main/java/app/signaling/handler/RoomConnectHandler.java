/*
 * Handles the room-connect reply directly on the calling thread rather than through a task. The
 * pending room is taken out of the static rooms map by requestId, so a repeated reply for the same
 * id is ignored. On success, the reply's permission flags go to a new local participant. Its
 * tracks are indexed by server id on the room and grouped by publishing user, each listed user
 * becomes a remote participant holding that group, and the room is registered by roomId before the
 * listener hears onConnected.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.LocalParticipant;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;

/**
 * Applies the server's answer to a room-connect request to the MilatroRoom stored under its
 * requestId, then reports the result to that room's listener.
 */
public class RoomConnectHandler extends RequestHandler {

    /** A track of the room as the server lists it (in the connect reply, and in AddTrackHandler's event). */
    static MilatroVideoTrack track(MilatroClient client, JSONObject jTrack, String roomId) throws JSONException {
        MilatroVideoTrack videoTrack = new MilatroVideoTrack();
        videoTrack.setClient(client);
        videoTrack.setId(jTrack.getString("serverId"));
        videoTrack.setAudio(jTrack.getBoolean("audio"));
        videoTrack.setVideo(jTrack.getBoolean("video"));
        videoTrack.setScreen(jTrack.getBoolean("screen"));
        // isPlayer is the only optional field and defaults to false; a missing serverId, audio,
        // video, screen or userPublish throws JSONException to the caller.
        videoTrack.setPlayer(jTrack.optBoolean("isPlayer", false));
        videoTrack.setUserId(jTrack.getString("userPublish"));
        videoTrack.setRoomId(roomId);
        return videoTrack;
    }

    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            MilatroRoom room = MilatroClient.rooms.get(requestId);
            if (room == null) {
                return;
            }
            // Removal happens before the rest of the reply is parsed, so if a field is missing,
            // the catch below only prints the error and the room's listener is not called.
            MilatroClient.rooms.remove(requestId);
            MilatroRoomListener roomListener = room.getRoomListener();
            // Any r other than 0 is a failure, and its value becomes the MilatroError code.
            if (r == 0) {
                String roomId = packet.getString("roomId");
                boolean isControlAllow = packet.getBoolean("permissionControlRoom");
                boolean isPublishAllow = packet.getBoolean("permissionPublish");
                boolean isSubscribeAllow = packet.getBoolean("permissionSubscribe");
                boolean isRecord = packet.getBoolean("record");
                JSONArray jUsers = (JSONArray) packet.get("users");
                JSONArray jTracks = (JSONArray) packet.get("tracks");
                room.setRoomId(roomId);
                room.setState(MilatroRoom.State.CONNECTED);
                room.setRecorded(isRecord);
                LocalParticipant localParticipant = new LocalParticipant(client.getUserId());
                localParticipant.setCanControl(isControlAllow);
                localParticipant.setCanPublish(isPublishAllow);
                localParticipant.setCanSubscribe(isSubscribeAllow);
                room.setLocalParticipant(localParticipant);
                // This local map from publishing user id to that user's tracks is used only to
                // hand tracks to the remote participants built below.
                Map<String, List<MilatroVideoTrack>> videoTrackMap = new HashMap<>();
                if (jTracks != null) {
                    for (int i = 0; i < jTracks.length(); i++) {
                        MilatroVideoTrack videoTrack = track(client, jTracks.getJSONObject(i), roomId);
                        room.getVideoTrackMap().put(videoTrack.getId(), videoTrack);
                        List<MilatroVideoTrack> videoTracks = videoTrackMap.get(videoTrack.getUserId());
                        if (videoTracks == null) {
                            videoTracks = new ArrayList<>();
                            videoTrackMap.put(videoTrack.getUserId(), videoTracks);
                        }
                        videoTracks.add(videoTrack);

                    }
                }
                // A track whose publisher is not in users stays in the room's track map but is
                // attached to no remote participant; a user with no tracks gets a participant with
                // none added.
                if (jUsers != null) {
                    for (int i = 0; i < jUsers.length(); i++) {
                        JSONObject jUser = jUsers.getJSONObject(i);
                        String userId = jUser.getString("userId");
                        RemoteParticipant remoteParticipant = new RemoteParticipant(userId);
                        List<MilatroVideoTrack> videoTracks = videoTrackMap.get(userId);
                        if (videoTracks != null && videoTracks.size() > 0) {
                            for (int j = 0; j < videoTracks.size(); j++) {
                                remoteParticipant.addVideoTrack(videoTracks.get(j));
                            }
                        }
                        room.getRemoteParticipantMap().put(userId, remoteParticipant);
                    }
                }
                // The room becomes reachable by its server roomId only after all participants and
                // tracks are in place.
                client.getRoomsByName().put(roomId, room);
                if (roomListener != null) {
                    roomListener.onConnected(room);
                }
            } else {
                // A failure still removes the room from the pending map, and the room's state and
                // id are left as they were.
                if (roomListener != null) {
                    roomListener.onError(room, new MilatroError(r, "Failed to connect the room"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
