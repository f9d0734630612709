/*
 * Counterpart of MediaStateTask for tracks subscribed through TrackSubscribeTask. On the client
 * executor, it reports the track's media state to the call listener if one is set.
 */
package app.call.video;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

public class TrackStateTask implements Runnable {
    public final CallTrackListener listener;
    public final MilatroVideoTrack.MediaState state;

    public TrackStateTask(CallTrackListener listener, MilatroVideoTrack.MediaState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        if (listener.subscribeTask.roomListener.callListener != null) {
            // Only CONNECTED stays CONNECTED; any other track state is reported as DISCONNECTED.
            MilatroCall2.MediaState mediaState =
                    state == MilatroVideoTrack.MediaState.CONNECTED
                            ? MilatroCall2.MediaState.CONNECTED : MilatroCall2.MediaState.DISCONNECTED;
            listener.subscribeTask.roomListener.callListener.onMediaStateChange(listener.subscribeTask.roomListener.call, mediaState);
        }
    }
}
