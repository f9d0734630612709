/*
 * Receives WebRTC peer-connection callbacks and moves the ones it acts on onto the client's
 * executor as tasks. Candidates go to IceCandidateTask, added streams to AddStreamTask, and ICE
 * connection changes to IceStateTask. Those tasks then reach the capturers' observer, so the call
 * work happens off the WebRTC callback thread. The remaining callbacks have empty bodies.
 */
package app.call.webrtc;

import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

import app.core.util.text.StringBuilders;

public class PeerObserver implements PeerConnection.Observer {
    /**
     * Each callback reads the call from this field at the moment it fires.
     */
    public MilatroCall call;

    public PeerObserver(MilatroCall call) {
        this.call = call;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        StringBuilders.newBuilder("+++++++++++++++++++++++ onIceCandidate: ").append(iceCandidate.sdp).toString();
        call.getClient().getExecutor().execute(new IceCandidateTask(this, iceCandidate));
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        call.getClient().getExecutor().execute(new AddStreamTask(this, mediaStream));
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {

    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        StringBuilders.newBuilder("+++++++++++++++++++++++ onIceConnectionChange ").append(iceConnectionState.toString()).toString();
        MilatroClient client = call.getClient();
        // The client is read once; it both runs the task and is handed to it for the
        // queued-message lookup.
        client.getExecutor().execute(new IceStateTask(this, iceConnectionState, client));
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {

    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        StringBuilders.newBuilder("+++++++++++++++++++++++ onIceGatheringChange ").append(iceGatheringState.toString()).toString();
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {

    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

    }

    @Override
    public void onRenegotiationNeeded() {

    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {

    }
}
