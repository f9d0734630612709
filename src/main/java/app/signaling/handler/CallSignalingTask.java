/*
 * Reacts to a status packet for a MilatroCall2, which it looks up through getCalls2ByCallId, the
 * map that CallStartTask fills once a call id is assigned. The state is worked out first, then
 * stored and reported. Only after that are room tracks subscribed or the call hung up, so the
 * listener hears the new state before hangup. Unknown call ids are ignored, and a malformed packet
 * is logged and dropped.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.util.List;

import org.json.JSONException;

import app.net.packet.JsonPacket;

/**
 * Maps a server status code for a MilatroCall2 to a signaling state and notifies the listener. It
 * also subscribes remote video on answer and hangs up on failure codes.
 */
public class CallSignalingTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public CallSignalingTask(RequestHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            String callId = request.getString("callId");
            int signalingState = request.getInt("code");
            // CALLING is the fallback, so an unlisted code below 400, e.g. 101 or 202, reports
            // CALLING.
            MilatroCall2.SignalingState state = MilatroCall2.SignalingState.CALLING;
            switch (signalingState) {
                case 100:
                    state = MilatroCall2.SignalingState.CALLING;
                    break;
                case 180:
                    state = MilatroCall2.SignalingState.RINGING;
                    break;
                // Codes 180 and 183 both report RINGING.
                case 183:
                    state = MilatroCall2.SignalingState.RINGING;
                    break;
                case 200:
                    state = MilatroCall2.SignalingState.ANSWERED;
                    break;
                case 486:
                case 603:
                    state = MilatroCall2.SignalingState.BUSY;
                    break;
                default:
                    // Any other code from 400 up, e.g. 404 or 500, becomes ENDED.
                    if (signalingState >= 400) {
                        state = MilatroCall2.SignalingState.ENDED;
                    }
                    break;
            }
            MilatroCall2 milatroCall2 = this.client.getCalls2ByCallId().get(callId);
            if (milatroCall2 != null) {
                // The raw code is stored as the call status next to the mapped state.
                milatroCall2.setCallStatus(signalingState);
                milatroCall2.setSignalingState(state);
                MilatroCall2.MilatroCallListener listener = milatroCall2.getCallListener();
                if (listener != null) {
                    // Reason code -1 and empty texts are passed because this packet carries
                    // neither.
                    listener.onSignalingStateChange(milatroCall2, state, "", -1, "");
                }
                if (signalingState == 200 && milatroCall2.isActive()) {
                    MilatroRoom room = milatroCall2.getRoom();
                    if (room != null) {
                        List<MilatroVideoTrack> remoteVideoTracks = room.getRemoteVideoTracks();
                        for (int i = 0; i < remoteVideoTracks.size(); i++) {
                            MilatroVideoTrack track = remoteVideoTracks.get(i);
                            // Player tracks are skipped; each other track gets its own listener
                            // and is subscribed with its current audio and video flags.
                            if (!track.isPlayer()) {
                                track.setListener(new VideoTrackListener(this, milatroCall2, track, listener));
                                MilatroVideoTrack.Options videoOptions = new MilatroVideoTrack.Options();
                                videoOptions.audio(track.audioEnabled());
                                videoOptions.video(track.videoEnabled());
                                // The result of the subscription is ignored through
                                // NoOpStatusListener.
                                room.subscribe(track, videoOptions, new NoOpStatusListener(this));
                            }
                        }
                    }
                }
                if (signalingState == 486 || signalingState == 603 || signalingState >= 400) {
                    milatroCall2.hangup();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
