/*
 * Each callback moves work between threads: peer-connection calls go to CameraCapturers.executor
 * and NegotiationTask goes to the client executor. An answer is created with a fresh local
 * SdpCallback, so it takes the same set-and-send path as an offer.
 */
package app.call.webrtc;

import org.webrtc.MediaConstraints;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SDP observer of a call's peer connection. The local form sets each description it creates and,
 * once set, lets NegotiationTask send it. The remote form, once the remote description is set,
 * releases held candidates, answers a remote offer and lets NegotiationTask drain queued signals.
 */
public class SdpCallback implements SdpObserver {
    public final CameraCapturers capturers;
    public final boolean local;
    /**
     * Null in the local form; setRemoteDescription supplies it so that onSetSuccess knows whether
     * to answer.
     */
    public final SessionDescription.Type remoteType;
    private SessionDescription created;

    public SdpCallback(CameraCapturers capturers, boolean local) {
        this(capturers, local, null);
    }

    public SdpCallback(CameraCapturers capturers, boolean local, SessionDescription.Type remoteType) {
        this.capturers = capturers;
        this.local = local;
        this.remoteType = remoteType;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        // Kept so that onSetSuccess publishes the exact description this callback created.
        created = sessionDescription;
        CameraCapturers.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (capturers.peerConnection != null) {
                    // Passing this same callback sends the matching onSetSuccess into the local
                    // branch; a released connection drops the description.
                    capturers.peerConnection.setLocalDescription(SdpCallback.this, sessionDescription);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
        if (local) {
            capturers.localDescription = created;
            capturers.call.getClient().getExecutor().execute(new NegotiationTask(new PeerContext(capturers.call, true, false), capturers.call.getClient()));
            return;
        }
        CameraCapturers.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (capturers.peerConnection == null) {
                    return;
                }
                // The flag is set and held candidates are flushed before any answer is made.
                capturers.call.setRemoteSdp(true);
                capturers.onRemoteDescriptionSet();
                if (remoteType == SessionDescription.Type.OFFER) {
                    MediaConstraints constraints = new MediaConstraints();
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", capturers.call.isVideoCall() ? "true" : "false"));
                    capturers.peerConnection.createAnswer(new SdpCallback(capturers, true), constraints);
                } else {
                    // An answer to an offer made here leaves nothing to create, so NegotiationTask
                    // takes over.
                    capturers.call.getClient().getExecutor().execute(new NegotiationTask(new PeerContext(capturers.call, false, false), capturers.call.getClient()));
                }
            }
        });
    }

    @Override
    public void onCreateFailure(String error) {
        // Every failure, whether local or remote and whether in create or in set, is reported to
        // the call.
        capturers.call.onMediaError(error);
    }

    @Override
    public void onSetFailure(String error) {
        capturers.call.onMediaError(error);
    }
}
