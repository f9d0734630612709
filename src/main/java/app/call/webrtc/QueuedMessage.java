package app.call.webrtc;

/**
 * A call signal received before its call could apply it: type is "sdp" or "candidate", data the
 * signal's JSON text. MilatroClient.storeSignal keeps the sdp one per key and queues the others.
 */
public class QueuedMessage {
    public final String type;
    public final String data;

    public QueuedMessage(String type, String data) {
        this.type = type;
        this.data = data;
    }
}
