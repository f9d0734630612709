/*
 * Ties one call's room events to that call: a connect leads, through RoomConnectTask, to
 * publishing the local track and subscribing to the remote tracks already present, and each later
 * remote video track goes through TrackSubscribeTask. The four final fields are the shared state
 * every task and track listener reaches back through to find the client, the local track, the call
 * and its listener.
 */
package app.call.video;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroRoomListener;
import com.milatro.video.RemoteParticipant;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONObject;

/**
 * Bridges room events to a MilatroCall2 listener. Only connect and track-added events do work,
 * and both are handed to the client executor rather than run inline.
 */
public final class CallRoomListener implements MilatroRoomListener {

    /**
     * May be null; every task in this package that reports to it checks for null before calling
     * it.
     */
    public final MilatroCall2.MilatroCallListener callListener;
    /**
     * Local track that RoomConnectTask publishes once the room has connected.
     */
    public final MilatroVideoTrack track;
    public final MilatroClient client;
    public final MilatroCall2 call;

    public CallRoomListener(MilatroClient client, MilatroVideoTrack track, MilatroCall2.MilatroCallListener listener, MilatroCall2 call) {
        this.client = client;
        this.track = track;
        this.callListener = listener;
        this.call = call;
    }

    @Override
    public void onConnected(MilatroRoom room) {
        client.getExecutor().execute(new RoomConnectTask(this, room));
    }

    @Override
    public void onDisconnected(MilatroRoom room) {
    }

    @Override
    public void onError(MilatroRoom room, MilatroError error) {
    }

    @Override
    public void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant participant) {
    }

    @Override
    public void onParticipantConnected(MilatroRoom room, RemoteParticipant participant) {
    }

    @Override
    public void onParticipantDisconnected(MilatroRoom room, RemoteParticipant participant) {
    }

    @Override
    public void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack track) {
        // Each added track gets its own TrackSubscribeTask, which decides from the call state
        // whether to subscribe at all.
        client.getExecutor().execute(new TrackSubscribeTask(this, track, room));
    }

    @Override
    public void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack track) {
    }
}
