/*
 * Observes one WebRTC peer connection on behalf of a MilatroVideoTrack and relays three kinds of
 * events. ICE CONNECTED and DISCONNECTED become media-state changes on the track's listener. A new
 * remote stream is stored on the track before its listener hears onMediaAvailable. Each local ICE
 * candidate is sent to the server as a VIDEO_ENDPOINT_CANDIDATE packet over the client socket. The
 * remaining callbacks have no effect.
 */
package app.call.video;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroVideoTrack;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public class PeerObserver implements PeerConnection.Observer {

    /**
     * The listener, client and server ids are read from this track each time a callback fires, so
     * changes made on the track after construction are seen.
     */
    public MilatroVideoTrack track;

    public PeerObserver(MilatroVideoTrack track) {
        this.track = track;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        String message = "onSignalingChange: " + signalingState.toString();
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        String message = "onIceConnectionChange: " + iceConnectionState.toString();
        // With no listener set, state changes are dropped; ICE states other than CONNECTED and
        // DISCONNECTED, such as CHECKING, FAILED or CLOSED, are ignored.
        MilatroVideoTrack.Listener listener = track.getListener();
        if (listener != null) {
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                listener.onMediaStateChange(MilatroVideoTrack.MediaState.CONNECTED);
            } else if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED) {
                listener.onMediaStateChange(MilatroVideoTrack.MediaState.DISCONNECTED);
            }
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        String message = "onIceGatheringChange: " + iceGatheringState.toString();
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        String sdpMid = iceCandidate.sdpMid;
        int sdpMLineIndex = iceCandidate.sdpMLineIndex;
        String sdp = iceCandidate.sdp;
        int requestId;
        // The counter is shared through CallbackRegistry, so it is incremented under its lock;
        // senders that take the same lock never draw the same id. For example, 41 becomes 42 for
        // this candidate.
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        MilatroClient client = track.getClient();

        MilatroVideoTrack track = this.track;
        JsonPacket packet = new JsonPacket(PacketType.VIDEO_ENDPOINT_CANDIDATE);
        packet.put("requestId", requestId);
        packet.put("serverTrackId", track.getId());
        packet.put("serverPcId", track.getPcId());
        packet.put("roomId", track.getRoomId());
        packet.put("isLocal", true);

        JSONObject data = new JSONObject();
        // On a JSONException the trace is printed and the packet is still sent with whatever
        // fields were already added.
        try {
            data.put("sdpMid", sdpMid);
            data.put("sdpMLineIndex", sdpMLineIndex);
            data.put("candidate", sdp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("data", data);
        // Without a socket the candidate is dropped rather than queued, and the request id drawn
        // above is still used up.
        if (client.getSocket() != null) {
            client.getSocket().send(packet);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // The stream is stored before the listener is notified, so a listener that reads the
        // track's stream in onMediaAvailable finds it set.
        track.setMediaStream(mediaStream);
        MilatroVideoTrack.Listener listener = track.getListener();
        if (listener != null) {
            listener.onMediaAvailable();
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {

    }

    @Override
    public void onRenegotiationNeeded() {

    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }
}
