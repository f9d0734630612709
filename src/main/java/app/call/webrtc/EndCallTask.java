/*
 * Tears down a call. It cancels the stats and check timers and drops the client's stored SDP,
 * queued signals and request entry for the call. It tells the server the call ended, marks it
 * ENDED with status 487, releases capturers and renderers, and finally calls onCallEnded. Each
 * released field is nulled, so a second run skips it.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall.SignalingState;
import com.milatro.exception.MilatroException;

import app.upload.ChatSender;
import app.upload.CallbackRegistry;

public class EndCallTask implements Runnable {
    public final MilatroCall call;

    public EndCallTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        // Timers are stopped first so that no stats or check task fires against a call being
        // dismantled.
        if (call.statsTask != null) {
            call.statsTask.cancel();
            call.statsTask = null;
        }
        if (call.statsTimer != null) {
            call.statsTimer.cancel();
            call.statsTimer = null;
        }

        if (call.checkTask != null) {
            call.checkTask.cancel();
            call.checkTask = null;
        }
        if (call.checkTimer != null) {
            call.checkTimer.cancel();
            call.checkTimer = null;
        }

        // The exception is thrown only after the timers are cancelled; nothing else has changed at
        // that point.
        if (call.client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }

        if (call.callId != null) {
            if (call.sessionId != null) {
                String key = call.callId + call.sessionId;
                call.client.getSdpMessages().remove(key);
                call.client.getQueuedMessages().remove(key);
            }

            call.client.getRequestsByKey().remove(call.callId);

            if (!call.answeredElsewhere) {
                // No message goes out when the status is already 486, 603 or 487. Since this task
                // sets 487, a second end sends nothing.
                if (call.callStatus == 486 || call.callStatus == 603 || call.callStatus == 487) {

                } else {
                    // An incoming call, or one at 200 or 1000, gets an end message. Any other
                    // call, such as an outgoing one still at 180, is instead sent status 486 under
                    // a new request id.
                    if (call.incoming || call.callStatus == 1000 || call.callStatus == 200) {
                        ChatSender.sendCallEnd(call.client, call.callId);
                    } else {
                        synchronized (CallbackRegistry.lock) {
                            call.requestId = ++CallbackRegistry.requestCounter;
                        }
                        ChatSender.sendCallStatus(call.client, call.requestId, call.callId, 486);
                    }
                }
            }

            call.client.getCallsByCallId().remove(call.callId);
        }

        call.callStatus = 487;
        call.signalingState = SignalingState.ENDED;

        if (call.cameraCapturers != null) {
            call.cameraCapturers.release(true);
            call.cameraCapturers = null;
        }

        if (call.localRenderer != null) {
            call.localRenderer.release();
            call.localRenderer = null;
        }

        if (call.remoteRenderer != null) {
            call.remoteRenderer.release();
            call.remoteRenderer = null;
        }

        call.onCallEnded();
    }
}
