/*
 * Listens on a remote track subscribed by TrackSubscribeTask and forwards its media-available and
 * media-state callbacks to the client executor as TrackStreamTask and TrackStateTask.
 */
package app.call.video;

import com.milatro.video.MilatroVideoTrack;

public class CallTrackListener implements MilatroVideoTrack.Listener {
    public final TrackSubscribeTask subscribeTask;

    public CallTrackListener(TrackSubscribeTask subscribeTask) {
        this.subscribeTask = subscribeTask;
    }

    @Override
    public void onMediaAvailable() {
        subscribeTask.roomListener.client.getExecutor().execute(new TrackStreamTask(this));
    }

    @Override
    public void onMediaStateChange(MilatroVideoTrack.MediaState state) {
        subscribeTask.roomListener.client.getExecutor().execute(new TrackStateTask(this, state));
    }
}
