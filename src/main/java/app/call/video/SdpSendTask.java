/*
 * Finishes an SDP step for the handler's track. For a local description, it flags the track and
 * sends the SDP to the server as a VIDEO_ENDPOINT_SDP packet over the client socket. For a remote
 * description, it flags the track and applies every ICE candidate waiting in the track's queue.
 */
package app.call.video;

import app.call.webrtc.IceCandidate2;
import app.call.webrtc.SdpMessage;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

import com.milatro.MilatroClient;
import com.milatro.video.MilatroVideoTrack;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class SdpSendTask implements Runnable {

    public final SdpHandler handler;

    public SdpSendTask(SdpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.isLocal) {
            // The flag is set before the packet is built, so it stays set even when the socket
            // turns out to be null and nothing is sent.
            handler.track.setLocalSDPSet(true);

            int requestId;
            // This is the same counter and lock used for candidate packets, so SDP and candidate
            // requests draw their ids from one sequence.
            synchronized (CallbackRegistry.lock) {
                requestId = ++CallbackRegistry.requestCounter;
            }
            MilatroClient client = handler.track.getClient();
            MilatroVideoTrack track = handler.track;
            SdpMessage message = handler.sdpMessage;

            JsonPacket packet = new JsonPacket(PacketType.VIDEO_ENDPOINT_SDP);
            packet.put("requestId", requestId);
            packet.put("serverTrackId", track.getId());
            packet.put("serverPcId", track.getPcId());
            packet.put("roomId", track.getRoomId());
            packet.put("isLocal", true);

            JSONObject data = new JSONObject();
            try {
                data.put("sdp", message.sdp);
                data.put("type", "offer");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packet.put("data", data);
            if (client.getSocket() != null) {
                client.getSocket().send(packet);
            }
        } else {
            handler.track.setRemoteSDPSet(true);
            LinkedBlockingQueue<IceCandidate2> candidates = handler.track.getCandidatesQueue();
            if (candidates != null) {
                // Each poll removes one candidate, so each is applied once and the loop ends when
                // the queue is empty; a null queue means there is nothing to apply.
                while (!candidates.isEmpty()) {
                    IceCandidate2 candidate = candidates.poll();
                    handler.track.setIceCandidate(candidate);
                }
            }
        }
    }
}
