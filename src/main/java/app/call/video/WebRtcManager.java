/*
 * Holds the process-wide WebRTC setup. The first getInstance call initializes the library, creates
 * one EGL base and builds a PeerConnectionFactory on its context, keeping all of them in static
 * fields. The instance then builds local audio and video for a track, creates peer connections and
 * attaches renderers, all sharing that one EGL context. release disposes the factory and EGL base
 * and clears the singleton, so the next getInstance repeats the whole setup. getInstance,
 * createPeerConnection and release all lock on the class.
 */
package app.call.video;

import app.call.webrtc.CameraCapturers;

import android.content.Context;

import com.milatro.video.MilatroVideo;
import com.milatro.video.MilatroVideoTrack;

import compat.webrtc.EglBaseFactory;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CapturerObserver;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class WebRtcManager {

    /**
     * Set by getInstance and cleared by release; addLocalMedia and attachRenderer read these
     * statics without locking, so they must be called between those two.
     */
    public static WebRtcManager instance;
    public static EglBase eglBase;
    public static EglBase.Context eglContext;
    public static PeerConnectionFactory factory;

    /**
     * As a synchronized static method it locks WebRtcManager.class, the same monitor as
     * createPeerConnection and release, so two first calls cannot both initialize.
     */
    public static synchronized WebRtcManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebRtcManager();
            // Initialize PeerConnectionFactory globals.
            PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(context.getApplicationContext()).createInitializationOptions();
            PeerConnectionFactory.initialize(initializationOptions);

            // Initialize factory.
            eglBase = EglBaseFactory.create();
            eglContext = eglBase.getEglBaseContext();
            // The two false flags turn off the encoder factory's Intel VP8 and H.264 high-profile
            // options. Both codec factories get the shared EGL context for texture-based coding.
            DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglContext, false, false);
            DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglContext);
            factory = PeerConnectionFactory.builder().setVideoEncoderFactory(defaultVideoEncoderFactory).setVideoDecoderFactory(defaultVideoDecoderFactory).createPeerConnectionFactory();
        }
        return instance;
    }

    /**
     * Creates a local MediaStream on the track and fills it with an audio track when the options
     * enable audio, and a camera video track when the track has video enabled. The sources,
     * capturer and texture helper are stored on the track.
     */
    public void addLocalMedia(Context context, MilatroVideoTrack track, MilatroVideoTrack.Options options) {
        // These constraints turn on echo cancellation, automatic gain control, the high-pass
        // filter and noise suppression, and turn off audio mirroring; they are used only if audio
        // is enabled below.
        MediaConstraints audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googExperimentalEchoCancellation", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googExperimentalAutoGainControl", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googExperimentalNoiseSuppression", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAudioMirroring", "false"));

        String streamId = "ARDAMS" + System.currentTimeMillis();
        MediaStream localStream = factory.createLocalMediaStream(streamId);
        // The stream is attached to the track before any media is added, and the audio and video
        // tracks created below are added to this same stream object.
        track.setMediaStream(localStream);

        // Audio follows the options argument, while video below follows the track's own flag.
        if (options.audioEnabled()) {
            AudioSource audioSource = factory.createAudioSource(audioConstraints);
            String trackId = "ARDAMSa0" + System.currentTimeMillis();
            AudioTrack audioTrack = factory.createAudioTrack(trackId, audioSource);
            track.setLocalAudioTrack(audioTrack);
            track.setAudioSource(audioSource);
            localStream.addTrack(audioTrack);
        }

        if (track.videoEnabled()) {
            VideoCapturer videoCapturer = CameraCapturers.createCapturer(context);
            // The helper runs its own capture thread bound to the shared EGL context, the one the
            // codec factories and renderers use.
            SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);

            VideoSource videoSource = factory.createVideoSource(videoCapturer.isScreencast());

            CapturerObserver videoCapturerObserver = videoSource.getCapturerObserver();
            // Capture defaults to 800x480 unless the options give dimensions; for example,
            // 1280x720 in the options starts capture at 1280x720 and 30 fps.
            int width = 800;
            int height = 480;

            if (options.getVideoDimensions() != null) {
                width = options.getVideoDimensions().width;
                height = options.getVideoDimensions().height;
            }

            // The capturer has to be initialized with the helper and the source's observer before
            // startCapture, since that is how its frames reach the video source.
            videoCapturer.initialize(surfaceTextureHelper, context, videoCapturerObserver);

            videoCapturer.startCapture(width, height, 30);

            String trackId = "ARDAMSv0" + System.currentTimeMillis();
            VideoTrack videoTrack = factory.createVideoTrack(trackId, videoSource);
            track.setLocalVideoTrack(videoTrack);
            track.setVideoSource(videoSource);
            track.setVideoCapturer(videoCapturer);
            track.setSurfaceTextureHelper(surfaceTextureHelper);
            localStream.addTrack(videoTrack);
        }
    }

    /**
     * Holding the class lock keeps release from disposing the factory while this call is in
     * progress.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        synchronized (WebRtcManager.class) {
            return factory.createPeerConnection(rtcConfig, observer);
        }
    }

    /**
     * Disposes the factory before releasing the EGL base its codec factories were built on.
     * Clearing instance makes the next getInstance rerun library initialization and rebuild
     * everything.
     */
    public void release() {
        synchronized (WebRtcManager.class) {
            if (factory != null) {
                factory.dispose();
                factory = null;
            }

            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            eglContext = null;
            instance = null;
        }
    }

    /**
     * Releases and re-initializes the view on the shared EGL context each time, so a view used
     * before can be bound again. Ordinals past 2 leave its current scaling unchanged.
     */
    public void attachRenderer(VideoTrack track, SurfaceViewRenderer view, boolean overlay, MilatroVideo.ScalingType scalingType) {
        view.release();
        view.init(eglContext, null);
        // Scaling types by declaration order: fit, fill, balanced.
        switch (scalingType.ordinal()) {
            case 0:
                view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case 1:
                view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                break;
            case 2:
                view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                break;
        }
        // True places this view's surface above other video surfaces, for example a small preview
        // over a full-screen view.
        view.setZOrderMediaOverlay(overlay);
        track.addSink(view);
    }
}
