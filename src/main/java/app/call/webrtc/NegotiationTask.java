/*
 * Advances negotiation for a peer context. When a remote description is set, it sends the
 * capturers' local SDP through the observer and marks the offer ready; otherwise it marks the
 * answer ready. In both cases, once the call is at status 200 or 1000, it replays signals queued
 * under callId+sessionId. When no remote description is set and the context asks for an offer, it
 * builds constraints and schedules an OfferTask on the capturers' shared executor.
 */
package app.call.webrtc;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

import app.core.util.text.StringBuilders;

public class NegotiationTask implements Runnable {
    public final PeerContext state;
    public final MilatroClient client;

    public NegotiationTask(PeerContext context, MilatroClient client) {
        this.state = context;
        this.client = client;
    }

    @Override
    public void run() {
        CameraCapturers c = state.call.getCameraCapturers();
        if (c == null) {
            return;
        }

        if (state.remoteSet) {
            // When remoteSet is true, localDescription must already be set, because its type is
            // read without a guard.
            SessionDescription sd = c.localDescription;
            if (c.observer != null) {
                // OFFER is the default, so an unlisted description type is sent as an offer.
                SdpMessage.SdpType type = SdpMessage.SdpType.OFFER;
                if (sd.type == SessionDescription.Type.OFFER) {
                    type = SdpMessage.SdpType.OFFER;
                } else if (sd.type == SessionDescription.Type.PRANSWER) {
                    type = SdpMessage.SdpType.PRANSWER;
                } else if (sd.type == SessionDescription.Type.ANSWER) {
                    type = SdpMessage.SdpType.ANSWER;
                }

                SdpMessage s = new SdpMessage(type, sd.description);
                c.observer.sendSessionDescription(s);
            }
            // The flag is set even when there is no observer to send the SDP.
            state.call.setOfferReady(true);

            // The ready flag was just set, so the real gate is the status. At 180, for example,
            // signals stay queued for a later drain.
            if (state.call.isOfferReady() && (state.call.getCallStatus() == 200 || state.call.getCallStatus() == 1000)) {
                // process pending signals
                String key = state.call.getCallId() + state.call.getSessionId();
                LinkedBlockingQueue<QueuedMessage> q = client.getQueuedMessages().get(key);
                if (q != null) {
                    // Each signal is polled and applied in arrival order. One that fails to parse
                    // is skipped without stopping the rest.
                    while (!q.isEmpty()) {
                        QueuedMessage pendingSignal = q.poll();
                        try {
                            JSONObject json = new JSONObject(pendingSignal.data);
                            c.handleJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            state.call.setAnswerReady(true);
            if (state.call.isAnswerReady() && (state.call.getCallStatus() == 200 || state.call.getCallStatus() == 1000)) {
                // process pending signals
                String key = state.call.getCallId() + state.call.getSessionId();
                LinkedBlockingQueue<QueuedMessage> q = client.getQueuedMessages().get(key);
                if (q != null) {
                    while (!q.isEmpty()) {
                        QueuedMessage pendingSignal = q.poll();
                        try {
                            JSONObject json = new JSONObject(pendingSignal.data);
                            c.handleJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Only the side without a remote description creates an offer, and only when the context's
        // createOffer flag is set.
        if (!state.remoteSet && state.createOffer) {
            MediaConstraints constraints = new MediaConstraints();
            StringBuilders.newBuilder("OfferToReceiveAudio", "true", constraints.mandatory);

            // Audio receipt is requested in every offer. Video is requested only for a video call
            // and is set to "false" otherwise.
            if (state.call.isVideoCall()) {
                StringBuilders.newBuilder("OfferToReceiveVideo", "true", constraints.mandatory);
            } else {
                StringBuilders.newBuilder("OfferToReceiveVideo", "false", constraints.mandatory);
            }

            // create the offer
            SessionParams p = new SessionParams(false, state.call);
            // The offer is built on CameraCapturers' shared executor, not the client's, with
            // SessionParams created with false.
            CameraCapturers.executor.execute(new OfferTask(c, p, constraints));

        }
    }
}
