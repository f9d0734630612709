/*
 * Takes a fresh request id and registers the listener under it before sending 180. The call then
 * goes to RINGING locally, and the call listener is not notified.
 */
package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;
import com.milatro.listener.StatusListener;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

/**
 * Reports status 180 for an incoming MilatroCall2; the listener hears the server's reply.
 */
public class RingingTask implements Runnable {
    public final MilatroCall2 call;
    public final StatusListener listener;

    public RingingTask(MilatroCall2 call, StatusListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        // Registering before the send lets even a fast reply find its listener. With a null
        // listener, the reply has no one to report to.
        if (listener != null) {
            CallbackRegistry.statusListeners.put(requestId, listener);
        }
        ChatSender.sendCallStatus(call.milatroClient, requestId, call.getCallId(), 180);
        call.setCallStatus(180);
        call.setSignalingState(MilatroCall2.SignalingState.RINGING);
    }
}
