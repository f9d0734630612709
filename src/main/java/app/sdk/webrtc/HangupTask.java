package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;

import app.upload.ChatSender;

/**
 * Hangs up a MilatroCall2: the server is told once (not again for a call already ended), then the
 * room is left and released.
 */
public class HangupTask implements Runnable {
    public final MilatroCall2 call;

    public HangupTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        int status = call.getCallStatus();
        if (call.getCallId() != null && status != 486 && status != 603 && status != 487
                && call.getState() != MilatroCall2.SignalingState.ENDED) {
            ChatSender.sendCallEnd(call.milatroClient, call.getCallId());
        }
        call.setCallStatus(487);
        CallEnder.end(call);
    }
}
