/*
 * Reports a track's media change as a call media state on the executor: CONNECTED maps to
 * CONNECTED, and any other track state maps to DISCONNECTED. Nothing happens when there is no call
 * listener.
 */
package app.signaling.handler;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

public class VideoMediaStateTask implements Runnable {
    public final VideoTrackListener videoTrackListener;
    public final MilatroVideoTrack.MediaState mediaState;

    public VideoMediaStateTask(VideoTrackListener videoTrackListener, MilatroVideoTrack.MediaState mediaState) {
        this.videoTrackListener = videoTrackListener;
        this.mediaState = mediaState;
    }

    @Override
    public void run() {
        if (videoTrackListener.listener != null) {
            MilatroCall2.MediaState state = (mediaState == MilatroVideoTrack.MediaState.CONNECTED ? MilatroCall2.MediaState.CONNECTED : MilatroCall2.MediaState.DISCONNECTED);
            videoTrackListener.listener.onMediaStateChange(videoTrackListener.call, state);
        }
    }
}
