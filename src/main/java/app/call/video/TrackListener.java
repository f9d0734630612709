/*
 * Listens on a remote track found when the room connected and hands its media callbacks to the
 * client executor as RemoteStreamTask and MediaStateTask. It keeps the track so RemoteStreamTask
 * can attach it to the call.
 */
package app.call.video;

import com.milatro.video.MilatroVideoTrack;

public class TrackListener implements MilatroVideoTrack.Listener {

    public final RoomConnectTask roomTask;
    public final MilatroVideoTrack track;

    public TrackListener(RoomConnectTask roomTask, MilatroVideoTrack track) {
        this.roomTask = roomTask;
        this.track = track;
    }

    @Override
    public void onMediaAvailable() {
        roomTask.roomListener.client.getExecutor().execute(new RemoteStreamTask(this));
    }

    @Override
    public void onMediaStateChange(MilatroVideoTrack.MediaState state) {
        roomTask.roomListener.client.getExecutor().execute(new MediaStateTask(this, state));
    }
}
