/*
 * Receives media events for one remote track that CallSignalingTask subscribed and hands each
 * event to a task on the client's executor. The task carries the call, the track and the call
 * listener captured at subscription time.
 */
package app.signaling.handler;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

// Video track listener
public class VideoTrackListener implements MilatroVideoTrack.Listener {
    /**
     * Used only to reach the client's executor.
     */
    public final CallSignalingTask room;
    public final MilatroVideoTrack track;
    public final MilatroCall2.MilatroCallListener listener;
    public final MilatroCall2 call;

    public VideoTrackListener(CallSignalingTask room, MilatroCall2 call, MilatroVideoTrack track, MilatroCall2.MilatroCallListener listener) {
        this.room = room;
        this.call = call;
        this.track = track;
        this.listener = listener;
    }

    @Override
    public void onMediaAvailable() {
        // The work is queued on the executor instead of running inside the track callback.
        room.client.getExecutor().execute(new VideoMediaAvailableTask(this));
    }

    @Override
    public void onMediaStateChange(MilatroVideoTrack.MediaState mediaState) {
        room.client.getExecutor().execute(new VideoMediaStateTask(this, mediaState));
    }
}
