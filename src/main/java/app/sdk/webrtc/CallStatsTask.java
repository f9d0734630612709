/*
 * Gathers receive-side figures asynchronously. run asks the remote track's PeerConnection for a
 * report, and WebRTC's callback sums every inbound-rtp entry into one MilatroCallStats for the
 * listener. A missing track, listener or connection means the listener is never called.
 */
package app.sdk.webrtc;

import com.milatro.call.MilatroCall2;
import com.milatro.video.MilatroVideoTrack;

import java.util.Map;

import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

/**
 * Reads the inbound figures of the remote track's peer connection; without one nothing is
 * reported.
 */
public class CallStatsTask implements Runnable {
    public final MilatroCall2 call;
    public final MilatroCall2.CallStatsListener listener;

    public CallStatsTask(MilatroCall2 call, MilatroCall2.CallStatsListener listener) {
        this.call = call;
        this.listener = listener;
    }

    @Override
    public void run() {
        MilatroVideoTrack track = call.remoteVideoTrack;
        if (track == null || listener == null) {
            return;
        }
        PeerConnection pc = track.getPeerConnection();
        if (pc == null) {
            return;
        }
        pc.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport report) {
                MilatroCall2.MilatroCallStats stats = new MilatroCall2.MilatroCallStats();
                // getTimestampUs gives microseconds as a double. Dividing by 1000 and casting
                // truncates to milliseconds, so 1500000.9 µs becomes 1500 ms.
                stats.timeStamp = (long) (report.getTimestampUs() / 1000);
                // All inbound-rtp entries are added together, audio and video alike: entries with
                // bytesReceived 1000 and 500 give 1500.
                for (RTCStats s : report.getStatsMap().values()) {
                    if (!"inbound-rtp".equals(s.getType())) {
                        continue;
                    }
                    Map<String, Object> m = s.getMembers();
                    stats.callBytesReceived += number(m.get("bytesReceived"));
                    stats.callPacketsReceived += number(m.get("packetsReceived"));
                    stats.callPacketsLost += number(m.get("packetsLost"));
                }
                // This is called inside the stats callback, on the thread WebRTC delivers it on,
                // not the one that ran this task.
                listener.onCallStats(stats);
            }
        });
    }

    /**
     * A missing or non-numeric member counts as 0. intValue narrows larger numbers, so a long
     * above the int range wraps.
     */
    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
