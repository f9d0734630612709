/*
 * Translates a WebRTC ICE connection state into the observer's own enum and forwards it with the
 * call id. On CONNECTED it also marks the capturers connected and clears signals still queued
 * under callId+sessionId, so they are never replayed afterwards.
 */
package app.call.webrtc;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.PeerConnection.IceConnectionState;

import app.call.webrtc.CameraCapturers.Observer;

public class IceStateTask implements Runnable {
    public final PeerObserver observer;
    public final IceConnectionState iceState;
    public final MilatroClient client;

    public IceStateTask(PeerObserver peerObserver, IceConnectionState state, MilatroClient client) {
        this.observer = peerObserver;
        this.iceState = state;
        this.client = client;
    }

    @Override
    public void run() {
        CameraCapturers c = observer.call.getCameraCapturers();
        if (c == null || c.observer == null) {
            return;
        }

        // NEW is the fallback, so a WebRTC state not listed below is reported as NEW.
        Observer.IceConnectionState state = Observer.IceConnectionState.NEW;
        if (iceState == IceConnectionState.NEW) {
            state = Observer.IceConnectionState.NEW;
        } else if (iceState == IceConnectionState.CHECKING) {
            state = Observer.IceConnectionState.CHECKING;
        } else if (iceState == IceConnectionState.CONNECTED) {
            state = Observer.IceConnectionState.CONNECTED;
        } else if (iceState == IceConnectionState.COMPLETED) {
            state = Observer.IceConnectionState.COMPLETED;
        } else if (iceState == IceConnectionState.FAILED) {
            state = Observer.IceConnectionState.FAILED;
        } else if (iceState == IceConnectionState.DISCONNECTED) {
            state = Observer.IceConnectionState.DISCONNECTED;
        } else if (iceState == IceConnectionState.CLOSED) {
            state = Observer.IceConnectionState.CLOSED;
        }

        if (iceState == IceConnectionState.CONNECTED) {
            c.connected = true;
            String key = observer.call.getCallId() + observer.call.getSessionId();
            LinkedBlockingQueue<QueuedMessage> q = client.getQueuedMessages().get(key);
            // The queue is emptied but left in the map; EndCallTask removes the entry.
            if (q != null)
                q.clear();
        }

        // With CallSignalingListener as the observer, this call drives the media-state events and
        // the move from status 200 to 1000.
        c.observer.onIceStateChange(observer.call.getCallId(), state);
    }
}
