// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (WebRTC builds carry Android native libraries only):
// makes the stand-in streams, sources, tracks and peer connections; no native library is loaded.
package org.webrtc;

import android.content.Context;

/**
 * The options are ignored and only the static flag checked by createPeerConnectionFactory is set,
 * whereas WebRTC's initialize uses them for its global setup.
 */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context applicationContext;

        private InitializationOptions(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext);
            }
        }
    }

    public static class Builder {
        private VideoEncoderFactory encoderFactory;
        private VideoDecoderFactory decoderFactory;

        Builder() {
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory decoderFactory) {
            this.decoderFactory = decoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(encoderFactory, decoderFactory);
        }
    }

    private final VideoEncoderFactory encoderFactory;
    private final VideoDecoderFactory decoderFactory;
    private boolean disposed;

    private PeerConnectionFactory(VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory) {
        this.encoderFactory = encoderFactory;
        this.decoderFactory = decoderFactory;
    }

    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    private void checkLive() {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }

    public MediaStream createLocalMediaStream(String label) {
        checkLive();
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkLive();
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkLive();
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkLive();
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkLive();
        return new VideoTrack(id, source);
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkLive();
        return new PeerConnection(rtcConfig, observer, videoCodecs());
    }

    private String[] videoCodecs() {
        if (encoderFactory != null) {
            return encoderFactory.getSupportedCodecNames();
        }
        return new String[]{"VP8"};
    }

    /**
     * Only flags the factory, so later create calls throw; unlike WebRTC, nothing is freed.
     */
    public void dispose() {
        disposed = true;
    }
}
