// Stand-in for WebRTC's org.webrtc.DataChannel (WebRTC builds carry Android native libraries only):
// only named by PeerConnection.Observer; the stand-in never opens one.
package org.webrtc;

public class DataChannel {
    private final String label;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
