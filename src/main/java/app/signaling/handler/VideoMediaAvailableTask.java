/*
 * Runs on the client's executor when a subscribed track has media: it stores the track as the
 * call's remote video track, then calls onRemoteStream on the call listener if there is one.
 */
package app.signaling.handler;

public class VideoMediaAvailableTask implements Runnable {
    public final VideoTrackListener listener;

    public VideoMediaAvailableTask(VideoTrackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.call.setRemoteVideoTrack(listener.track);
        if (listener.listener != null) {
            listener.listener.onRemoteStream(listener.call);
        }
    }
}
