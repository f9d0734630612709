package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;

import app.upload.ChatSender;

/**
 * The caller gives up before an answer: the call is ended on the server and here.
 */
public class CancelTask implements Runnable {
    public final MilatroCall2 call;

    public CancelTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        if (call.getCallId() != null) {
            ChatSender.sendCallEnd(call.milatroClient, call.getCallId());
        }
        call.setCallStatus(487);
        CallEnder.end(call);
    }
}
