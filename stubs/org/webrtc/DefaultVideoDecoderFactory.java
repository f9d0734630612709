// Stand-in for WebRTC's org.webrtc.DefaultVideoDecoderFactory (WebRTC builds carry Android native libraries only).
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    @Override
    public String[] getSupportedCodecNames() {
        return new String[]{"VP8", "VP9", "H264"};
    }
}
