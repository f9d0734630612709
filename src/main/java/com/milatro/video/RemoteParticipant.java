/*
 * Tracks one remote participant's id and its video tracks in a map keyed by each track's getId
 * value, with add, remove and lookup by that id.
 */
package com.milatro.video;

import app.call.video.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteParticipant implements Participant {
    public String participantId;
    /**
     * A plain HashMap, so adding a track whose id is already present replaces the old one;
     * getVideoTracks returns a copy of the values.
     */
    public Map<String, MilatroVideoTrack> videoTrackMap = new HashMap();

    public RemoteParticipant(String str) {
        this.participantId = str;
    }

    public void addVideoTrack(MilatroVideoTrack milatroVideoTrack) {
        this.videoTrackMap.put(milatroVideoTrack.getId(), milatroVideoTrack);
    }

    public void removeVideoTrack(MilatroVideoTrack milatroVideoTrack) {
        this.videoTrackMap.remove(milatroVideoTrack.getId());
    }

    public String getId() {
        return this.participantId;
    }

    public MilatroVideoTrack getVideoTrack(String str) {
        return this.videoTrackMap.get(str);
    }

    public List<MilatroVideoTrack> getVideoTracks() {
        return new ArrayList(this.videoTrackMap.values());
    }
}
