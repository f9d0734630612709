/*
 * Tracks one call's state between two sources. The app's action methods check the client and queue
 * a task. The signalling handlers call the on... methods, which map server codes to
 * SignalingState, move callStatus and the ready flags, and end the call through hangup. For an
 * incoming call, the caller's device id is read from the request stored under callId before
 * ringing or answering. That id forms the callId + sessionId key under which queued signals and a
 * parked remote description are kept. startMedia builds the capturers from that request's ICE
 * servers when none exist and starts two stats timers; the mute, video, camera and view methods
 * act on the capturers when present.
 */
package com.milatro.call;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideo;
import com.milatro.video.VideoDimensions;

import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import org.webrtc.SurfaceViewRenderer;

import app.call.video.WebRtcManager;
import app.call.webrtc.AnswerCallTask;
import app.call.webrtc.CameraCapturers;
import app.call.webrtc.EndCallTask;
import app.call.webrtc.QueuedMessage;
import app.call.webrtc.RejectCallTask;
import app.call.webrtc.RingTask;
import app.call.webrtc.SessionParams;
import app.call.webrtc.SetListenerTask;
import app.call.webrtc.StartCallTask;
import app.call.webrtc.StatsRecord;
import app.call.webrtc.StatsTimerTask;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

/**
 * One peer-to-peer call over the client socket. The actions (make, ring, answer, reject, hang up)
 * are queued as tasks on the client's executor and return at once; results come back through the
 * listener. Descriptions and candidates travel as CALL_SDP_CANDIDATE packets; signals that arrive
 * before the call can apply them are stored on the client under callId + sessionId, sessionId
 * being the device id of the other side.
 */
public class MilatroCall {
    /**
     * Set at construction for an incoming call; for an outgoing call it stays null until
     * setCallId. It keys the client's call, request, queued-signal and SDP maps.
     */
    public String callId;
    public String from;
    public String fromAlias;
    public String to;
    public String toAlias;
    public String custom;
    public String customDataFromYourServer;

    /**
     * When null, every action method throws through checkClient.
     */
    public MilatroClient client;
    public MilatroCallListener listener;
    public int requestId;
    /**
     * 0 before any answer, 180 ringing, 200 answered, 1000 media connected, 486/603 busy or
     * rejected, 487 ended here.
     */
    public int callStatus;
    /**
     * Null until the first remote status or setSignalingState; isEnded compares it with ENDED.
     */
    public SignalingState signalingState;
    /**
     * Device id of the other side, null until looked up. The signal key joins it to callId: callId
     * "c1" with sessionId "d7" gives "c1d7", and with "" it gives just "c1".
     */
    public String sessionId;

    /**
     * Null until startMedia builds it or setWebRtc sets it; each media method checks for null and
     * does nothing without it.
     */
    public CameraCapturers cameraCapturers;
    /**
     * Handed to CameraCapturers when startMedia builds them.
     */
    public VideoDimensions videoSettings = new VideoDimensions(640, 480);
    /**
     * renderRemoteView draws only its first video track.
     */
    public MediaStream remoteStream;
    public SessionParams sessionParams;

    /**
     * Decides whether takeCallerDevice looks anything up and how isAnsweredRemotely reads the
     * state.
     */
    public boolean incoming;
    public boolean videoCall;
    public boolean muted;
    public boolean videoEnabled = true;
    public boolean answeredElsewhere;
    /**
     * Set when the other side answers (200); together with remoteMediaReady it drives isReady.
     */
    public boolean answeredRemotely;
    public boolean remoteMediaReady;
    /**
     * Set by answer when signals for callId + sessionId are already queued on the client.
     */
    public boolean hasPendingSignals;
    public boolean mediaConnected;
    public boolean offerReady;
    public boolean answerReady;
    public boolean remoteSdp;
    public boolean ringing;
    public boolean sdpSent;
    public boolean notified;
    public boolean peerToPeerCall;
    public boolean fromExternal;
    public boolean toExternal;
    public boolean externalCall;
    public boolean onHold;
    /**
     * Guards onCallEnded so the listener hears ENDED at most once.
     */
    public boolean endNotified;

    public StatsTimerTask statsTask;
    /**
     * Both timers are created on daemon threads, so they do not keep the process alive.
     */
    public Timer statsTimer;
    public StatsRecord checkTask;
    public Timer checkTimer;
    public long lastBytesReceived;
    public int staleCount;
    public JSONArray statsRecords = new JSONArray();

    /**
     * Both renderers are created lazily by getLocalView and getRemoteView and reused afterwards.
     */
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;

    /**
     * Outgoing call from one number to another; it gets its callId from the call start reply.
     */
    public MilatroCall(MilatroClient client, String from, String to) {
        this.client = client;
        this.from = from;
        this.to = to;
        this.incoming = false;
    }

    /**
     * Incoming call: it is registered under its callId at once, so signals for it can be stored.
     */
    public MilatroCall(MilatroClient client, String callId, String from, String to) {
        this.client = client;
        this.callId = callId;
        this.from = from;
        this.to = to;
        this.incoming = true;
        // Registering at once lets the signalling handlers find this call by its callId before the
        // app acts on it. The outgoing constructor registers nothing.
        client.getCallsByCallId().put(callId, this);
    }

    private void checkClient() {
        if (client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
    }

    // ---- actions ----

    public void makeCall() {
        checkClient();
        // Returns at once; the result arrives through the listener once the task runs on the
        // executor.
        client.getExecutor().execute(new StartCallTask(this));
    }

    public void ringing(StatusListener listener) {
        checkClient();
        // The caller's device has to be known before the task runs, since the task's signals are
        // keyed by callId + sessionId.
        takeCallerDevice();
        client.getExecutor().execute(new RingTask(this, listener));
    }

    public void answer() {
        checkClient();
        takeCallerDevice();
        // Both parts must be non-null, or the key would contain "null".
        if (callId != null && sessionId != null) {
            hasPendingSignals = client.getQueuedMessages().containsKey(callId + sessionId);
        }
        client.getExecutor().execute(new AnswerCallTask(this));
    }

    public void reject() {
        checkClient();
        client.getExecutor().execute(new RejectCallTask(this));
    }

    public void hangup() {
        checkClient();
        client.getExecutor().execute(new EndCallTask(this));
    }

    /**
     * An incoming call's signals come from the caller's device, named in the stored request.
     */
    private void takeCallerDevice() {
        // Runs only for an incoming call whose sessionId is still unknown and whose callId is set,
        // so a known sessionId is never replaced.
        if (!incoming || sessionId != null || callId == null) {
            return;
        }
        JsonPacket request = client.getRequestsByKey().get(callId);
        if (request != null) {
            request.parseJson();
            sessionId = request.optString("deviceId", "");
        } else {
            // Without a stored request the id becomes "", which ends further lookups and makes the
            // signal key just callId.
            sessionId = "";
        }
    }

    /**
     * Restarts ICE with a new offer when media has gone stale.
     */
    public void reconnect() {
        // Does nothing until capturers exist.
        if (cameraCapturers != null) {
            cameraCapturers.setup(true, true);
        }
    }

    /**
     * Builds and starts the capturers, when ringing has not, from the ICE servers of the stored
     * request, and starts the stats timers.
     */
    public void startMedia() {
        // Set even when no capturers can be built below.
        mediaConnected = true;
        // Capturers are built only when ringing or an earlier call has not already made them and a
        // request is stored under callId. If no request is stored, only the stats timers start.
        if (cameraCapturers == null && callId != null) {
            JsonPacket request = client.getRequestsByKey().get(callId);
            if (request != null) {
                request.parseJson();
                java.util.LinkedList<app.call.webrtc.IceServer> servers = new java.util.LinkedList<>();
                try {
                    JSONArray iceServersJson = request.json != null ? request.json.optJSONArray("iceServers") : null;
                    if (iceServersJson != null) {
                        for (int i = 0; i < iceServersJson.length(); i++) {
                            JSONObject e = iceServersJson.getJSONObject(i);
                            // A missing "urls" throws and ends the loop, so the capturers get the
                            // servers read before that entry. "username" and "credential" default
                            // to "".
                            servers.add(new app.call.webrtc.IceServer(e.getString("urls"), e.optString("username", ""), e.optString("credential", "")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cameraCapturers = new CameraCapturers(this, servers, videoSettings);
                cameraCapturers.start(false);
            }
        }
        startStats();
    }

    private void startStats() {
        // Each timer is created once, so repeated calls (an answer, then media ready) do not
        // schedule twice.
        if (statsTimer == null) {
            statsTimer = new Timer("call-stats", true);
            statsTask = new StatsTimerTask(this);
            // First run after 5 s, then every 5 s.
            statsTimer.schedule(statsTask, 5000, 5000);
        }
        if (checkTimer == null) {
            checkTimer = new Timer("call-stats-record", true);
            checkTask = new StatsRecord(this);
            // First run after 1 s, then every 10 s.
            checkTimer.schedule(checkTask, 1000, 10000);
        }
    }

    /**
     * Tells the other side, through the server, that this side's media is set up.
     */
    public void sendMediaReady() {
        int reqId;
        // The id comes from the counter shared by every request, taken under its lock so
        // concurrent requests never get the same number.
        synchronized (CallbackRegistry.lock) {
            reqId = ++CallbackRegistry.requestCounter;
        }
        JsonPacket packet = new JsonPacket(PacketType.CALL_INFO);
        packet.put("requestId", (Object) Integer.valueOf(reqId));
        packet.put("callId", (Object) callId);
        JSONObject info = new JSONObject();
        try {
            info.put("type", "mediaReady");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("info", info);
        // Without a socket the packet is dropped.
        if (client.getSocket() != null) {
            client.getSocket().send(packet);
        }
    }

    // ---- events from the server, for the signalling handlers ----

    /**
     * A status the other side reported for this call (180/183 ringing, 200 answered, 486/603 busy,
     * any other code from 400 ended). An answer applies the description stored so far.
     */
    public void onRemoteSignalingState(int code, String reason) {
        // Codes below 400 other than 180, 183 and 200 (for example 100) are reported as CALLING.
        SignalingState state = SignalingState.CALLING;
        if (code == 180 || code == 183) {
            state = SignalingState.RINGING;
        } else if (code == 200) {
            state = SignalingState.ANSWERED;
        } else if (code == 486 || code == 603) {
            state = SignalingState.BUSY;
        } else if (code >= 400) {
            state = SignalingState.ENDED;
        }
        // callStatus only advances while it is below 200, and only for codes below 400. For
        // example, 180 moves 0 to 180, then 183 moves it to 183; a later 180 after 200 leaves it
        // at 200.
        if (code < 400 && callStatus < 200) {
            callStatus = code;
        }
        signalingState = state;
        if (listener != null) {
            listener.onSignalingStateChange(this, state, reason == null ? "" : reason, code, reason == null ? "" : reason);
        }
        // applyStoredSdp runs before startMedia, so it acts only if capturers already exist;
        // otherwise the description stays parked under its key.
        if (code == 200) {
            answeredRemotely = true;
            callStatus = 200;
            applyStoredSdp();
            startMedia();
        } else if (code >= 400) {
            // The server already knows: 487 makes the end task send nothing back.
            callStatus = (code == 486 || code == 603) ? code : 487;
            // Queues EndCallTask; the listener has already heard BUSY or ENDED above.
            hangup();
        }
    }

    /**
     * The other side's media is set up: a description stored while waiting is applied.
     */
    public void onRemoteMediaReady() {
        remoteMediaReady = true;
        // Has no effect until capturers exist and a description is parked.
        applyStoredSdp();
    }

    /**
     * The other side hung up.
     */
    public void onRemoteEnded() {
        // 487 is the same value the remote-end branch of onRemoteSignalingState uses before it
        // hangs up.
        callStatus = 487;
        hangup();
    }

    /**
     * Another device of this user answered or rejected the incoming call.
     */
    public void onHandledOnAnotherDevice(SignalingState state, String reason) {
        // Set before the listener runs, so the listener and the end task both see it.
        answeredElsewhere = true;
        if (listener != null) {
            listener.onHandledOnAnotherDevice(this, state, reason);
        }
        hangup();
    }

    public void onCallInfo(JSONObject info) {
        // A "mediaReady" info is handled here and never reaches the listener; a null info goes to
        // the listener.
        if (info != null && "mediaReady".equals(info.optString("type"))) {
            onRemoteMediaReady();
            return;
        }
        if (listener != null) {
            listener.onCallInfo(this, info);
        }
    }

    private void applyStoredSdp() {
        // All three are needed to build the key and apply the description.
        if (callId == null || sessionId == null || cameraCapturers == null) {
            return;
        }
        // remove takes it off the client, so it is applied at most once. If sdp.data fails to
        // parse, it is lost.
        QueuedMessage sdp = client.getSdpMessages().remove(callId + sessionId);
        if (sdp != null) {
            try {
                cameraCapturers.setRemoteDescription(this, new JSONObject(sdp.data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Run by EndCallTask last: the listener hears ENDED once.
     */
    public void onCallEnded() {
        if (endNotified) {
            return;
        }
        endNotified = true;
        if (listener != null) {
            listener.onSignalingStateChange(this, SignalingState.ENDED, "Ended", -1, "");
        }
    }

    public void onMediaError(String message) {
        if (listener != null) {
            // -3 is the code this class gives media errors.
            listener.onError(this, -3, message);
        }
    }

    /**
     * Local media exists: the listener may take the local view now.
     */
    public void onLocalMedia() {
        if (listener != null) {
            listener.onLocalStream(this);
        }
    }

    // ---- media ----

    public void mute(boolean mute) {
        // Recorded even without capturers; isMute returns this field.
        this.muted = mute;
        if (cameraCapturers != null) {
            cameraCapturers.setMute(mute);
        }
    }

    public boolean isMute() {
        return muted;
    }

    public void enableVideo(boolean enable) {
        this.videoEnabled = enable;
        if (cameraCapturers != null) {
            cameraCapturers.setVideoEnabled(enable);
        }
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void switchCamera(final StatusListener callback) {
        // With no capturers, or a capturer that is not a CameraVideoCapturer, nothing happens and
        // the callback is never called.
        if (cameraCapturers != null && cameraCapturers.videoCapturer instanceof org.webrtc.CameraVideoCapturer) {
            ((org.webrtc.CameraVideoCapturer) cameraCapturers.videoCapturer).switchCamera(new app.call.video.CameraSwitchAdapter(null, callback));
        }
    }

    public SurfaceViewRenderer getLocalView() {
        if (localRenderer == null) {
            localRenderer = new SurfaceViewRenderer(client.getContext());
        }
        return localRenderer;
    }

    public SurfaceViewRenderer getRemoteView() {
        if (remoteRenderer == null) {
            remoteRenderer = new SurfaceViewRenderer(client.getContext());
        }
        return remoteRenderer;
    }

    public void renderLocalView(boolean overlay) {
        renderLocalView(overlay, MilatroVideo.ScalingType.SCALE_ASPECT_FILL);
    }

    public void renderLocalView(boolean overlay, MilatroVideo.ScalingType scalingType) {
        // Needs a local video track; the one-argument overload uses SCALE_ASPECT_FILL.
        if (cameraCapturers != null && cameraCapturers.localVideoTrack != null) {
            WebRtcManager.getInstance(client.getContext()).attachRenderer(cameraCapturers.localVideoTrack, getLocalView(), overlay, scalingType);
        }
    }

    public void renderRemoteView(boolean overlay) {
        renderRemoteView(overlay, MilatroVideo.ScalingType.SCALE_ASPECT_FILL);
    }

    public void renderRemoteView(boolean overlay, MilatroVideo.ScalingType scalingType) {
        // Only the first video track of the remote stream is drawn.
        if (remoteStream != null && remoteStream.videoTracks.size() > 0) {
            WebRtcManager.getInstance(client.getContext()).attachRenderer(remoteStream.videoTracks.get(0), getRemoteView(), overlay, scalingType);
        }
    }

    /**
     * Sums the inbound RTP figures of the peer connection; nothing is reported without one.
     */
    public void getStats(final CallStatsListener callStatsListener) {
        // Without capturers or a listener no stats are collected, so the listener hears nothing.
        if (cameraCapturers == null || callStatsListener == null) {
            return;
        }
        cameraCapturers.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport report) {
                MilatroCallStats stats = new MilatroCallStats();
                // The report time is in microseconds; dividing by 1000 gives milliseconds, so
                // 2,500,000 µs becomes 2500.
                stats.timeStamp = (long) (report.getTimestampUs() / 1000);
                // Figures are summed over every inbound-rtp entry. For example, an audio stream
                // with 1000 bytes and a video stream with 50000 bytes give 51000.
                for (RTCStats s : report.getStatsMap().values()) {
                    if (!"inbound-rtp".equals(s.getType())) {
                        continue;
                    }
                    Map<String, Object> m = s.getMembers();
                    stats.callBytesReceived += number(m.get("bytesReceived"));
                    stats.callPacketsReceived += number(m.get("packetsReceived"));
                    stats.callPacketsLost += number(m.get("packetsLost"));
                }
                callStatsListener.onCallStats(stats);
            }
        });
    }

    private static int number(Object value) {
        // A non-numeric or missing member counts as 0; other numbers are cut to int.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    // ---- state ----

    public MilatroClient getClient() {
        return client;
    }

    public Context getContext() {
        return client.getContext();
    }

    public CameraCapturers getCameraCapturers() {
        return cameraCapturers;
    }

    /**
     * Returns the same object as getCameraCapturers.
     */
    public CameraCapturers getWebRtc() {
        return cameraCapturers;
    }

    public void setWebRtc(CameraCapturers webRtc) {
        this.cameraCapturers = webRtc;
    }

    public void setCallListener(MilatroCallListener listener) {
        // Going through the executor orders the change after tasks already queued; without a
        // client the listener is set directly.
        if (client != null) {
            client.getExecutor().execute(new SetListenerTask(this, listener));
        } else {
            this.listener = listener;
        }
    }

    public MilatroCallListener getCallListener() {
        return listener;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The device id and sessionId are the same field.
     */
    public String getDeviceId() {
        return sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.sessionId = deviceId;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public SignalingState getState() {
        return signalingState;
    }

    public void setSignalingState(SignalingState signalingState) {
        this.signalingState = signalingState;
    }

    public boolean isEnded() {
        return signalingState == SignalingState.ENDED;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    public void setRemoteStream(MediaStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public MediaStream getRemoteStream() {
        return remoteStream;
    }

    public boolean isOfferReady() {
        return offerReady;
    }

    public void setOfferReady(boolean offerReady) {
        this.offerReady = offerReady;
    }

    public boolean isAnswerReady() {
        return answerReady;
    }

    public void setAnswerReady(boolean answerReady) {
        this.answerReady = answerReady;
    }

    public boolean hasRemoteSdp() {
        return remoteSdp;
    }

    public void setRemoteSdp(boolean remoteSdp) {
        this.remoteSdp = remoteSdp;
    }

    /**
     * The call is answered as the server sees it: by the callee for an outgoing call, by this
     * device for an incoming one.
     */
    public boolean isAnsweredRemotely() {
        // For an incoming call this is true once callStatus is 200 (answered) or 1000 (media
        // connected).
        if (incoming) {
            return callStatus == 200 || callStatus == 1000;
        }
        return answeredRemotely;
    }

    /**
     * An outgoing call may apply the callee's description once the callee answered or reported
     * its media ready.
     */
    public boolean isReady() {
        return answeredRemotely || remoteMediaReady;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void setSdpSent(boolean sdpSent) {
        this.sdpSent = sdpSent;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setPeerToPeerCall(boolean peerToPeerCall) {
        this.peerToPeerCall = peerToPeerCall;
    }

    public boolean isPeerToPeerCall() {
        return peerToPeerCall;
    }

    public void setFromExternal(boolean fromExternal) {
        this.fromExternal = fromExternal;
    }

    public void setToExternal(boolean toExternal) {
        this.toExternal = toExternal;
    }

    public void setExternalCall(boolean externalCall) {
        this.externalCall = externalCall;
    }

    /**
     * An outgoing call to a phone number outside the app.
     */
    public boolean isAppToPhoneCall() {
        // True only for an outgoing call whose callee is outside the app.
        return !incoming && toExternal;
    }

    /**
     * An incoming call from a phone number outside the app.
     */
    public boolean isPhoneToAppCall() {
        // Either flag marks the caller as outside the app.
        return incoming && (fromExternal || externalCall);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromAlias() {
        return fromAlias;
    }

    public void setFromAlias(String fromAlias) {
        this.fromAlias = fromAlias;
    }

    public String getToAlias() {
        return toAlias;
    }

    public void setToAlias(String toAlias) {
        this.toAlias = toAlias;
    }

    public String getCustomData() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCustomDataFromYourServer() {
        return customDataFromYourServer;
    }

    public void setCustomDataFromYourServer(String customDataFromYourServer) {
        this.customDataFromYourServer = customDataFromYourServer;
    }

    // ---- types ----

    public static class MilatroCallStats {
        public int callPacketsReceived;
        public int callPacketsLost;
        public int callBytesReceived;
        public long timeStamp;
    }

    public interface CallStatsListener {
        void onCallStats(MilatroCallStats callStats);
    }

    public interface MilatroCallListener {

        void onCallInfo(MilatroCall call, JSONObject jsonObject);

        void onError(MilatroCall call, int code, String message);

        void onHandledOnAnotherDevice(MilatroCall call, SignalingState state, String reason);

        void onMediaStateChange(MilatroCall call, MediaState state);

        void onLocalStream(MilatroCall call);

        void onRemoteStream(MilatroCall call);

        void onSignalingStateChange(MilatroCall call, SignalingState state, String reason, int sipResponseCode, String sipResponseMessage);
    }

    public enum MediaState {
        CONNECTED(0),
        DISCONNECTED(1);

        /**
         * The numeric code of each state, from 0 upward in declaration order.
         */
        public final short value;

        MediaState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return this.value;
        }
    }

    /**
     * CALLING 0 through ENDED 4; onRemoteSignalingState picks the state from the server's code.
     */
    public enum SignalingState {
        CALLING(0),
        RINGING(1),
        ANSWERED(2),
        BUSY(3),
        ENDED(4);

        public final short value;

        SignalingState(int value) {
            this.value = (short) value;
        }

        public short getValue() {
            return this.value;
        }
    }
}
