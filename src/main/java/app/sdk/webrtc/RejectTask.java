/*
 * Sends the rejection under a fresh request id, then tears the call down locally.
 */
package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

/**
 * Rejects an incoming MilatroCall2 with status 486 and ends it here.
 */
public class RejectTask implements Runnable {
    public final MilatroCall2 call;

    public RejectTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        ChatSender.sendCallStatus(call.milatroClient, requestId, call.getCallId(), 486);
        // Status 486 is set before the call ends, so a later HangupTask sees 486 and does not send
        // a second end to the server.
        call.setCallStatus(486);
        CallEnder.end(call);
    }
}
