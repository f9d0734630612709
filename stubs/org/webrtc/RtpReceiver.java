// Stand-in for WebRTC's org.webrtc.RtpReceiver (WebRTC builds carry Android native libraries only):
// the receiving side of one remote track.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public String id() {
        return track == null ? "" : track.id();
    }
}
