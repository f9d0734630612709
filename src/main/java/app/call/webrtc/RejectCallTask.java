/*
 * Rejects an incoming call by sending status 486 under a new request id. The send happens inside
 * CallbackRegistry.lock, so it completes before another task can take an id.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

public class RejectCallTask implements Runnable {
    public final MilatroCall call;

    public RejectCallTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        synchronized (CallbackRegistry.lock) {
            call.requestId = ++CallbackRegistry.requestCounter;
            ChatSender.sendCallStatus(call.client, call.requestId, call.callId, 486);
        }
    }
}
