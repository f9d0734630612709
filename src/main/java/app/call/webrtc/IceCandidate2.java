package app.call.webrtc;

/**
 * An ICE candidate as it travels in signalling packets: sdpMid, sdpMLineIndex and the candidate
 * line.
 */
public class IceCandidate2 {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String candidate;

    public IceCandidate2(String sdpMid, int sdpMLineIndex, String candidate) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.candidate = candidate;
    }
}
