/*
 * Runs on the client executor once a remote track found at connect time has media. It sets that
 * track as the call's remote video track first, so the call listener already sees it when notified
 * through onRemoteStream.
 */
package app.call.video;

public class RemoteStreamTask implements Runnable {
    public final TrackListener trackListener;

    public RemoteStreamTask(TrackListener trackListener) {
        this.trackListener = trackListener;
    }

    @Override
    public void run() {
        trackListener.roomTask.roomListener.call.setRemoteVideoTrack(trackListener.track);
        if (trackListener.roomTask.roomListener.callListener != null) {
            trackListener.roomTask.roomListener.callListener.onRemoteStream(trackListener.roomTask.roomListener.call);
        }
    }
}
