package app.call.webrtc;

import com.milatro.call.MilatroCall;

/**
 * What NegotiationTask is told: remoteSet when a local description has just been set and is to be
 * sent, createOffer when the call's side makes the offer once its peer is ready.
 */
public class PeerContext {
    public final MilatroCall call;
    public final boolean remoteSet;
    public final boolean createOffer;

    public PeerContext(MilatroCall call, boolean remoteSet, boolean createOffer) {
        this.call = call;
        this.remoteSet = remoteSet;
        this.createOffer = createOffer;
    }
}
