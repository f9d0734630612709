// Stand-in for WebRTC's org.webrtc.PeerConnection (WebRTC builds carry Android native libraries only).
// It runs the offer/answer state machine and ICE signalling without media: offers and answers are
// real SDP text (one m-line per kind, BUNDLE group, ICE credentials, ssrc/msid lines for the local
// tracks), setting descriptions moves the signalling state as the standard says, a local
// description gathers one loopback host candidate per m-line, a remote description announces its
// streams through onAddStream/onAddTrack, and once both descriptions and a remote candidate are in
// place ICE goes CHECKING then CONNECTED. Two of these in one process can complete a call's
// signalling flow with each other. Every callback runs on one signalling thread, as in WebRTC.
// getStats counts the packets that a live connection would carry at nominal rates.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        /**
         * No ICE server is ever contacted here: gathering yields only a loopback host candidate,
         * whereas WebRTC also gathers server-reflexive and relay candidates through these servers.
         */
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        /**
         * Not read anywhere: every m-line carries a=rtcp-mux whatever this says, and
         * tcpCandidatePolicy and continualGatheringPolicy have no effect either. No TCP candidate
         * is produced, and gathering happens once per new ufrag.
         */
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    // ---- engine ----

    private static final ExecutorService SIGNALING_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "webrtc-standin-signaling");
            t.setDaemon(true);
            return t;
        }
    });
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ICE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static int nextPort = 50000;
    private static final String CRLF = "\r\n";

    /** One m-line as parsed from, or written to, a description. */
    private static final class MediaLine {
        final String kind;
        final String mid;
        String direction = "sendrecv";
        final List<String[]> msids = new ArrayList<>(); // {streamId, trackId}

        MediaLine(String kind, String mid) {
            this.kind = kind;
            this.mid = mid;
        }

        boolean remoteSends() {
            return "sendrecv".equals(direction) || "sendonly".equals(direction);
        }
    }

    private final RTCConfiguration config;
    private final Observer observer;
    private final String[] videoCodecs;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String fingerprint;
    private final long sessionId;
    private int sessionVersion = 1;
    private String iceUfrag;
    private String icePwd;
    private String gatheredUfrag;
    private String remoteUfrag;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private List<MediaLine> remoteLines = new ArrayList<>();
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private long connectedAtMillis;
    private boolean closed;

    /**
     * Takes the video codec names to advertise, written one per payload type, whereas WebRTC
     * builds the connection around a native handle and negotiates its own codec list.
     */
    PeerConnection(RTCConfiguration config, Observer observer, String[] videoCodecs) {
        this.config = config;
        this.observer = observer;
        this.videoCodecs = videoCodecs;
        this.sessionId = Math.abs(RANDOM.nextLong() % 1000000000000000000L);
        // The fingerprint is 32 random bytes and not the hash of any certificate, so no DTLS
        // handshake could check it. WebRTC derives it from the certificate it generates.
        StringBuilder fp = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) fp.append(':');
            fp.append(String.format("%02X", RANDOM.nextInt(256)));
        }
        this.fingerprint = fp.toString();
        newIceCredentials();
    }

    private void newIceCredentials() {
        iceUfrag = randomString(4);
        icePwd = randomString(24);
    }

    private static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(ICE_CHARS.charAt(RANDOM.nextInt(ICE_CHARS.length())));
        return sb.toString();
    }

    private void post(Runnable r) {
        SIGNALING_THREAD.execute(r);
    }

    // ---- streams ----

    public boolean addStream(MediaStream stream) {
        synchronized (this) {
            if (closed || localStreams.contains(stream)) return false;
            localStreams.add(stream);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!closed) observer.onRenegotiationNeeded();
            }
        });
        return true;
    }

    public void removeStream(MediaStream stream) {
        synchronized (this) {
            localStreams.remove(stream);
        }
    }

    private synchronized boolean hasLocal(String kind) {
        for (MediaStream s : localStreams) {
            if ("audio".equals(kind) && !s.audioTracks.isEmpty()) return true;
            if ("video".equals(kind) && !s.videoTracks.isEmpty()) return true;
        }
        return false;
    }

    // ---- offer / answer ----

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("The PeerConnection is closed.");
                    return;
                }
                String receiveAudio = constraints == null ? null : constraints.find("OfferToReceiveAudio");
                String receiveVideo = constraints == null ? null : constraints.find("OfferToReceiveVideo");
                String restart = constraints == null ? null : constraints.find("IceRestart");
                if ("true".equals(restart)) {
                    newIceCredentials();
                }
                List<MediaLine> lines = new ArrayList<>();
                boolean audio = hasLocal("audio") || "true".equals(receiveAudio);
                boolean video = hasLocal("video") || "true".equals(receiveVideo);
                // A kind already negotiated stays in the offer so the m-line order never changes.
                for (MediaLine r : remoteLines) {
                    if ("audio".equals(r.kind)) audio = true;
                    if ("video".equals(r.kind)) video = true;
                }
                if (audio) lines.add(localLine("audio", "true".equals(receiveAudio) || !hasLocal("audio")));
                if (video) lines.add(localLine("video", "true".equals(receiveVideo) || !hasLocal("video")));
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(lines, true)));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("The PeerConnection is closed.");
                    return;
                }
                if (signalingState != SignalingState.HAVE_REMOTE_OFFER || remoteDescription == null) {
                    sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state.");
                    return;
                }
                List<MediaLine> lines = new ArrayList<>();
                for (MediaLine r : remoteLines) {
                    boolean receive = "sendrecv".equals(r.direction) || "sendonly".equals(r.direction);
                    lines.add(localLine(r.kind, receive, r.mid));
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(lines, false)));
            }
        });
    }

    private MediaLine localLine(String kind, boolean receive) {
        return localLine(kind, receive, kind);
    }

    private MediaLine localLine(String kind, boolean receive, String mid) {
        MediaLine line = new MediaLine(kind, mid);
        boolean send = hasLocal(kind);
        line.direction = send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
        synchronized (this) {
            for (MediaStream s : localStreams) {
                List<? extends MediaStreamTrack> tracks = "audio".equals(kind) ? s.audioTracks : s.videoTracks;
                for (MediaStreamTrack t : tracks) {
                    line.msids.add(new String[]{s.getId(), t.id()});
                }
            }
        }
        return line;
    }

    private String buildSdp(List<MediaLine> lines, boolean offer) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0").append(CRLF);
        sdp.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1").append(CRLF);
        sdp.append("s=-").append(CRLF);
        sdp.append("t=0 0").append(CRLF);
        StringBuilder group = new StringBuilder("a=group:BUNDLE");
        for (MediaLine l : lines) group.append(' ').append(l.mid);
        sdp.append(group).append(CRLF);
        StringBuilder wms = new StringBuilder("a=msid-semantic: WMS");
        synchronized (this) {
            for (MediaStream s : localStreams) wms.append(' ').append(s.getId());
        }
        sdp.append(wms).append(CRLF);
        long ssrc = 1000 + (sessionId % 100000) * 10;
        for (MediaLine l : lines) {
            boolean audio = "audio".equals(l.kind);
            StringBuilder payloads = new StringBuilder();
            List<String> rtpmaps = new ArrayList<>();
            // Audio offers opus alone at payload 111. Video gets the given names at payload types
            // 96, 98, 100 and so on, with no rtx, red or fec entries. This is a far shorter list
            // than WebRTC writes.
            if (audio) {
                payloads.append(" 111");
                rtpmaps.add("111 opus/48000/2");
            } else {
                int pt = 96;
                for (String codec : videoCodecs) {
                    payloads.append(' ').append(pt);
                    rtpmaps.add(pt + " " + codec + "/90000");
                    pt += 2;
                }
            }
            sdp.append("m=").append(l.kind).append(" 9 UDP/TLS/RTP/SAVPF").append(payloads).append(CRLF);
            sdp.append("c=IN IP4 0.0.0.0").append(CRLF);
            sdp.append("a=rtcp:9 IN IP4 0.0.0.0").append(CRLF);
            sdp.append("a=ice-ufrag:").append(iceUfrag).append(CRLF);
            sdp.append("a=ice-pwd:").append(icePwd).append(CRLF);
            sdp.append("a=ice-options:trickle").append(CRLF);
            sdp.append("a=fingerprint:sha-256 ").append(fingerprint).append(CRLF);
            sdp.append("a=setup:").append(offer ? "actpass" : "active").append(CRLF);
            sdp.append("a=mid:").append(l.mid).append(CRLF);
            sdp.append("a=").append(l.direction).append(CRLF);
            sdp.append("a=rtcp-mux").append(CRLF);
            for (String map : rtpmaps) sdp.append("a=rtpmap:").append(map).append(CRLF);
            if ("sendrecv".equals(l.direction) || "sendonly".equals(l.direction)) {
                for (String[] msid : l.msids) {
                    long s = ssrc++;
                    sdp.append("a=ssrc:").append(s).append(" cname:").append(iceUfrag).append(CRLF);
                    sdp.append("a=ssrc:").append(s).append(" msid:").append(msid[0]).append(' ').append(msid[1]).append(CRLF);
                }
            }
        }
        return sdp.toString();
    }

    private static List<MediaLine> parseLines(String sdp) {
        List<MediaLine> lines = new ArrayList<>();
        MediaLine current = null;
        String kind = null;
        for (String raw : sdp.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("m=")) {
                kind = line.substring(2).split(" ")[0];
                current = null;
            } else if (line.startsWith("a=mid:") && kind != null) {
                current = new MediaLine(kind, line.substring(6));
                lines.add(current);
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current.direction = line.substring(2);
            } else if (current != null && line.startsWith("a=ssrc:") && line.contains(" msid:")) {
                String[] parts = line.substring(line.indexOf(" msid:") + 6).split(" ");
                if (parts.length >= 2) current.msids.add(new String[]{parts[0], parts[1]});
            } else if (current != null && line.startsWith("a=msid:")) {
                String[] parts = line.substring(7).split(" ");
                if (parts.length >= 2) current.msids.add(new String[]{parts[0], parts[1]});
            }
        }
        return lines;
    }

    private static String attribute(String sdp, String name) {
        for (String raw : sdp.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("a=" + name + ":")) return line.substring(name.length() + 3);
        }
        return null;
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("The PeerConnection is closed.");
                    return;
                }
                // Only the type's place in the state machine and the presence of an ice-ufrag line
                // are checked. The text is neither parsed further nor compared with what
                // createOffer or createAnswer produced, whereas WebRTC parses and validates the
                // whole description.
                SignalingState next = nextState(sdp.type, true);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                String ufrag = attribute(sdp.description, "ice-ufrag");
                if (ufrag == null) {
                    sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: no ice-ufrag.");
                    return;
                }
                localDescription = sdp;
                changeSignaling(next);
                sdpObserver.onSetSuccess();
                if (!ufrag.equals(gatheredUfrag)) {
                    gather(sdp, ufrag);
                }
                tryConnect();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("The PeerConnection is closed.");
                    return;
                }
                // Only a leading v=0 counts as well formed here, whereas WebRTC rejects a
                // description that fails its full SDP parser.
                if (sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
                    sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                    return;
                }
                SignalingState next = nextState(sdp.type, false);
                if (next == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
                    return;
                }
                String ufrag = attribute(sdp.description, "ice-ufrag");
                if (ufrag == null) {
                    sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: no ice-ufrag.");
                    return;
                }
                if (remoteUfrag != null && !remoteUfrag.equals(ufrag)) {
                    // ICE restart by the remote side: its candidates start over.
                    remoteCandidates.clear();
                    if (iceConnectionState == IceConnectionState.CONNECTED) {
                        changeIce(IceConnectionState.CHECKING);
                    }
                }
                remoteUfrag = ufrag;
                remoteDescription = sdp;
                remoteLines = parseLines(sdp.description);
                changeSignaling(next);
                updateRemoteStreams();
                sdpObserver.onSetSuccess();
                tryConnect();
            }
        });
    }

    private SignalingState nextState(SessionDescription.Type type, boolean local) {
        switch (type) {
            case OFFER:
                if (signalingState == SignalingState.STABLE || signalingState == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER)) {
                    return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                }
                return null;
            case PRANSWER:
                if (local && (signalingState == SignalingState.HAVE_REMOTE_OFFER || signalingState == SignalingState.HAVE_LOCAL_PRANSWER)) {
                    return SignalingState.HAVE_LOCAL_PRANSWER;
                }
                if (!local && (signalingState == SignalingState.HAVE_LOCAL_OFFER || signalingState == SignalingState.HAVE_REMOTE_PRANSWER)) {
                    return SignalingState.HAVE_REMOTE_PRANSWER;
                }
                return null;
            case ANSWER:
            default:
                if (local && (signalingState == SignalingState.HAVE_REMOTE_OFFER || signalingState == SignalingState.HAVE_LOCAL_PRANSWER)) {
                    return SignalingState.STABLE;
                }
                if (!local && (signalingState == SignalingState.HAVE_LOCAL_OFFER || signalingState == SignalingState.HAVE_REMOTE_PRANSWER)) {
                    return SignalingState.STABLE;
                }
                return null;
        }
    }

    private void changeSignaling(SignalingState next) {
        if (signalingState != next) {
            signalingState = next;
            observer.onSignalingChange(next);
        }
    }

    private void changeIce(IceConnectionState next) {
        if (iceConnectionState != next) {
            iceConnectionState = next;
            if (next == IceConnectionState.CONNECTED) {
                connectedAtMillis = System.currentTimeMillis();
            }
            observer.onIceConnectionChange(next);
        }
    }

    /**
     * Announces one loopback host candidate per m-line, or just one under MAXBUNDLE. Its port
     * comes from a process-wide counter starting at 50000, and no socket is bound. WebRTC instead
     * gathers from real network interfaces.
     */
    private void gather(SessionDescription sdp, String ufrag) {
        gatheredUfrag = ufrag;
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<MediaLine> lines = parseLines(sdp.description);
        int port;
        synchronized (PeerConnection.class) {
            port = nextPort++;
        }
        for (int i = 0; i < lines.size(); i++) {
            // With BUNDLE every m-line shares the one transport, so all candidates carry the same port.
            String candidate = "candidate:" + (1000 + i) + " 1 udp 2122260223 127.0.0.1 " + port
                    + " typ host generation 0 ufrag " + ufrag + " network-id 1";
            observer.onIceCandidate(new IceCandidate(lines.get(i).mid, i, candidate));
            if (config.bundlePolicy == BundlePolicy.MAXBUNDLE) break;
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void updateRemoteStreams() {
        Map<String, List<String[]>> wanted = new LinkedHashMap<>();
        for (MediaLine l : remoteLines) {
            if (!l.remoteSends()) continue;
            for (String[] msid : l.msids) {
                List<String[]> tracks = wanted.get(msid[0]);
                if (tracks == null) {
                    tracks = new ArrayList<>();
                    wanted.put(msid[0], tracks);
                }
                tracks.add(new String[]{l.kind, msid[1]});
            }
        }
        for (String id : new ArrayList<>(remoteStreams.keySet())) {
            if (!wanted.containsKey(id)) {
                MediaStream gone = remoteStreams.remove(id);
                observer.onRemoveStream(gone);
            }
        }
        for (Map.Entry<String, List<String[]>> e : wanted.entrySet()) {
            MediaStream stream = remoteStreams.get(e.getKey());
            boolean added = stream == null;
            if (added) {
                stream = new MediaStream(e.getKey());
                remoteStreams.put(e.getKey(), stream);
            }
            List<RtpReceiver> newReceivers = new ArrayList<>();
            for (String[] track : e.getValue()) {
                if ("audio".equals(track[0])) {
                    if (findTrack(stream.audioTracks, track[1]) == null) {
                        AudioTrack t = new AudioTrack(track[1], null);
                        stream.addTrack(t);
                        newReceivers.add(new RtpReceiver(t));
                    }
                } else if (findTrack(stream.videoTracks, track[1]) == null) {
                    VideoTrack t = new VideoTrack(track[1], null);
                    stream.addTrack(t);
                    newReceivers.add(new RtpReceiver(t));
                }
            }
            if (added) {
                observer.onAddStream(stream);
            }
            for (RtpReceiver receiver : newReceivers) {
                observer.onAddTrack(receiver, new MediaStream[]{stream});
            }
        }
    }

    private static MediaStreamTrack findTrack(List<? extends MediaStreamTrack> tracks, String id) {
        for (MediaStreamTrack t : tracks) {
            if (t.id().equals(id)) return t;
        }
        return null;
    }

    // ---- ICE ----

    public boolean addIceCandidate(final IceCandidate candidate) {
        synchronized (this) {
            if (closed || remoteDescription == null || candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
                return false;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) return;
                remoteCandidates.add(candidate);
                tryConnect();
            }
        });
        return true;
    }

    /**
     * No connectivity check runs. Once both descriptions, a gathered ufrag and any remote
     * candidate exist, the state steps from NEW, CHECKING, DISCONNECTED or FAILED through CHECKING
     * to CONNECTED at once. WebRTC reports CONNECTED only after a STUN check succeeds.
     */
    private void tryConnect() {
        if (closed || localDescription == null || remoteDescription == null || remoteCandidates.isEmpty() || gatheredUfrag == null) {
            return;
        }
        if (iceConnectionState == IceConnectionState.NEW || iceConnectionState == IceConnectionState.CHECKING
                || iceConnectionState == IceConnectionState.DISCONNECTED || iceConnectionState == IceConnectionState.FAILED) {
            changeIce(IceConnectionState.CHECKING);
            observer.onIceConnectionReceivingChange(true);
            changeIce(IceConnectionState.CONNECTED);
        }
    }

    // ---- state ----

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public RTCConfiguration getConfiguration() {
        return config;
    }

    /** Reports inbound-rtp and outbound-rtp entries per m-line. */
    public void getStats(final RTCStatsCollectorCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                long nowMs = System.currentTimeMillis();
                long nowUs = nowMs * 1000;
                Map<String, RTCStats> stats = new LinkedHashMap<>();
                boolean live = iceConnectionState == IceConnectionState.CONNECTED || iceConnectionState == IceConnectionState.COMPLETED;
                // Counts are computed, not measured: connected time times 50 packets/s of 100
                // bytes for audio or 30 packets/s of 1000 bytes for video, with packetsLost fixed
                // at 0. For example, 2000 ms of audio gives 2000*50/1000 = 100 packets and 10000
                // bytes. WebRTC also reports transport, candidate-pair and codec entries, which
                // are absent here.
                long elapsedMs = live ? Math.max(0, nowMs - connectedAtMillis) : 0;
                for (MediaLine l : remoteLines) {
                    boolean audio = "audio".equals(l.kind);
                    long packetsPerSecond = audio ? 50 : 30;
                    long bytesPerPacket = audio ? 100 : 1000;
                    if (l.remoteSends()) {
                        long packets = elapsedMs * packetsPerSecond / 1000;
                        Map<String, Object> members = new LinkedHashMap<>();
                        members.put("kind", l.kind);
                        members.put("packetsReceived", packets);
                        members.put("bytesReceived", packets * bytesPerPacket);
                        members.put("packetsLost", 0);
                        stats.put("RTCInboundRTP" + l.mid, new RTCStats(nowUs, "inbound-rtp", "RTCInboundRTP" + l.mid, members));
                    }
                    if (hasLocal(l.kind)) {
                        long packets = elapsedMs * packetsPerSecond / 1000;
                        Map<String, Object> members = new LinkedHashMap<>();
                        members.put("kind", l.kind);
                        members.put("packetsSent", packets);
                        members.put("bytesSent", packets * bytesPerPacket);
                        stats.put("RTCOutboundRTP" + l.mid, new RTCStats(nowUs, "outbound-rtp", "RTCOutboundRTP" + l.mid, members));
                    }
                }
                callback.onStatsDelivered(new RTCStatsReport(nowUs, stats));
            }
        });
    }

    /**
     * The close runs later on the signalling thread, so the connection is not yet closed when this
     * returns, whereas WebRTC's close blocks until it is done.
     */
    public void close() {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) return;
                changeIce(IceConnectionState.CLOSED);
                changeSignaling(SignalingState.CLOSED);
                closed = true;
            }
        });
    }

    /**
     * Only drops the local streams from the list, leaving them and their tracks undisposed,
     * whereas WebRTC's dispose also disposes each local stream.
     */
    public void dispose() {
        close();
        synchronized (this) {
            localStreams.clear();
        }
    }
}
