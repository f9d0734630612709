package app.call.video;

import app.call.webrtc.SdpMessage;

import com.milatro.video.MilatroVideoTrack;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SDP observer of one track's peer connection. The local handler sets the offer it created and,
 * once set, sends it (SetLocalSdpTask, SdpSendTask); the remote handler, given with the server's
 * answer, applies the queued candidates once that answer is set. Both steps run on the client
 * executor.
 */
public class SdpHandler implements SdpObserver {
    public final MilatroVideoTrack track;
    public final boolean isLocal;
    public SdpMessage sdpMessage;

    public SdpHandler(MilatroVideoTrack track, boolean isLocal) {
        this.track = track;
        this.isLocal = isLocal;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        track.getClient().getExecutor().execute(new SetLocalSdpTask(this, sessionDescription));
    }

    @Override
    public void onSetSuccess() {
        track.getClient().getExecutor().execute(new SdpSendTask(this));
    }

    @Override
    public void onCreateFailure(String error) {
        MilatroVideoTrack.Listener listener = track.getListener();
        if (listener != null) {
            listener.onMediaStateChange(MilatroVideoTrack.MediaState.DISCONNECTED);
        }
    }

    @Override
    public void onSetFailure(String error) {
        MilatroVideoTrack.Listener listener = track.getListener();
        if (listener != null) {
            listener.onMediaStateChange(MilatroVideoTrack.MediaState.DISCONNECTED);
        }
    }
}
