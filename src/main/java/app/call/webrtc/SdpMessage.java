package app.call.webrtc;

/**
 * A session description as it travels in signalling packets.
 */
public class SdpMessage {
    public enum SdpType {
        OFFER,
        PRANSWER,
        ANSWER
    }

    public final SdpType type;
    public final String sdp;

    public SdpMessage(SdpType type, String sdp) {
        this.type = type;
        this.sdp = sdp;
    }
}
