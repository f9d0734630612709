package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;
import com.milatro.listener.StatusListener;

/**
 * Unpublishing the replaced local track needs no follow-up.
 */
public class UnpublishCallback extends StatusListener {
    public final MilatroCall2 call;

    public UnpublishCallback(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void onSuccess() {
    }
}
