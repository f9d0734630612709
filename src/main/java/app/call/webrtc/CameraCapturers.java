/*
 * Drives a call's WebRTC media through one static executor: start builds the connection and local
 * audio (plus camera video for a video call), setRemoteDescription and addCandidate feed remote
 * signals in, and OfferTask or SdpCallback produce the local descriptions. Candidates that arrive
 * before any remote description wait in pendingCandidates until SdpCallback calls
 * onRemoteDescriptionSet. Mute, video, stats and the closing work of release are posted to the
 * same executor, so each sees the state left by the tasks queued before it. Most of them do
 * nothing until start has run, since they skip when peerConnection or the tracks are null.
 */
package app.call.webrtc;

import android.content.Context;

import com.milatro.call.MilatroCall;
import com.milatro.video.VideoDimensions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import app.call.video.WebRtcManager;

/**
 * The WebRTC side of one MilatroCall: its peer connection, local media and the offer/answer steps.
 * Every peer-connection operation runs on the one static executor, in submission order, so a remote
 * description posted before a candidate is applied before it. Results go back to the client
 * executor as NegotiationTask runs, and outward through the observer.
 */
public class CameraCapturers {

    /**
     * Receives what the peer connection produces. Each pair of methods names one event twice (the
     * names used by the incoming-call and the outgoing-call listeners); an implementation overrides
     * one name of each pair and the other forwards to it.
     */
    public interface Observer {
        /**
         * The connection states handed to onIceStateChange and onConnectionState.
         */
        enum IceConnectionState {
            NEW,
            CHECKING,
            CONNECTED,
            COMPLETED,
            FAILED,
            DISCONNECTED,
            CLOSED
        }

        default void sendSessionDescription(SdpMessage sdpMessage) {
            onLocalDescription(sdpMessage);
        }

        default void onLocalDescription(SdpMessage sdpMessage) {
            sendSessionDescription(sdpMessage);
        }

        default void sendIceCandidate(IceCandidate2 candidate) {
            onLocalCandidate(candidate);
        }

        default void onLocalCandidate(IceCandidate2 candidate) {
            sendIceCandidate(candidate);
        }

        default void onIceStateChange(String callId, IceConnectionState state) {
            onConnectionState(callId, state);
        }

        default void onConnectionState(String callId, IceConnectionState state) {
            onIceStateChange(callId, state);
        }

        /**
         * The only method with no default, so every observer must handle the remote stream itself.
         */
        void onAddStream(MediaStream remoteStream);
    }

    /**
     * One thread shared by every instance, so the work of different calls is also serialised; the
     * fields below are read and written on it without locks.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MilatroCall call;
    public final LinkedList<IceServer> iceServers;
    public Observer observer;
    /**
     * Capture size used by addVideo; when null the camera runs at 640x480.
     */
    public VideoDimensions videoSettings;

    public PeerConnection peerConnection;
    /**
     * The last description SdpCallback saw set locally, whether an offer or an answer.
     */
    public SessionDescription localDescription;
    public boolean connected;

    public MediaStream localStream;
    public AudioSource audioSource;
    public AudioTrack localAudioTrack;
    public VideoSource videoSource;
    public VideoTrack localVideoTrack;
    public VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Turns true on the first remote description and is never cleared here, so after that every
     * candidate goes straight to the connection.
     */
    private boolean remoteDescriptionSet;
    /**
     * Candidates received while remoteDescriptionSet is false; onRemoteDescriptionSet applies them
     * in arrival order and clears the list.
     */
    private final List<IceCandidate> pendingCandidates = new ArrayList<>();

    /**
     * Incoming-call form: the call's own signalling listener sends what the connection produces.
     */
    public CameraCapturers(MilatroCall call, LinkedList<IceServer> iceServers, VideoDimensions videoSettings) {
        this.call = call;
        this.iceServers = iceServers;
        this.videoSettings = videoSettings;
        this.observer = new CallSignalingListener(call);
    }

    /**
     * Outgoing-call form, with the observer the call start reply made.
     */
    public CameraCapturers(MilatroCall call, LinkedList<IceServer> iceServers, Observer observer) {
        this.call = call;
        this.iceServers = iceServers;
        // Takes the capture size from the call itself, while the incoming form is handed one.
        this.videoSettings = call.videoSettings;
        this.observer = observer;
    }

    /**
     * Maps each IceServer to the WebRTC form in list order; a null list gives an empty one, and
     * start then configures no STUN/TURN servers.
     */
    public static List<PeerConnection.IceServer> buildIceServers(LinkedList<IceServer> servers) {
        List<PeerConnection.IceServer> list = new ArrayList<>();
        if (servers != null) {
            for (IceServer s : servers) {
                list.add(PeerConnection.IceServer.builder(s.urls).setUsername(s.username).setPassword(s.credential).createIceServer());
            }
        }
        return list;
    }

    /**
     * The front camera when there is one, else the first camera.
     */
    public static VideoCapturer createCapturer(Context context) {
        // The false argument asks the Camera1 enumerator for capture without textures.
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        String[] names = enumerator.getDeviceNames();
        // For example, with devices [A, B] where only B faces front, chosen starts as A and the
        // loop switches it to B; with no devices chosen stays null and is still passed to
        // createCapturer.
        String chosen = names.length > 0 ? names[0] : null;
        for (String name : names) {
            if (enumerator.isFrontFacing(name)) {
                chosen = name;
                break;
            }
        }
        return enumerator.createCapturer(chosen, null);
    }

    /**
     * Builds the peer connection and local media, then lets NegotiationTask mark the call ready and,
     * when createOffer, make the offer.
     */
    public void start(final boolean createOffer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Once the connection exists a second start does nothing, so the media is not
                // built twice.
                if (peerConnection != null) {
                    return;
                }
                Context context = call.getClient().getContext();
                WebRtcManager manager = WebRtcManager.getInstance(context);
                PeerConnection.RTCConfiguration conf = new PeerConnection.RTCConfiguration(buildIceServers(iceServers));
                // MAXBUNDLE and REQUIRE put all media and RTCP on one transport; continual
                // gathering keeps collecting candidates as networks change, and TCP candidates are
                // not gathered.
                conf.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                peerConnection = manager.createPeerConnection(conf, new PeerObserver(call));

                PeerConnectionFactory factory = WebRtcManager.factory;
                // The current time in each id gives every start fresh stream and track ids.
                localStream = factory.createLocalMediaStream("ARDAMS" + System.currentTimeMillis());
                MediaConstraints audioConstraints = new MediaConstraints();
                audioSource = factory.createAudioSource(audioConstraints);
                localAudioTrack = factory.createAudioTrack("ARDAMSa0" + System.currentTimeMillis(), audioSource);
                // Audio starts in the call's current mute state.
                localAudioTrack.setEnabled(!call.isMute());
                localStream.addTrack(localAudioTrack);
                // A voice call gets no camera track here; setup adds one if the call later becomes
                // a video call.
                if (call.isVideoCall()) {
                    addVideo(context);
                }
                peerConnection.addStream(localStream);
                // onLocalMedia is submitted to the client executor before NegotiationTask;
                // remoteSet false marks this as the ready step rather than a freshly set local
                // description.
                call.getClient().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        call.onLocalMedia();
                    }
                });
                call.getClient().getExecutor().execute(new NegotiationTask(new PeerContext(call, false, createOffer), call.getClient()));
            }
        });
    }

    private void addVideo(Context context) {
        // setup can call this again, so an existing camera track is kept and no second one is
        // made.
        if (localVideoTrack != null) {
            return;
        }
        PeerConnectionFactory factory = WebRtcManager.factory;
        videoCapturer = createCapturer(context);
        videoSource = factory.createVideoSource(videoCapturer.isScreencast());
        // Frames are captured on a thread named CaptureThread that shares WebRtcManager's EGL
        // context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", WebRtcManager.eglContext);
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        // For example, videoSettings of 1280x720 captures at 1280x720 and 30 fps, while null
        // videoSettings gives 640x480 at 30 fps.
        int width = videoSettings != null ? videoSettings.width : 640;
        int height = videoSettings != null ? videoSettings.height : 480;
        videoCapturer.startCapture(width, height, 30);
        localVideoTrack = factory.createVideoTrack("ARDAMSv0" + System.currentTimeMillis(), videoSource);
        // The stream must be (re)added to the connection after this: start adds it next, and setup
        // re-adds it.
        localStream.addTrack(localVideoTrack);
    }

    /**
     * Re-runs media setup after the call became a video call: the camera track is added to the
     * local stream, and when createOffer a new offer (restarting ICE when asked) is made.
     */
    public void setup(final boolean createOffer, final boolean iceRestart) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Before start has built the connection there is nothing to renegotiate, and the
                // task is dropped.
                if (peerConnection == null) {
                    return;
                }
                if (call.isVideoCall() && localVideoTrack == null) {
                    // Removing and re-adding the stream hands the connection the stream with its
                    // new video track.
                    peerConnection.removeStream(localStream);
                    addVideo(call.getClient().getContext());
                    peerConnection.addStream(localStream);
                }
                if (createOffer) {
                    MediaConstraints constraints = new MediaConstraints();
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                    // Audio is always requested; video is requested only when the call is a video
                    // call.
                    constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", call.isVideoCall() ? "true" : "false"));
                    // run() is called directly because this already runs on the executor that
                    // OfferTask expects.
                    new OfferTask(CameraCapturers.this, new SessionParams(iceRestart, call), constraints).run();
                }
            }
        });
    }

    public void handleOffer(MilatroCall call, JSONObject descriptionJson) throws JSONException {
        // Takes the same path as any remote description, so an offer here is answered once it is
        // set.
        setRemoteDescription(call, descriptionJson);
    }

    /**
     * A queued signal: a description when it carries "sdp", else a candidate.
     */
    public void handleJson(JSONObject json) throws JSONException {
        // A JSON with both keys is treated as a description, and one with neither key is ignored.
        if (json.has("sdp")) {
            setRemoteDescription(call, json);
        } else if (json.has("candidate")) {
            addCandidate(json);
        }
    }

    /**
     * Applies {"type","sdp"}; a remote offer is answered once it is set.
     */
    public void setRemoteDescription(MilatroCall call, JSONObject json) throws JSONException {
        // A missing type is read as an offer, so {"sdp": ...} alone is applied and answered; a
        // missing sdp throws on the caller's thread before anything is queued.
        String type = json.optString("type", "offer");
        final SessionDescription sd = new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), json.getString("sdp"));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    // The callback carries the type so that its onSetSuccess knows whether an
                    // answer must follow.
                    peerConnection.setRemoteDescription(new SdpCallback(CameraCapturers.this, false, sd.type), sd);
                }
            }
        });
    }

    /**
     * {"sdpMid","sdpMLineIndex","candidate"}; held until the remote description is set.
     */
    public void addCandidate(JSONObject json) throws JSONException {
        // Parsed on the caller's thread, so a malformed candidate throws before anything is
        // queued.
        final IceCandidate candidate = new IceCandidate(json.getString("sdpMid"), json.getInt("sdpMLineIndex"), json.getString("candidate"));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection == null) {
                    return;
                }
                // The connection takes candidates only once a remote description is in place,
                // hence the holding list.
                if (remoteDescriptionSet) {
                    peerConnection.addIceCandidate(candidate);
                } else {
                    pendingCandidates.add(candidate);
                }
            }
        });
    }

    /**
     * Called by SdpCallback on this executor once a remote description is in place.
     */
    void onRemoteDescriptionSet() {
        // This runs on the executor, so no addCandidate task can fall between setting the flag and
        // the flush; any later candidate goes straight in.
        remoteDescriptionSet = true;
        for (IceCandidate c : pendingCandidates) {
            peerConnection.addIceCandidate(c);
        }
        pendingCandidates.clear();
    }

    /**
     * Once remote media is there, the call's mute and video flags are applied to the local tracks,
     * and a restart round is over.
     */
    public void handleRemoteSession(final SessionParams params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(!call.isMute());
                }
                if (localVideoTrack != null) {
                    localVideoTrack.setEnabled(call.isVideoEnabled());
                }
                // Clearing iceRestart ends the restart round, so a later OfferTask with the same
                // params does not ask for new ICE credentials.
                if (params != null) {
                    params.iceRestart = false;
                }
            }
        });
    }

    public void setMute(final boolean mute) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Muting disables the audio track rather than removing it; before start, or after
                // release with media, this does nothing.
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(!mute);
                }
            }
        });
    }

    public void setVideoEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (localVideoTrack != null) {
                    localVideoTrack.setEnabled(enable);
                }
            }
        });
    }

    /**
     * With no connection the request is dropped and this method never calls the callback.
     */
    public void getStats(final RTCStatsCollectorCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    peerConnection.getStats(callback);
                }
            }
        });
    }

    /**
     * Drops the observer at once, so later events are not sent, then closes the connection and,
     * when releaseMedia, stops the camera and disposes the local sources.
     */
    public void release(final boolean releaseMedia) {
        // Nulled on the caller's thread, ahead of any work already queued on the executor.
        observer = null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null) {
                    // Nulling the connection makes every later queued task that checks it skip.
                    peerConnection.dispose();
                    peerConnection = null;
                }
                // Without releaseMedia the connection is gone but the camera and sources stay.
                if (releaseMedia) {
                    if (videoCapturer != null) {
                        try {
                            // stopCapture can block; an interrupt is flagged again on the executor
                            // thread, and disposal goes on.
                            videoCapturer.stopCapture();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        videoCapturer.dispose();
                        videoCapturer = null;
                    }
                    if (surfaceTextureHelper != null) {
                        surfaceTextureHelper.dispose();
                        surfaceTextureHelper = null;
                    }
                    if (videoSource != null) {
                        videoSource.dispose();
                        videoSource = null;
                    }
                    if (audioSource != null) {
                        audioSource.dispose();
                        audioSource = null;
                    }
                    if (localStream != null) {
                        localStream.dispose();
                        localStream = null;
                    }
                    // With the tracks null, setMute, setVideoEnabled and handleRemoteSession skip
                    // them from then on.
                    localAudioTrack = null;
                    localVideoTrack = null;
                }
            }
        });
    }
}
