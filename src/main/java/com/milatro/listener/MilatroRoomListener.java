/*
 * Callbacks a room reports through: connecting and disconnecting, errors, JSON messages tied to a
 * remote participant, participants joining or leaving, and video tracks being added or removed,
 * each call being handed the room it concerns.
 */
package com.milatro.listener;

import com.milatro.exception.MilatroError;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONObject;

/**
 * Events of a video room.
 */
public interface MilatroRoomListener {

    void onConnected(MilatroRoom room);

    void onDisconnected(MilatroRoom room);

    /**
     * The error's code is the server's result code, or -1 when the failure arose locally.
     */
    void onError(MilatroRoom room, MilatroError error);

    void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant participant);

    void onParticipantConnected(MilatroRoom room, RemoteParticipant participant);

    void onParticipantDisconnected(MilatroRoom room, RemoteParticipant participant);

    void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack track);

    void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack track);
}
