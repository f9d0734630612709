/*
 * Delivers a room message to the listener of the room named by roomId, directly inside handle
 * rather than on the client executor. The sender is wrapped in a new RemoteParticipant built only
 * from its userId, and the msg object is passed on unchanged.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;

public class RoomMessageHandler extends RequestHandler{
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        request.parseJson();

        try {
            String roomId = request.getString("roomId");
            JSONObject msg = (JSONObject) request.get("msg");
            JSONObject fromUser = (JSONObject) request.get("fromUser");
            String fromUserId = fromUser.getString("userId");
            RemoteParticipant fromParticipant = new RemoteParticipant(fromUserId);
            MilatroRoom room = (MilatroRoom) client.getRoomsByName().get(roomId);
            // Messages for rooms not in the client's map, or for rooms without a listener, are
            // dropped silently.
            if (room != null) {
                MilatroRoomListener listener = room.getRoomListener();
                if (listener != null) {
                    listener.onMessage(room, msg, fromParticipant);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
