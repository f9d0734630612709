// Stand-in for WebRTC's org.webrtc.CapturerObserver (WebRTC builds carry Android native libraries only).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
