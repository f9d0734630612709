/*
 * Wraps one WebRTC peer connection and its media for a single track, either local media that is
 * published or a remote stream that is subscribed to. create() asks the shared WebRtcManager to
 * add local media for this track, and publish() or subscribe() then builds a peer connection whose
 * events go to a PeerObserver and whose offer goes to an SdpHandler, both bound to this track. ICE
 * candidates pass through addIceCandidate, which holds them in candidatesQueue until both the
 * localSDPSet and remoteSDPSet flags have been set from outside. Rendering needs getView() and a
 * manager first, and release() disposes the native objects and clears their fields.
 */
package com.milatro.video;

import app.core.util.text.StringBuilders;
import app.call.webrtc.CameraCapturers;
import app.call.webrtc.IceCandidate2;
import app.call.video.CameraSwitchAdapter;
import app.call.video.PeerObserver;
import app.call.video.SdpHandler;
import app.call.video.WebRtcManager;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class MilatroVideoTrack {
    public MilatroClient client;
    public MediaStream mediaStream;
    public String localId;
    public String pcId;
    public String id;
    public String roomId;
    public String userId;
    public boolean isLocal;
    public boolean isPlayer = false;
    public Listener listener;
    public VideoTrack localVideoTrack;
    public AudioTrack localAudioTrack;
    public VideoSource videoSource;
    public AudioSource audioSource;
    public SurfaceViewRenderer renderer;
    public PeerConnection peerConnection;
    /**
     * Holds candidates that arrive before both descriptions are set; addIceCandidate drains it in
     * arrival order.
     */
    public LinkedBlockingQueue<IceCandidate2> candidatesQueue = new LinkedBlockingQueue<>();
    /**
     * Both flags start false and change only through their setters; addIceCandidate reads them
     * together.
     */
    public boolean localSDPSet;
    public boolean remoteSDPSet;
    public WebRtcManager videoFactory;
    public VideoCapturer videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    /**
     * audio and video default to true and decide the OfferToReceive values in publishOrSubscribe;
     * screen is only stored and returned here.
     */
    public boolean audio = true;
    public boolean video = true;
    public boolean screen = false;

    /**
     * Publishing and subscribing differ only in whether mediaStream is added; both create a new
     * peer connection, store it in peerConnection and always send an offer.
     */
    private void publishOrSubscribe(Context context, boolean publish) {
        PeerConnection.RTCConfiguration conf = new PeerConnection.RTCConfiguration(CameraCapturers.buildIceServers(MilatroVideo.iceServers));
        conf.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        // Gathering continues after the offer, so candidates can keep arriving long after the
        // descriptions are set; TCP candidates are not gathered.
        conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        videoFactory = WebRtcManager.getInstance(context);
        peerConnection = videoFactory.createPeerConnection(conf, new PeerObserver(this));
        // Publishing needs mediaStream to be set beforehand; a subscriber adds nothing, so its
        // offer only asks to receive.
        if (publish) {
            peerConnection.addStream(mediaStream);
        }

        // Each flag is written as the string "true" or "false"; for example audio=true,
        // video=false gives OfferToReceiveAudio=true and OfferToReceiveVideo=false.
        MediaConstraints mediaConstraints = new MediaConstraints();
        if (audio) {
            StringBuilders.addKeyValue("OfferToReceiveAudio", "true", mediaConstraints.mandatory);
        } else {
            StringBuilders.addKeyValue("OfferToReceiveAudio", "false", mediaConstraints.mandatory);
        }

        if (video) {
            StringBuilders.addKeyValue("OfferToReceiveVideo", "true", mediaConstraints.mandatory);
        } else {
            StringBuilders.addKeyValue("OfferToReceiveVideo", "false", mediaConstraints.mandatory);
        }
        // The offer's result goes to an SdpHandler bound to this track, the same handler type that
        // setLocalDescription and setRemoteDescription pass on to the connection.
        peerConnection.createOffer(new SdpHandler(this, true), mediaConstraints);
    }

    public LinkedBlockingQueue<IceCandidate2> getCandidatesQueue() {
        return candidatesQueue;
    }

    public MilatroClient getClient() {
        return client;
    }

    public void setClient(MilatroClient client) {
        this.client = client;
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public void setPeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getPcId() {
        return pcId;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setLocalSDPSet(boolean sdpSet) {
        this.localSDPSet = sdpSet;
    }

    public void setRemoteSDPSet(boolean sdpSet) {
        this.remoteSDPSet = sdpSet;
    }

    public void setLocalVideoTrack(VideoTrack localVideoTrack) {
        this.localVideoTrack = localVideoTrack;
    }

    public void setLocalAudioTrack(AudioTrack localAudioTrack) {
        this.localAudioTrack = localAudioTrack;
    }

    public void setVideoSource(VideoSource videoSource) {
        this.videoSource = videoSource;
    }

    public void setAudioSource(AudioSource audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * Creates the renderer once and returns the same one on later calls, even with another
     * context; release() clears it, so the next call builds a new one.
     */
    public SurfaceViewRenderer getView(Context context) {
        if (renderer == null) {
            renderer = new SurfaceViewRenderer(context);
        }
        return renderer;
    }

    /**
     * Requires publish() or subscribe() to have run first, since peerConnection is only created
     * there.
     */
    public void setLocalDescription(SessionDescription sessionDescription, SdpHandler sdpHandler) {
        peerConnection.setLocalDescription(sdpHandler, sessionDescription);
    }

    public void setRemoteDescription(SessionDescription sessionDescription, SdpHandler sdpHandler) {
        peerConnection.setRemoteDescription(sdpHandler, sessionDescription);
    }

    /**
     * Shares this object's monitor with setIceCandidate. Once both flags are true, the queue is
     * drained before the new candidate, keeping arrival order: three candidates queued early, then
     * a fourth arriving after both flags are set, are added as 1, 2, 3, 4. Queued candidates are
     * applied only by a later call made after both flags are true.
     */
    public synchronized void addIceCandidate(IceCandidate2 candidate) {
        // Candidates are queued until both local and remote descriptions are set
        if (localSDPSet && remoteSDPSet) {
            while (!candidatesQueue.isEmpty()) {
                IceCandidate2 candidate2 = candidatesQueue.poll();
                setIceCandidate(candidate2);
            }
            setIceCandidate(candidate);
        } else {
            candidatesQueue.add(candidate);
        }
    }

    public synchronized void setIceCandidate(IceCandidate2 candidate) {
        // Copies the mid, line index and candidate string into the library's IceCandidate type.
        IceCandidate iceCandidate = new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.candidate);
        peerConnection.addIceCandidate(iceCandidate);
    }

    /**
     * Each field is nulled after disposal, so a second call skips what is already gone. The
     * capturer, its texture helper and the video source are touched only for local tracks.
     */
    public void release() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (isLocal) {
            if (videoCapturer != null) {
                try {
                    // Capture is stopped before the capturer is disposed; an interrupt is rethrown
                    // unchecked, which ends release() before the capturer, texture helper and
                    // video source are disposed.
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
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
        }
    }

    public void renderView(boolean fullscreen) {
        // Defaults to aspect-fit scaling.
        renderView(fullscreen, MilatroVideo.ScalingType.SCALE_ASPECT_FIT);
    }

    public void renderView(boolean fullscreen, MilatroVideo.ScalingType scalingType) {
        // Does nothing until a manager exists (from create(), publish() or subscribe()) and
        // getView() has made the renderer.
        if (videoFactory == null || renderer == null) return;
        if (isLocal) {
            videoFactory.attachRenderer(localVideoTrack, renderer, fullscreen, scalingType);
        } else {
            // A remote track shows only the first video track of its stream, and nothing while the
            // stream has none.
            if (mediaStream != null && mediaStream.videoTracks != null && mediaStream.videoTracks.size() > 0) {
                videoFactory.attachRenderer(mediaStream.videoTracks.get(0), renderer, fullscreen, scalingType);
            }
        }
    }

    /**
     * Hands this track itself and the options to the shared manager's addLocalMedia.
     */
    public void create(Context context, Options options) {
        videoFactory = WebRtcManager.getInstance(context);
        videoFactory.addLocalMedia(context, this, options);
    }

    public void publish(Context context) {
        publishOrSubscribe(context, true);
    }

    public void subscribe(Context context) {
        publishOrSubscribe(context, false);
    }

    /**
     * The flag is inverted: mute=true disables the audio track; without a local audio track this
     * does nothing.
     */
    public void mute(boolean mute) {
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(!mute);
        }
    }

    public void enableVideo(boolean enable) {
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(enable);
        }
    }

    public void switchCamera(final StatusListener statusListener) {
        // Only camera capturers can switch; for any other capturer or none, nothing happens and
        // statusListener is not called.
        if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraSwitchAdapter(this, statusListener));
        }
    }

    public void setVideoCapturer(VideoCapturer videoCapturer) {
        this.videoCapturer = videoCapturer;
    }

    public void setSurfaceTextureHelper(SurfaceTextureHelper surfaceTextureHelper) {
        this.surfaceTextureHelper = surfaceTextureHelper;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean audioEnabled() {
        return audio;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean videoEnabled() {
        return video;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }

    public boolean screenEnabled() {
        return screen;
    }

    /**
     * Plain holder passed to create(); flags default to false and dimensions to null, and the
     * setters return void, so calls cannot be chained.
     */
    public static class Options {
        public boolean audio;
        public boolean video;
        public boolean screen;
        public VideoDimensions videoDimensions;

        public void audio(boolean audio) {
            this.audio = audio;
        }

        public boolean audioEnabled() {
            return audio;
        }

        public void video(boolean video) {
            this.video = video;
        }

        public boolean videoEnabled() {
            return video;
        }

        public void screen(boolean screen) {
            this.screen = screen;
        }

        public boolean screenEnabled() {
            return screen;
        }

        public void videoDimensions(VideoDimensions videoDimensions) {
            this.videoDimensions = videoDimensions;
        }

        public VideoDimensions getVideoDimensions() {
            return videoDimensions;
        }
    }

    /**
     * The track only stores this listener; callers reach it through getListener().
     */
    public interface Listener {
        void onMediaAvailable();

        void onMediaStateChange(MediaState mediaState);
    }

    /**
     * Each state carries a short code, 0 for CONNECTED and 1 for DISCONNECTED, read through
     * getValue().
     */
    public static enum MediaState {
        CONNECTED(0), DISCONNECTED(1);
        public final short value;

        MediaState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return value;
        }
    }
}
