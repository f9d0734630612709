package app.call.webrtc;

import org.webrtc.MediaConstraints;

/**
 * Creates an offer on the capturers' peer connection; runs on CameraCapturers.executor. A restart
 * round asks for new ICE credentials.
 */
public class OfferTask implements Runnable {
    public final CameraCapturers capturers;
    public final SessionParams params;
    public final MediaConstraints constraints;

    public OfferTask(CameraCapturers capturers, SessionParams params, MediaConstraints constraints) {
        this.capturers = capturers;
        this.params = params;
        this.constraints = constraints;
    }

    @Override
    public void run() {
        if (capturers.peerConnection == null) {
            return;
        }
        params.call.sessionParams = params;
        if (params.iceRestart) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));
        }
        capturers.peerConnection.createOffer(new SdpCallback(capturers, true), constraints);
    }
}
