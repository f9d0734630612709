package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

/**
 * A failed re-publish of the local track reaches the call listener as code -1.
 */
public class PublishCallback extends StatusListener {
    public final MilatroCall2 call;

    public PublishCallback(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(MilatroError error) {
        if (call.getCallListener() != null) {
            call.getCallListener().onError(call, -1, "Can not publish the local video track");
        }
    }
}
