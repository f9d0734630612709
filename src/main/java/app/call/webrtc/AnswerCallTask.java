/*
 * Answers an incoming call on the client's executor. After three guards it sends status 200, marks
 * the call answered, then replays signaling that arrived before the answer. A stored offer under
 * the callId+sessionId key goes to the capturers first, and queued signals follow, so the remote
 * description exists before they are applied. Media starts if not yet connected, and media-ready
 * is sent last.
 */
package app.call.webrtc;

import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall.SignalingState;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

public class AnswerCallTask implements Runnable {
    public final MilatroCall call;

    public AnswerCallTask(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        // Each guard reports through the listener, when one is set, and returns before any state
        // changes or any message is sent.
        if (!call.client.isReady()) {
            if (call.listener != null) {
                call.listener.onError(call, -1, "MilatroClient has not been connected yet.");
            }
            return;
        }

        if (call.answeredElsewhere) {
            if (call.listener != null) {
                call.listener.onError(call, -2, "This call is answered from another device.");
            }
            return;
        }

        // An already-ended call is reported as ENDED again rather than answered.
        if (call.signalingState == SignalingState.ENDED) {
            if (call.listener != null) {
                call.listener.onSignalingStateChange(call, SignalingState.ENDED, "Ended", -1, "");
            }
            return;
        }

        // The shared counter is incremented under CallbackRegistry.lock so that concurrent tasks
        // never take the same request id.
        synchronized (CallbackRegistry.lock) {
            call.requestId = ++CallbackRegistry.requestCounter;
        }
        call.callStatus = 200;
        call.signalingState = SignalingState.ANSWERED;
        ChatSender.sendCallStatus(call.client, call.requestId, call.callId, 200);
        if (call.listener != null) {
            call.listener.onSignalingStateChange(call, SignalingState.ANSWERED, "Starting", -1, "");
        }

        // process pending offer
        String key = call.callId + call.sessionId;
        QueuedMessage offerSdp = call.client.getSdpMessages().get(key);
        if (offerSdp != null) {
            try {
                JSONObject descriptionJson = new JSONObject(offerSdp.data);
                // cameraCapturers is used without a null check, so capturers must already exist
                // here. RingTask creates them when it finds the ring request.
                call.cameraCapturers.handleOffer(call, descriptionJson);
                // The offer is removed only after handleOffer returns; if parsing throws, it stays
                // stored under the key.
                call.client.getSdpMessages().remove(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // process pending signals
        if (call.hasPendingSignals) {
            LinkedBlockingQueue<QueuedMessage> q = call.client.getQueuedMessages().get(key);
            if (q != null) {
                // The queue is drained with poll until empty. A signal whose data fails to parse
                // is skipped, and the rest still run.
                while (!q.isEmpty()) {
                    QueuedMessage pendingSignal = q.poll();
                    try {
                        JSONObject json = new JSONObject(pendingSignal.data);
                        call.cameraCapturers.handleJson(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!call.mediaConnected) {
            call.startMedia();
        }

        call.sendMediaReady();
    }
}
