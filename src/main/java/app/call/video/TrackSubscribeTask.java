/*
 * Subscribes to a remote video track that was added after the room connected. A CallTrackListener
 * is attached before the subscription, so media callbacks from it go to the call.
 */
package app.call.video;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

public class TrackSubscribeTask implements Runnable {

    public final CallRoomListener roomListener;
    public final MilatroRoom room;
    public final MilatroVideoTrack track;

    public TrackSubscribeTask(CallRoomListener roomListener, MilatroVideoTrack track, MilatroRoom room) {
        this.roomListener = roomListener;
        this.track = track;
        this.room = room;
    }

    @Override
    public void run() {
        // Tracks added while the call is in any state other than ANSWERED are skipped, and no
        // listener is set on them.
        if (roomListener.call.getState() == MilatroCall2.SignalingState.ANSWERED) {
            track.setListener(new CallTrackListener(this));
            MilatroVideoTrack.Options options = new MilatroVideoTrack.Options();
            options.audio(track.audioEnabled());
            options.video(track.videoEnabled());
            room.subscribe(track, options, new TrackSubscribeListener(this));
        }
    }
}
