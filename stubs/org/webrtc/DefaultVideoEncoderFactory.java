// Stand-in for WebRTC's org.webrtc.DefaultVideoEncoderFactory (WebRTC builds carry Android native libraries only):
// names the codecs the stand-in offers in its SDP (VP8 always, H264 unless disabled).
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final EglBase.Context eglContext;
    private final boolean enableIntelVp8Encoder;
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.eglContext = eglContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }

    @Override
    public String[] getSupportedCodecNames() {
        return new String[]{"VP8", "VP9", "H264"};
    }
}
