/*
 * Adapts a WebRTC camera-switch result to a StatusListener: success maps to onSuccess, and failure
 * to onError carrying code -1 and the capturer's message. A null listener turns both outcomes into
 * no-ops.
 */
package app.call.video;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideoTrack;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchAdapter implements CameraVideoCapturer.CameraSwitchHandler {

    public final StatusListener listener;

    public CameraSwitchAdapter(MilatroVideoTrack track, StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCameraSwitchDone(boolean b) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onCameraSwitchError(String s) {
        if (listener != null) {
            listener.onError(new MilatroError(-1, s));
        }
    }
}
