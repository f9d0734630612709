package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;

/**
 * Observer made for each MilatroCall2 as it is built; it only holds the call.
 */
public class CallObserver {
    public final MilatroCall2 call;

    public CallObserver(MilatroCall2 call) {
        this.call = call;
    }
}
