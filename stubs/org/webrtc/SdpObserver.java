// Stand-in for WebRTC's org.webrtc.SdpObserver (WebRTC builds carry Android native libraries only).
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
