package app.call.webrtc;

import com.milatro.call.MilatroCall;

/**
 * Parameters of one offer round of a call: whether it restarts ICE (a reconnect) or not.
 */
public class SessionParams {
    public boolean iceRestart;
    public final MilatroCall call;

    public SessionParams(boolean iceRestart, MilatroCall call) {
        this.iceRestart = iceRestart;
        this.call = call;
    }
}
