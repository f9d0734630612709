/*
 * Answers on whichever thread runs it, and nothing is sent unless the client is ready and the call
 * has not ended. The call is marked answered locally before status 200 goes out under a fresh
 * request id, and the listener hears ANSWERED after that. A room is joined only if the call has
 * none yet.
 */
package app.sdk.webrtc;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideo;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

/**
 * Answers an incoming MilatroCall2 with status 200, then joins the call's room, where the local
 * track is published and the caller's tracks subscribed.
 */
public class AnswerTask implements Runnable {
    public final MilatroCall2 call;

    public AnswerTask(MilatroCall2 call) {
        this.call = call;
    }

    @Override
    public void run() {
        MilatroClient client = call.milatroClient;
        // If the client is not ready, the listener gets error -1, and the call's state and status
        // stay unchanged.
        if (!client.isReady()) {
            if (call.getCallListener() != null) {
                call.getCallListener().onError(call, -1, "MilatroClient has not been connected yet.");
            }
            return;
        }
        // If the call already ended, for example because it was hung up before this ran, the
        // listener is told ENDED again and no status is sent.
        if (call.getState() == MilatroCall2.SignalingState.ENDED) {
            if (call.getCallListener() != null) {
                call.getCallListener().onSignalingStateChange(call, MilatroCall2.SignalingState.ENDED, "Ended", -1, "");
            }
            return;
        }
        int requestId;
        // The counter is shared with the other call tasks, so incrementing it under the shared
        // lock keeps ids distinct: a counter of 7 yields request id 8.
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        call.setCallStatus(200);
        call.setSignalingState(MilatroCall2.SignalingState.ANSWERED);
        ChatSender.sendCallStatus(client, requestId, call.getCallId(), 200);
        if (call.getCallListener() != null) {
            call.getCallListener().onSignalingStateChange(call, MilatroCall2.SignalingState.ANSWERED, "Answered", -1, "");
        }
        // The room check avoids a second join when the call already holds a room.
        if (call.getRoom() == null) {
            MilatroVideo.startVideoCall(client, call);
        }
        call.setHasStarted(true);
    }
}
