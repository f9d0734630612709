/*
 * Runs on the client executor after the room connects: it publishes the local track and then
 * subscribes to every remote video track the room already lists.
 */
package app.call.video;

import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.List;

public class RoomConnectTask implements Runnable {

    public final MilatroRoom room;
    public final CallRoomListener roomListener;

    public RoomConnectTask(CallRoomListener roomListener, MilatroRoom room) {
        this.roomListener = roomListener;
        this.room = room;
    }

    @Override
    public void run() {
        room.publish(roomListener.track, new PublishListener(this));
        List<MilatroVideoTrack> videoTracks = room.getRemoteVideoTracks();
        for (int i = 0; i < videoTracks.size(); i++) {
            MilatroVideoTrack track = videoTracks.get(i);
            // The listener is attached before subscribing so media callbacks raised by the
            // subscription reach TrackListener.
            track.setListener(new TrackListener(this, track));
            MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
            // Audio and video are requested only to the extent that the remote track itself has
            // them enabled.
            options.audio(track.audioEnabled());
            options.video(track.videoEnabled());
            room.subscribe(track, options, new SubscribeListener(this));
        }
    }
}
