/*
 * Runs on the client's executor to hand a remote media stream from the peer connection to the
 * capturers' observer. It does nothing when the call has no capturers or no observer.
 */
package app.call.webrtc;

import org.webrtc.MediaStream;

public class AddStreamTask implements Runnable {
    public final PeerObserver observer;
    public final MediaStream stream;

    public AddStreamTask(PeerObserver peerObserver, MediaStream stream) {
        this.observer = peerObserver;
        this.stream = stream;
    }

    @Override
    public void run() {
        CameraCapturers c = observer.call.getCameraCapturers();
        if (c != null && c.observer != null) {
            c.observer.onAddStream(stream);
        }
    }
}
