// Stand-in for WebRTC's org.webrtc.AudioSource (WebRTC builds carry Android native libraries only):
// keeps the constraints it was made with; no microphone is opened.
package org.webrtc;

public class AudioSource extends MediaSource {
    private final MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public MediaConstraints getConstraints() {
        return constraints;
    }
}
