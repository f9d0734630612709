/*
 * Converts a WebRTC ICE candidate into an IceCandidate2 on the client's executor and passes it to
 * the capturers' observer for sending. Candidates are dropped when the call has no capturers or no
 * observer.
 */
package app.call.webrtc;

import org.webrtc.IceCandidate;

public class IceCandidateTask implements Runnable {
    public final PeerObserver observer;
    public final IceCandidate candidate;

    public IceCandidateTask(PeerObserver peerObserver, IceCandidate candidate) {
        this.observer = peerObserver;
        this.candidate = candidate;
    }

    @Override
    public void run() {
        CameraCapturers c = observer.call.getCameraCapturers();
        if (c == null || c.observer == null) {
            return;
        }

        IceCandidate2 candidateMessage = new IceCandidate2(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        c.observer.sendIceCandidate(candidateMessage);
    }
}
