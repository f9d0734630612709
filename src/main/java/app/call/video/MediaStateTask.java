/*
 * Runs on the client executor to report a remote track's media state to the call listener, reached
 * through TrackListener, its RoomConnectTask and the CallRoomListener.
 */
package app.call.video;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

public class MediaStateTask implements Runnable {
    public final MilatroVideoTrack.MediaState state;
    public final TrackListener trackListener;

    public MediaStateTask(TrackListener trackListener, MilatroVideoTrack.MediaState state) {
        this.trackListener = trackListener;
        this.state = state;
    }

    @Override
    public void run() {
        if (trackListener.roomTask.roomListener.callListener != null) {
            // Only CONNECTED maps to CONNECTED; every other track state is reported as
            // DISCONNECTED.
            MilatroCall2.MediaState mediaState =
                    state == MilatroVideoTrack.MediaState.CONNECTED ? MilatroCall2.MediaState.CONNECTED : MilatroCall2.MediaState.DISCONNECTED;
            trackListener.roomTask.roomListener.callListener.onMediaStateChange(trackListener.roomTask.roomListener.call, mediaState);
        }
    }
}
