/*
 * Represents one video room on the client side and turns room actions into JSON packets sent over
 * the client's socket. Leave, publish, subscribe, unpublish, unsubscribe and message sending each
 * take the next number from the shared CallbackRegistry counter, store the caller's StatusListener
 * under it and put that same number in the packet's requestId field. Published tracks are kept in
 * videoTracks keyed by their generated local id, and remote participants are kept by participant
 * id. Both maps are concurrent, and the list getters return copies of their values.
 */
package com.milatro.video;

import app.upload.CallbackRegistry;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroRoomListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MilatroRoom {
    public String roomId;
    public boolean recorded;
    /**
     * Starts as DISCONNECTED from the constructor and changes only through setState, for example
     * to CONNECTING in MilatroVideo.connect.
     */
    public State state;
    /**
     * Keyed by the local id that publish assigns. Callers of getVideoTrackMap share this live map,
     * and MilatroVideo.release clears it.
     */
    public ConcurrentHashMap<String, MilatroVideoTrack> videoTracks;
    /**
     * Keyed by RemoteParticipant.getId, so adding a participant whose id is already present
     * replaces the older entry.
     */
    public ConcurrentHashMap<String, RemoteParticipant> remoteParticipants;
    public LocalParticipant localParticipant;
    public MilatroClient client;
    public MilatroRoomListener listener;

    public enum State {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTED
    }

    public MilatroRoom(MilatroClient milatroClient) {
        this.remoteParticipants = new ConcurrentHashMap<>();
        this.videoTracks = new ConcurrentHashMap<>();
        this.client = milatroClient;
        this.state = State.DISCONNECTED;
    }

    public void setRecorded(boolean z) {
        this.recorded = z;
    }

    public MilatroClient getClient() {
        return this.client;
    }

    public void addRemoteParticipant(RemoteParticipant remoteParticipant) {
        this.remoteParticipants.put(remoteParticipant.getId(), remoteParticipant);
    }

    public void setRoomId(String str) {
        this.roomId = str;
    }

    /**
     * Returns the live map itself, so changes made through it affect the room, unlike
     * getRemoteParticipants, which hands back a copy.
     */
    public Map<String, RemoteParticipant> getRemoteParticipantMap() {
        return this.remoteParticipants;
    }

    /**
     * Works on a fresh copy from getAllVideoTracks, so removing entries never touches the room's
     * map.
     */
    public List<MilatroVideoTrack> getRemoteVideoTracks() {
        List<MilatroVideoTrack> arrayList = getAllVideoTracks();
        if (arrayList.size() > 0) {
            // Walks from the end so a removal does not shift entries not yet visited; for [local,
            // remote, local] it checks indexes 2, 1 and 0 and leaves [remote].
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                if (arrayList.get(size).isLocal()) {
                    arrayList.remove(size);
                }
            }
        }
        return arrayList;
    }

    public ConcurrentHashMap<String, MilatroVideoTrack> getVideoTrackMap() {
        return this.videoTracks;
    }

    /**
     * Copies the map's values into a new list whose order follows the ConcurrentHashMap's
     * iteration, not publish order.
     */
    public List<MilatroVideoTrack> getAllVideoTracks() {
        return new ArrayList(this.videoTracks.values());
    }

    public String getId() {
        return this.roomId;
    }

    public LocalParticipant getLocalParticipant() {
        return this.localParticipant;
    }

    public List<RemoteParticipant> getRemoteParticipants() {
        return new ArrayList(this.remoteParticipants.values());
    }

    public State getState() {
        return this.state;
    }

    public boolean isRecorded() {
        return this.recorded;
    }

    public void leave(boolean z, StatusListener statusListener) {
        // Reserve a new request id and register the listener for its response
        int requestId;
        // The lock keeps two concurrent requests from reading the same counter value; with the
        // counter at 41, this call takes 42 and leaves the counter at 42.
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        // The listener is stored even when there is no socket below, in which case nothing is sent
        // for this id.
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        MilatroClient milatroClient = this.client;
        String str = this.roomId;
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_LEFT_ROOM);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str);
        // The boolean argument is passed through unchanged as allMilatroClient.
        jsonPacket.put("allMilatroClient", Boolean.valueOf(z));
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
    }

    /**
     * Besides registering the listener, records the track twice: in the client's videoTracks under
     * the request id and in this room under its local id. It then sends the track's audio, video
     * and screen flags.
     */
    public void publish(MilatroVideoTrack milatroVideoTrack, StatusListener statusListener) {
        milatroVideoTrack.setClient(this.client);
        // The local id is the device id, a dash and the current milliseconds, so device d1 at 1000
        // gives d1-1000.
        String str = this.client.getDeviceId() + "-" + System.currentTimeMillis();
        milatroVideoTrack.setLocalId(str);
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        // Keyed by the same number as the listener and the packet's requestId.
        this.client.getVideoTracks().put(requestId, milatroVideoTrack);
        this.videoTracks.put(str, milatroVideoTrack);
        MilatroClient milatroClient2 = this.client;
        String str2 = this.roomId;
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_PUBLISH_TRACK);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str2);
        jsonPacket.put("localPcId", (Object) milatroVideoTrack.getLocalId());
        jsonPacket.put("audio", Boolean.valueOf(milatroVideoTrack.audioEnabled()));
        jsonPacket.put("video", Boolean.valueOf(milatroVideoTrack.videoEnabled()));
        jsonPacket.put("screen", Boolean.valueOf(milatroVideoTrack.screenEnabled()));
        if (milatroClient2.getSocket() != null) {
            milatroClient2.getSocket().send(jsonPacket);
        }
    }

    /**
     * Wraps the given JSON object under msg, together with the room id and a fresh request id.
     */
    public void sendMessge(JSONObject jSONObject, StatusListener statusListener) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        MilatroClient milatroClient = this.client;
        String str = this.roomId;
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_ROOM_SEND_MSG);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str);
        jsonPacket.put("msg", jSONObject);
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
    }

    public void setListener(MilatroRoomListener milatroRoomListener) {
        this.listener = milatroRoomListener;
    }

    /**
     * With null options only audio is requested (audio true, video false, screen false); otherwise
     * the three flags are copied from options.
     */
    public void subscribe(MilatroVideoTrack milatroVideoTrack, MilatroVideoTrack.Options options, StatusListener statusListener) {
        boolean z;
        boolean z2;
        boolean z3;
        if (options != null) {
            boolean audioEnabled = options.audioEnabled();
            z2 = options.videoEnabled();
            z3 = options.screenEnabled();
            z = audioEnabled;
        } else {
            z = true;
            z2 = false;
            z3 = false;
        }
        milatroVideoTrack.setAudio(z);
        milatroVideoTrack.setVideo(z2);
        milatroVideoTrack.setScreen(z3);
        MilatroClient milatroClient = this.client;
        String id = milatroVideoTrack.getId();
        String str = this.roomId;
        // The local id joins the device id, the server track id and the current milliseconds, so
        // d1, t7 and 1000 give d1-t7-1000. Unlike publish, this method does not add the subscribed
        // track to videoTracks.
        milatroVideoTrack.setLocalId(this.client.getDeviceId() + "-" + id + "-" + System.currentTimeMillis());
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_SUBSCRIBE_TRACK);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str);
        // The flags set above are not put in this packet; only the track's server id and its new
        // local id are sent.
        jsonPacket.put("subscribeTrackId", (Object) milatroVideoTrack.getId());
        jsonPacket.put("localPcId", (Object) milatroVideoTrack.getLocalId());
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
    }

    /**
     * Identifies the track to the server only by its getId value as serverTrackId and leaves the
     * room's videoTracks map unchanged.
     */
    public void unpublish(MilatroVideoTrack milatroVideoTrack, StatusListener statusListener) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        MilatroClient milatroClient = this.client;
        String str = this.roomId;
        String id = milatroVideoTrack.getId();
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_UNPUBLISH_TRACK);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str);
        jsonPacket.put("serverTrackId", (Object) id);
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
    }

    /**
     * Sends the track's getId value as serverTrackId and its getPcId value as serverPcId; neither
     * of the room's maps is changed.
     */
    public void unsubscribe(MilatroVideoTrack milatroVideoTrack, StatusListener statusListener) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = CallbackRegistry.requestCounter + 1;
            CallbackRegistry.requestCounter = requestId;
        }
        CallbackRegistry.statusListeners.put(requestId, statusListener);
        MilatroClient milatroClient = this.client;
        String str = this.roomId;
        JsonPacket jsonPacket = new JsonPacket(PacketType.VIDEO_UNPUBLISH_TRACK);
        jsonPacket.put("requestId", (Object) Integer.valueOf(requestId));
        jsonPacket.put("roomId", (Object) str);
        jsonPacket.put("serverTrackId", (Object) milatroVideoTrack.getId());
        jsonPacket.put("serverPcId", (Object) milatroVideoTrack.getPcId());
        if (milatroClient.getSocket() != null) {
            milatroClient.getSocket().send(jsonPacket);
        }
    }

    public void setState(State state) {
        this.state = state;
    }

    public MilatroRoomListener getRoomListener() {
        return this.listener;
    }

    public void setLocalParticipant(LocalParticipant localParticipant) {
        this.localParticipant = localParticipant;
    }

    /**
     * Returns null when no participant with that id has been added.
     */
    public RemoteParticipant getRemoteParticipant(String str) {
        return this.remoteParticipants.get(str);
    }
}
