/*
 * Counterpart of RemoteStreamTask for tracks added after connecting. It sets the subscribed track
 * as the call's remote video track, then notifies the call listener if one is set.
 */
package app.call.video;

public class TrackStreamTask implements Runnable {
    public final CallTrackListener listener;

    public TrackStreamTask(CallTrackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.subscribeTask.roomListener.call.setRemoteVideoTrack(listener.subscribeTask.track);
        if (listener.subscribeTask.roomListener.callListener != null) {
            listener.subscribeTask.roomListener.callListener.onRemoteStream(listener.subscribeTask.roomListener.call);
        }
    }
}
