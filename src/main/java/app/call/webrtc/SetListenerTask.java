/*
 * Sets the call's listener as a Runnable task. When it runs on the same executor as the other call
 * tasks, the assignment is ordered with their reads of call.listener.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;

public class SetListenerTask implements Runnable {
    public final MilatroCall call;
    public final MilatroCall.MilatroCallListener listener;

    public SetListenerTask(MilatroCall call, MilatroCall.MilatroCallListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        call.listener = listener;
    }
}
