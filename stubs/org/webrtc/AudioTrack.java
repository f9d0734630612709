// Stand-in for WebRTC's org.webrtc.AudioTrack (WebRTC builds carry Android native libraries only).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;

    public AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public AudioSource getSource() {
        return source;
    }
}
