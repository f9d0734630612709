// Stand-in for WebRTC's org.webrtc.RTCStatsCollectorCallback (WebRTC builds carry Android native libraries only).
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
