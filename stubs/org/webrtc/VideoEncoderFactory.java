// Stand-in for WebRTC's org.webrtc.VideoEncoderFactory (WebRTC builds carry Android native libraries only).
package org.webrtc;

public interface VideoEncoderFactory {
    String[] getSupportedCodecNames();
}
