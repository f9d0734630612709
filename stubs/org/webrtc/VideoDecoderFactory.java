// Stand-in for WebRTC's org.webrtc.VideoDecoderFactory (WebRTC builds carry Android native libraries only).
package org.webrtc;

public interface VideoDecoderFactory {
    String[] getSupportedCodecNames();
}
