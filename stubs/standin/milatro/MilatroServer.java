// Stand-in for the Milatro chat and call signaling server that the SDK (com.milatro, app.*) speaks to:
// TLS on loopback, frames "ST" + service id (short) + length (int) + UTF-8 JSON, as app.chat.signaling.socket.ChatSocket writes them.
package standin.milatro;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Logs users in with signed access tokens, sets up one-to-one calls (start, ring, answer, reject, stop) and relays
 * their SDP and ICE between the two sides, keeps conversations and their messages (create, info, send, delivery and
 * seen reports, delete, revoke; live chats get their support side), runs video rooms as a forwarding unit would (join
 * with a room token, publish, subscribe, answer each track's offer, unpublish, leave, room messages; the others are told
 * of a join and a new track), and registers push tokens. State is in memory.
 */
public class MilatroServer {

    // Service ids, as app.net.packet.PacketType numbers them.
    static final int AUTHEN = 1, PING = 2, CALL_START = 20, CALL_INCOMING = 21, CALL_SDP_CANDIDATE = 22,
            CALL_CHANGE_STATE = 23, CALL_STOP = 24, CALL_STATE_FROM_SERVER = 25, CALL_INFO = 26,
            CHAT_CREATE_CONVERSATION = 100, CHAT_CONVERSATION_INFO = 103, CHAT_MESSAGE = 104, CHAT_MESSAGE_FROM_SERVER = 105,
            CHAT_MESSAGE_REPORT = 106, DELETE_MESSAGES = 110, CHAT_MESSAGES_DELETED = 111, CHAT_REVOKE_MESSAGES = 112,
            PUSH_REGISTER = 130, PUSH_UNREGISTER = 131,
            VIDEO_ENDPOINT_JOIN_ROOM = 200, VIDEO_LEFT_ROOM = 201, VIDEO_PUBLISH_TRACK = 202, VIDEO_UNPUBLISH_TRACK = 203,
            VIDEO_SUBSCRIBE_TRACK = 204, VIDEO_ENDPOINT_SDP = 205, VIDEO_ENDPOINT_CANDIDATE = 206, VIDEO_ROOM_SEND_MSG = 207,
            VIDEO_TRACK_REMOVED = 208, VIDEO_ROOM_MSG_FROM_SERVER = 209;
    static final int TOKEN_EXPIRED = 6;

    /** Key the project's tokens are signed with (the backend signs them with the same key). */
    public static final String SECRET = "milatro-standin-project-key";
    public static final int PROJECT_ID = 1;

    public final int port;
    public File trustStore;
    public final char[] password = "standin".toCharArray();
    private SSLServerSocket server;
    private volatile boolean running;

    public final Map<String, List<Session>> online = new ConcurrentHashMap<>();
    public final Map<String, Call> calls = new ConcurrentHashMap<>();
    /** Push tokens by user id. */
    public final Map<String, List<String>> pushTokens = new ConcurrentHashMap<>();

    public static class Session {
        final Socket socket;
        final DataOutputStream out;
        public String userId, deviceId, sessionId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        public synchronized void send(int service, JsonObject body) {
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            try {
                out.write('S');
                out.write('T');
                out.writeShort(service);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A call and where it stands: codes as the SDK uses them (180 ringing, 200 answered, 486/603 refused). */
    public static class Call {
        public final String callId, from, to;
        public final Session caller;
        public Session callee;
        public final List<Integer> codes = new CopyOnWriteArrayList<>();
        public final List<String> relayed = new CopyOnWriteArrayList<>();
        public boolean ended;

        Call(String callId, String from, String to, Session caller) {
            this.callId = callId;
            this.from = from;
            this.to = to;
            this.caller = caller;
        }
    }

    public final Map<String, Conversation> conversations = new ConcurrentHashMap<>();

    /** A conversation: its participants with the last sequence each has received and seen, and its messages. */
    public static class Conversation {
        public final String convId, name, creator;
        public final boolean isGroup, distinct;
        public final long created;
        public long lastUpdate, seq;
        public final Map<String, long[]> participants = new java.util.LinkedHashMap<>();
        public final Map<String, String[]> profiles = new ConcurrentHashMap<>();
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();

        Conversation(String convId, String name, String creator, boolean isGroup, boolean distinct) {
            this.convId = convId;
            this.name = name;
            this.creator = creator;
            this.isGroup = isGroup;
            this.distinct = distinct;
            this.created = this.lastUpdate = System.currentTimeMillis();
        }

        public synchronized long[] seqs(String userId) {
            return participants.get(userId);
        }

        public JsonObject message(String msgId) {
            for (JsonObject m : messages) if (msgId.equals(str(m, "id"))) return m;
            return null;
        }
    }

    /** Pushed to a room's other members, as app.net.packet.PacketType numbers them. */
    static final int VIDEO_PARTICIPANT_JOINED = 210, VIDEO_TRACK_ADDED = 211;

    public final Map<String, Room> rooms = new ConcurrentHashMap<>();

    /** A video room: its members' sessions, the tracks they publish and the peer connections to it. */
    public static class Room {
        public final String roomId, name;
        public final List<Session> members = new CopyOnWriteArrayList<>();
        public final Map<String, Track> tracks = new ConcurrentHashMap<>();
        public final Map<String, Pc> pcs = new ConcurrentHashMap<>();

        Room(String roomId, String name) {
            this.roomId = roomId;
            this.name = name;
        }
    }

    public static class Track {
        public final String serverId;
        public final Session owner;
        public final boolean audio, video, screen;

        Track(String serverId, Session owner, boolean audio, boolean video, boolean screen) {
            this.serverId = serverId;
            this.owner = owner;
            this.audio = audio;
            this.video = video;
            this.screen = screen;
        }
    }

    /** A peer connection between a client and the room: publishing a track, or receiving one. */
    public static class Pc {
        public final String pcId, trackId, localPcId;
        public final Session session;
        public final boolean publisher;
        public boolean negotiated;

        Pc(String pcId, String trackId, String localPcId, Session session, boolean publisher) {
            this.pcId = pcId;
            this.trackId = trackId;
            this.localPcId = localPcId;
            this.session = session;
            this.publisher = publisher;
        }
    }

    public MilatroServer(int port) {
        this.port = port;
    }

    /** A token for userId, valid for ttlMillis: "userId.expiry.signature". */
    public static String token(String userId, long ttlMillis) {
        String body = userId + "." + (System.currentTimeMillis() + ttlMillis);
        return body + "." + sign(body);
    }

    static String sign(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user id of a well-signed token, "" when expired, null when forged or malformed. */
    public static String verify(String token) {
        if (token == null) return null;
        int last = token.lastIndexOf('.');
        int mid = last > 0 ? token.lastIndexOf('.', last - 1) : -1;
        if (mid <= 0) return null;
        String body = token.substring(0, last);
        if (!sign(body).equals(token.substring(last + 1))) return null;
        long expiry;
        try {
            expiry = Long.parseLong(token.substring(mid + 1, last));
        } catch (NumberFormatException e) {
            return null;
        }
        return expiry < System.currentTimeMillis() ? "" : token.substring(0, mid);
    }

    public MilatroServer start() throws Exception {
        File dir = Files.createTempDirectory("milatro-standin").toFile();
        File keys = new File(dir, "server.p12");
        File cert = new File(dir, "server.cer");
        trustStore = new File(dir, "trust.p12");
        String pass = new String(password);
        keytool("-genkeypair", "-alias", "milatro", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", pass, "-keypass", pass);
        keytool("-exportcert", "-alias", "milatro", "-keystore", keys.getPath(), "-storepass", pass, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "milatro", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trustStore.getPath(), "-storepass", pass);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        running = true;
        Thread accept = new Thread(this::acceptLoop, "milatro-standin-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        for (String a : args) command.add(a);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (List<Session> sessions : online.values()) {
            for (Session s : sessions) {
                try {
                    s.socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> serve(socket), "milatro-standin-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            session = new Session(socket);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                if (in.readUnsignedByte() != 'S' || in.readUnsignedByte() != 'T') throw new IOException("bad header");
                int service = in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                JsonElement json = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (!handle(session, service, json.getAsJsonObject())) break;
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (session != null && session.userId != null) {
                List<Session> sessions = online.get(session.userId);
                if (sessions != null) sessions.remove(session);
            }
        }
    }

    /** One packet; false ends the connection. */
    boolean handle(Session s, int service, JsonObject p) {
        if (service == AUTHEN) {
            return login(s, p);
        }
        if (s.userId == null) {
            return false; // nothing before login
        }
        switch (service) {
            case PING:
                s.send(PING, p);
                break;
            case CALL_START:
                startCall(s, p);
                break;
            case CALL_CHANGE_STATE:
                changeState(s, p);
                break;
            case CALL_SDP_CANDIDATE:
                relaySignal(s, p);
                break;
            case CALL_STOP:
                stopCall(s, p);
                break;
            case CALL_INFO:
                relayInfo(s, p);
                break;
            case CHAT_CREATE_CONVERSATION:
                createConversation(s, p);
                break;
            case CHAT_MESSAGE:
                sendMessage(s, p);
                break;
            case CHAT_MESSAGE_REPORT:
                reportMessage(s, p);
                break;
            case DELETE_MESSAGES:
                deleteMessages(s, p);
                break;
            case CHAT_CONVERSATION_INFO:
                conversationInfo(s, p);
                break;
            case CHAT_REVOKE_MESSAGES:
                revokeMessages(s, p);
                break;
            case VIDEO_ENDPOINT_JOIN_ROOM:
                joinRoom(s, p);
                break;
            case VIDEO_PUBLISH_TRACK:
                publish(s, p);
                break;
            case VIDEO_SUBSCRIBE_TRACK:
                subscribe(s, p);
                break;
            case VIDEO_ENDPOINT_SDP:
                answerSdp(s, p);
                break;
            case VIDEO_ENDPOINT_CANDIDATE:
                break; // the stand-in has no media path to connect: candidates are taken and not answered
            case VIDEO_UNPUBLISH_TRACK:
                unpublish(s, p);
                break;
            case VIDEO_LEFT_ROOM:
                leaveRoom(s, p);
                break;
            case VIDEO_ROOM_SEND_MSG:
                roomMessage(s, p);
                break;
            case PUSH_REGISTER:
            case PUSH_UNREGISTER:
                pushToken(s, service, p);
                break;
            default:
                JsonObject reply = new JsonObject();
                reply.addProperty("r", 1);
                reply.add("requestId", p.get("requestId"));
                reply.addProperty("message", "Not served by the stand-in");
                s.send(service, reply);
        }
        return true;
    }

    private boolean login(Session s, JsonObject p) {
        String userId = verify(str(p, "token"));
        JsonObject reply = new JsonObject();
        if (userId == null || userId.isEmpty()) {
            reply.addProperty("r", userId == null ? 1 : TOKEN_EXPIRED);
            reply.addProperty("message", userId == null ? "Invalid token" : "Token expired");
            s.send(AUTHEN, reply);
            return false;
        }
        s.userId = userId;
        s.deviceId = str(p, "deviceId");
        s.sessionId = UUID.randomUUID().toString();
        online.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(s);
        reply.addProperty("r", 0);
        reply.addProperty("userId", userId);
        reply.addProperty("projectId", PROJECT_ID);
        reply.addProperty("sessionId", s.sessionId);
        s.send(AUTHEN, reply);
        return true;
    }

    private void startCall(Session s, JsonObject p) {
        String to = str(p, "toNumber");
        JsonObject reply = new JsonObject();
        reply.add("requestId", p.get("requestId"));
        if (to == null || to.isEmpty()) {
            reply.addProperty("r", 3);
            s.send(CALL_START, reply);
            return;
        }
        String callId = "call-" + UUID.randomUUID();
        Call call = new Call(callId, s.userId, to, s);
        calls.put(callId, call);
        String custom = p.has("custom") ? str(p, "custom") : "";
        reply.addProperty("r", 0);
        reply.addProperty("callId", callId);
        reply.addProperty("toType", "internal");
        reply.add("iceServers", new JsonArray());
        reply.addProperty("peerToPeerCall", true);
        reply.addProperty("customDataFromYourServer", custom);
        s.send(CALL_START, reply);

        List<Session> callees = online.get(to);
        if (callees == null || callees.isEmpty()) {
            // nobody to ring: 480 temporarily unavailable
            call.ended = true;
            call.codes.add(480);
            s.send(CALL_STATE_FROM_SERVER, state(callId, 480));
            return;
        }
        JsonObject incoming = new JsonObject();
        incoming.addProperty("callId", callId);
        incoming.addProperty("fromNumber", s.userId);
        incoming.addProperty("toNumber", to);
        incoming.addProperty("fromInternal", true);
        incoming.addProperty("video", p.has("video") && p.get("video").getAsBoolean());
        incoming.addProperty("fromAlias", s.userId);
        incoming.addProperty("toAlias", to);
        incoming.addProperty("customDataFromYourServer", custom);
        incoming.add("iceServers", new JsonArray());
        incoming.addProperty("deviceId", s.deviceId);
        incoming.addProperty("peerToPeerCall", true);
        for (Session callee : callees) callee.send(CALL_INCOMING, incoming);
    }

    private static JsonObject state(String callId, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("callId", callId);
        o.addProperty("code", code);
        return o;
    }

    /** Status from either side: the callee's ring, answer or refusal goes to the caller; the caller's refusal cancels. */
    private void changeState(Session s, JsonObject p) {
        Call call = calls.get(str(p, "callId"));
        int code = p.get("code").getAsInt();
        JsonObject reply = new JsonObject();
        reply.add("requestId", p.get("requestId"));
        reply.add("callId", p.get("callId"));
        if (call == null || call.ended) {
            reply.addProperty("r", 1);
            s.send(CALL_CHANGE_STATE, reply);
            return;
        }
        boolean fromCaller = s == call.caller;
        if (!fromCaller && !s.userId.equals(call.to)) {
            reply.addProperty("r", 1);
            s.send(CALL_CHANGE_STATE, reply);
            return;
        }
        if (!fromCaller && call.callee != null && call.callee != s && code >= 200) {
            reply.addProperty("r", 2); // another device of the callee has it
            s.send(CALL_CHANGE_STATE, reply);
            return;
        }
        reply.addProperty("r", 0);
        s.send(CALL_CHANGE_STATE, reply);
        call.codes.add(code);
        if (fromCaller) {
            if (code >= 400) {
                call.ended = true;
                notifyCallee(call, CALL_STOP, stop(call.callId));
            }
            return;
        }
        if (code == 200) call.callee = s;
        if (code >= 400) call.ended = true;
        call.caller.send(CALL_STATE_FROM_SERVER, state(call.callId, code));
    }

    private static JsonObject stop(String callId) {
        JsonObject o = new JsonObject();
        o.addProperty("callId", callId);
        return o;
    }

    private void notifyCallee(Call call, int service, JsonObject body) {
        if (call.callee != null) {
            call.callee.send(service, body);
            return;
        }
        List<Session> callees = online.get(call.to);
        if (callees != null) for (Session c : callees) c.send(service, body);
    }

    private Session other(Call call, Session s) {
        return s == call.caller ? call.callee : call.caller;
    }

    /** SDP and ICE go to the other side with the sender's device id; the callee's only once it has answered. */
    private void relaySignal(Session s, JsonObject p) {
        Call call = calls.get(str(p, "callId"));
        if (call == null || call.ended) return;
        if (s != call.caller && call.callee == null) {
            if (!s.userId.equals(call.to)) return;
            call.callee = s; // early media from the ringing device
        }
        Session to = other(call, s);
        JsonObject relay = p.deepCopy();
        relay.remove("requestId");
        relay.addProperty("deviceId", s.deviceId);
        call.relayed.add(str(p, "type"));
        if (to != null) {
            to.send(CALL_SDP_CANDIDATE, relay);
        } else {
            notifyCallee(call, CALL_SDP_CANDIDATE, relay);
        }
    }

    private void stopCall(Session s, JsonObject p) {
        Call call = calls.get(str(p, "callId"));
        if (call == null || call.ended) return;
        if (s != call.caller && s != call.callee && !s.userId.equals(call.to)) return;
        call.ended = true;
        call.codes.add(-1);
        if (s == call.caller) {
            notifyCallee(call, CALL_STOP, stop(call.callId));
        } else {
            call.caller.send(CALL_STOP, stop(call.callId));
        }
    }

    private void relayInfo(Session s, JsonObject p) {
        Call call = calls.get(str(p, "callId"));
        if (call == null || call.ended) return;
        JsonObject info = new JsonObject();
        info.addProperty("callId", call.callId);
        info.add("info", p.get("info"));
        if (s == call.caller) {
            notifyCallee(call, CALL_INFO, info);
        } else {
            call.caller.send(CALL_INFO, info);
        }
    }

    private static JsonObject status(JsonObject request, int r, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("r", r);
        reply.add("requestId", request.get("requestId"));
        if (message != null) reply.addProperty("message", message);
        return reply;
    }

    /** A distinct one-to-one conversation is reused for the same two users; otherwise a new one is made. */
    private void createConversation(Session s, JsonObject p) {
        List<String> users = new ArrayList<>();
        users.add(s.userId);
        JsonArray others = p.has("participants") ? p.getAsJsonArray("participants") : new JsonArray();
        for (JsonElement e : others) if (!users.contains(e.getAsString())) users.add(e.getAsString());
        // A live chat (MilatroClient.startLiveChat) is a group with no participants named by its live chat key:
        // the key's support side, "support-<key>", is the other participant.
        if (others.size() == 0 && flag(p, "isGroup") && str(p, "name") != null) users.add("support-" + str(p, "name"));
        if (users.size() < 2) {
            s.send(CHAT_CREATE_CONVERSATION, status(p, 1, "No participant"));
            return;
        }
        boolean distinct = p.has("distinct") && p.get("distinct").getAsBoolean();
        boolean isGroup = p.has("isGroup") && p.get("isGroup").getAsBoolean();
        Conversation conv = null;
        if (distinct) {
            for (Conversation c : conversations.values()) {
                if (c.distinct && c.participants.keySet().equals(new java.util.HashSet<>(users))) conv = c;
            }
        }
        if (conv == null) {
            conv = new Conversation("conv-" + UUID.randomUUID(), str(p, "name"), s.userId, isGroup, distinct);
            for (String u : users) conv.participants.put(u, new long[]{0, 0});
            if (p.has("participantsInfo")) {
                for (JsonElement e : p.getAsJsonArray("participantsInfo")) {
                    JsonObject info = e.getAsJsonObject();
                    conv.profiles.put(str(info, "userId"), new String[]{str(info, "display_name"), str(info, "avatar_url")});
                }
            }
            conversations.put(conv.convId, conv);
        }
        JsonObject reply = status(p, 0, null);
        reply.addProperty("convId", conv.convId);
        reply.add("localDbId", p.get("localDbId"));
        reply.addProperty("distinct", conv.distinct);
        reply.addProperty("isGroup", conv.isGroup);
        reply.addProperty("lastUpdate", conv.lastUpdate);
        reply.addProperty("lastMsgType", 100);
        reply.addProperty("lastMsgSender", conv.creator);
        JsonObject lastMsg = new JsonObject();
        lastMsg.add("content", creation(conv));
        lastMsg.addProperty("seq", conv.seq);
        lastMsg.addProperty("id", "");
        lastMsg.addProperty("type", 100);
        reply.add("lastMsg", lastMsg);
        reply.add("participants", participants(conv));
        s.send(CHAT_CREATE_CONVERSATION, reply);
    }

    /** The content of a conversation's creation entry, its last message until one is sent. */
    private static JsonObject creation(Conversation conv) {
        JsonObject content = new JsonObject();
        content.addProperty("creator", conv.creator);
        content.addProperty("groupName", conv.name == null ? "" : conv.name);
        return content;
    }

    private static JsonArray participants(Conversation conv) {
        JsonArray list = new JsonArray();
        synchronized (conv) {
            for (Map.Entry<String, long[]> e : conv.participants.entrySet()) {
                JsonObject o = new JsonObject();
                String[] profile = conv.profiles.get(e.getKey());
                o.addProperty("user", e.getKey());
                o.addProperty("displayName", profile == null || profile[0] == null ? "" : profile[0]);
                o.addProperty("avatarUrl", profile == null || profile[1] == null ? "" : profile[1]);
                o.addProperty("lastMsgSeqReceived", e.getValue()[0]);
                o.addProperty("lastMsgSeqSeen", e.getValue()[1]);
                o.addProperty("role", e.getKey().equals(conv.creator) ? "admin" : "member");
                list.add(o);
            }
        }
        return list;
    }

    /** A message takes the conversation's next sequence and goes to every other session of its participants. */
    private void sendMessage(Session s, JsonObject p) {
        Conversation conv = conversations.get(str(p, "convId"));
        if (conv == null || conv.seqs(s.userId) == null) {
            s.send(CHAT_MESSAGE, status(p, 1, "Not a participant of this conversation"));
            return;
        }
        JsonObject msg = new JsonObject();
        long seq;
        synchronized (conv) {
            seq = ++conv.seq;
            conv.lastUpdate = System.currentTimeMillis();
            long[] own = conv.participants.get(s.userId);
            own[0] = own[1] = seq;
        }
        msg.addProperty("id", "msg-" + UUID.randomUUID());
        msg.addProperty("seq", seq);
        msg.addProperty("created", conv.lastUpdate);
        msg.addProperty("user", s.userId);
        msg.add("type", p.get("type"));
        msg.add("content", p.has("message") ? p.get("message") : new JsonObject());
        conv.messages.add(msg);

        JsonObject reply = status(p, 0, null);
        reply.addProperty("convId", conv.convId);
        reply.add("localDbId", p.get("localDbId"));
        reply.add("msgId", msg.get("id"));
        reply.addProperty("seq", seq);
        reply.add("created", msg.get("created"));
        s.send(CHAT_MESSAGE, reply);

        JsonObject push = new JsonObject();
        String[] profile = conv.profiles.get(s.userId);
        push.addProperty("from", s.userId);
        push.addProperty("displayName", profile == null || profile[0] == null ? "" : profile[0]);
        push.addProperty("avatarUrl", profile == null || profile[1] == null ? "" : profile[1]);
        push.addProperty("convId", conv.convId);
        push.add("msgId", msg.get("id"));
        push.add("createdTime", msg.get("created"));
        push.addProperty("seq", seq);
        push.add("type", msg.get("type"));
        push.add("message", msg.get("content"));
        push.addProperty("convName", conv.name == null ? "" : conv.name);
        toOthers(conv, s, CHAT_MESSAGE_FROM_SERVER, push);
    }

    /** To every session of the conversation's participants but the sender's. */
    private void toOthers(Conversation conv, Session s, int service, JsonObject body) {
        for (String user : conv.participants.keySet()) {
            List<Session> sessions = online.get(user);
            if (sessions == null) continue;
            for (Session other : sessions) if (other != s) other.send(service, body);
        }
    }

    /** status 1: received up to seq, 2: seen up to seq (seen implies received). */
    private void reportMessage(Session s, JsonObject p) {
        Conversation conv = conversations.get(str(p, "convId"));
        long[] seqs = conv == null ? null : conv.seqs(s.userId);
        int status = p.has("status") ? p.get("status").getAsInt() : 0;
        if (seqs == null || (status != 1 && status != 2)) {
            s.send(CHAT_MESSAGE_REPORT, status(p, 1, "Not a participant of this conversation"));
            return;
        }
        long seq = Math.min(p.get("seq").getAsLong(), conv.seq);
        synchronized (conv) {
            seqs[0] = Math.max(seqs[0], seq);
            if (status == 2) seqs[1] = Math.max(seqs[1], seq);
        }
        s.send(CHAT_MESSAGE_REPORT, status(p, 0, null));
    }

    /** Deletes the listed messages of a conversation for the asking user. */
    private void deleteMessages(Session s, JsonObject p) {
        Conversation conv = conversations.get(str(p, "convId"));
        if (conv == null || conv.seqs(s.userId) == null) {
            s.send(DELETE_MESSAGES, status(p, 1, "Not a participant of this conversation"));
            return;
        }
        JsonArray ids = p.has("messageIds") ? p.getAsJsonArray("messageIds") : new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject m = conv.message(e.getAsString());
            if (m == null) continue;
            JsonArray by = m.has("deletedFor") ? m.getAsJsonArray("deletedFor") : new JsonArray();
            by.add(s.userId);
            m.add("deletedFor", by);
            deleted.add(e);
        }
        answerIds(s, p, DELETE_MESSAGES, conv, "messageIds", deleted);
    }

    /** The ids a delete or revoke took, under key; status 2 when it took none. Tells whether any were taken. */
    private static boolean answerIds(Session s, JsonObject p, int service, Conversation conv, String key, JsonArray ids) {
        if (ids.size() == 0) {
            s.send(service, status(p, 2, "No such message"));
            return false;
        }
        JsonObject reply = status(p, 0, null);
        reply.addProperty("convId", conv.convId);
        reply.add(key, ids);
        s.send(service, reply);
        return true;
    }

    /** One conversation of the asking participant, in "listConvs" as ConversationInfoTask reads it. */
    private void conversationInfo(Session s, JsonObject p) {
        Conversation conv = conversations.get(str(p, "convId"));
        long[] own = conv == null ? null : conv.seqs(s.userId);
        if (own == null) {
            s.send(CHAT_CONVERSATION_INFO, status(p, 1, "Not a participant of this conversation"));
            return;
        }
        JsonObject last = conv.messages.isEmpty() ? null : conv.messages.get(conv.messages.size() - 1);
        JsonObject o = new JsonObject();
        o.addProperty("convId", conv.convId);
        o.addProperty("convName", conv.name == null ? "" : conv.name);
        o.addProperty("creator", conv.creator);
        o.addProperty("created", conv.created);
        o.addProperty("isGroup", conv.isGroup);
        o.addProperty("isDistinct", conv.distinct);
        o.addProperty("lastUpdate", conv.lastUpdate);
        o.addProperty("convLastSeq", conv.seq);
        o.addProperty("lastMsgSeqReceived", own[0]);
        int unread = 0;
        for (JsonObject m : conv.messages) if (m.get("seq").getAsLong() > own[1] && !s.userId.equals(str(m, "user"))) unread++;
        o.addProperty("unread", unread);
        if (last == null) {
            // nothing sent yet: the conversation's creation is its last message, as in the create reply
            JsonObject lastMsg = new JsonObject();
            lastMsg.add("content", creation(conv));
            o.add("lastMsg", lastMsg);
            o.addProperty("lastMsgType", 100);
            o.addProperty("lastMsgSender", conv.creator);
            o.addProperty("lastTimeNewMsg", conv.created);
        } else {
            o.add("lastMsg", last.get("content"));
            o.add("lastMsgType", last.get("type"));
            o.add("lastMsgSender", last.get("user"));
            o.add("lastMsgId", last.get("id"));
            o.add("lastTimeNewMsg", last.get("created"));
        }
        o.add("participants", participants(conv));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject reply = status(p, 0, null);
        reply.add("listConvs", list);
        s.send(CHAT_CONVERSATION_INFO, reply);
    }

    /** Revokes messages for every participant (revokeAll 1: every message of the conversation); the others are told with CHAT_MESSAGES_DELETED. */
    private void revokeMessages(Session s, JsonObject p) {
        Conversation conv = conversations.get(str(p, "convId"));
        if (conv == null || conv.seqs(s.userId) == null) {
            s.send(CHAT_REVOKE_MESSAGES, status(p, 1, "Not a participant of this conversation"));
            return;
        }
        boolean all = p.has("revokeAll") && p.get("revokeAll").getAsInt() == 1;
        JsonArray ids = p.has("msgIds") ? p.getAsJsonArray("msgIds") : new JsonArray();
        JsonArray revoked = new JsonArray();
        for (JsonObject m : conv.messages) {
            if (all || ids.contains(m.get("id"))) {
                conv.messages.remove(m);
                revoked.add(m.get("id"));
            }
        }
        if (!answerIds(s, p, CHAT_REVOKE_MESSAGES, conv, "msgIds", revoked)) return;
        JsonObject gone = new JsonObject();
        gone.addProperty("convId", conv.convId);
        gone.add("msgIds", revoked);
        toOthers(conv, s, CHAT_MESSAGES_DELETED, gone);
    }

    /** A room token is a token whose subject is the room's name. */
    private void joinRoom(Session s, JsonObject p) {
        String name = verify(str(p, "roomToken"));
        if (name == null || name.isEmpty()) {
            s.send(VIDEO_ENDPOINT_JOIN_ROOM, status(p, 1, "Invalid room token"));
            return;
        }
        Room room = null;
        for (Room r : rooms.values()) if (r.name.equals(name)) room = r;
        if (room == null) {
            room = new Room("room-" + UUID.randomUUID(), name);
            rooms.put(room.roomId, room);
        }
        JsonObject reply = status(p, 0, null);
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("permissionControlRoom", true);
        reply.addProperty("permissionPublish", true);
        reply.addProperty("permissionSubscribe", true);
        reply.addProperty("record", false);
        JsonArray users = new JsonArray();
        List<String> listed = new ArrayList<>();
        for (Session m : room.members) {
            if (m.userId.equals(s.userId) || listed.contains(m.userId)) continue;
            listed.add(m.userId);
            JsonObject u = new JsonObject();
            u.addProperty("userId", m.userId);
            users.add(u);
        }
        JsonArray tracks = new JsonArray();
        for (Track t : room.tracks.values()) tracks.add(track(t));
        reply.add("users", users);
        reply.add("tracks", tracks);
        room.members.add(s);
        s.send(VIDEO_ENDPOINT_JOIN_ROOM, reply);
        JsonObject joined = new JsonObject();
        joined.addProperty("roomId", room.roomId);
        joined.addProperty("userId", s.userId);
        for (Session m : room.members) if (!m.userId.equals(s.userId)) m.send(VIDEO_PARTICIPANT_JOINED, joined);
    }

    private static JsonObject track(Track t) {
        JsonObject o = new JsonObject();
        o.addProperty("serverId", t.serverId);
        o.addProperty("audio", t.audio);
        o.addProperty("video", t.video);
        o.addProperty("screen", t.screen);
        o.addProperty("isPlayer", false);
        o.addProperty("userPublish", t.owner.userId);
        return o;
    }

    private Room memberRoom(Session s, JsonObject p) {
        Room room = rooms.get(String.valueOf(str(p, "roomId")));
        return room != null && room.members.contains(s) ? room : null;
    }

    private static boolean flag(JsonObject p, String key) {
        return p.has(key) && p.get(key).getAsBoolean();
    }

    private void publish(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        if (room == null) {
            s.send(VIDEO_PUBLISH_TRACK, status(p, 1, "Not in this room"));
            return;
        }
        Track t = new Track("track-" + UUID.randomUUID(), s, flag(p, "audio"), flag(p, "video"), flag(p, "screen"));
        Pc pc = new Pc("pc-" + UUID.randomUUID(), t.serverId, str(p, "localPcId"), s, true);
        room.tracks.put(t.serverId, t);
        room.pcs.put(pc.pcId, pc);
        JsonObject reply = status(p, 0, null);
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("serverTrackId", t.serverId);
        reply.addProperty("serverPcId", pc.pcId);
        s.send(VIDEO_PUBLISH_TRACK, reply);
        JsonObject added = new JsonObject();
        added.addProperty("roomId", room.roomId);
        added.add("track", track(t));
        for (Session m : room.members) if (m != s) m.send(VIDEO_TRACK_ADDED, added);
    }

    private void subscribe(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        Track t = room == null ? null : room.tracks.get(String.valueOf(str(p, "subscribeTrackId")));
        if (t == null) {
            s.send(VIDEO_SUBSCRIBE_TRACK, status(p, 1, "No such track in this room"));
            return;
        }
        Pc pc = new Pc("pc-" + UUID.randomUUID(), t.serverId, str(p, "localPcId"), s, false);
        room.pcs.put(pc.pcId, pc);
        JsonObject reply = status(p, 0, null);
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("serverTrackId", t.serverId);
        reply.addProperty("serverPcId", pc.pcId);
        s.send(VIDEO_SUBSCRIBE_TRACK, reply);
    }

    /** Answers a peer connection's offer: sending media for a publisher, receiving for a subscriber. */
    private void answerSdp(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        Pc pc = room == null ? null : room.pcs.get(String.valueOf(str(p, "serverPcId")));
        JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : null;
        if (pc == null || pc.session != s || data == null || !"offer".equals(str(data, "type"))) {
            s.send(VIDEO_ENDPOINT_SDP, status(p, 1, "No such peer connection"));
            return;
        }
        String offer = str(data, "sdp");
        String answerSdp = pc.publisher ? offer.replace("a=sendrecv", "a=recvonly").replace("a=sendonly", "a=recvonly")
                : offer.replace("a=sendrecv", "a=sendonly").replace("a=recvonly", "a=sendonly");
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        answer.addProperty("sdp", answerSdp);
        JsonObject reply = status(p, 0, null);
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("serverTrackId", pc.trackId);
        reply.addProperty("localTrackId", pc.localPcId);
        reply.add("data", answer);
        pc.negotiated = true;
        s.send(VIDEO_ENDPOINT_SDP, reply);
    }

    /** With a serverPcId this ends a subscription; without, it withdraws the caller's own track. */
    private void unpublish(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        if (room == null) {
            s.send(VIDEO_UNPUBLISH_TRACK, status(p, 1, "Not in this room"));
            return;
        }
        if (p.has("serverPcId")) {
            Pc pc = room.pcs.get(String.valueOf(str(p, "serverPcId")));
            if (pc == null || pc.session != s) {
                s.send(VIDEO_UNPUBLISH_TRACK, status(p, 1, "No such subscription"));
                return;
            }
            room.pcs.remove(pc.pcId);
        } else {
            Track t = room.tracks.get(String.valueOf(str(p, "serverTrackId")));
            if (t == null || t.owner != s) {
                s.send(VIDEO_UNPUBLISH_TRACK, status(p, 1, "No such track of yours"));
                return;
            }
            removeTrack(room, t);
        }
        s.send(VIDEO_UNPUBLISH_TRACK, status(p, 0, null));
    }

    private void removeTrack(Room room, Track t) {
        room.tracks.remove(t.serverId);
        room.pcs.values().removeIf(pc -> pc.trackId.equals(t.serverId));
        JsonObject removed = new JsonObject();
        removed.addProperty("roomId", room.roomId);
        removed.add("track", track(t));
        for (Session m : room.members) if (m != t.owner) m.send(VIDEO_TRACK_REMOVED, removed);
    }

    private void leaveRoom(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        if (room == null) {
            s.send(VIDEO_LEFT_ROOM, status(p, 1, "Not in this room"));
            return;
        }
        for (Track t : new ArrayList<>(room.tracks.values())) if (t.owner == s) removeTrack(room, t);
        room.pcs.values().removeIf(pc -> pc.session == s);
        room.members.remove(s);
        if (room.members.isEmpty()) rooms.remove(room.roomId);
        s.send(VIDEO_LEFT_ROOM, status(p, 0, null));
    }

    private void roomMessage(Session s, JsonObject p) {
        Room room = memberRoom(s, p);
        if (room == null) {
            s.send(VIDEO_ROOM_SEND_MSG, status(p, 1, "Not in this room"));
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("roomId", room.roomId);
        msg.add("msg", p.get("msg"));
        JsonObject from = new JsonObject();
        from.addProperty("userId", s.userId);
        msg.add("fromUser", from);
        for (Session m : room.members) if (m != s) m.send(VIDEO_ROOM_MSG_FROM_SERVER, msg);
        s.send(VIDEO_ROOM_SEND_MSG, status(p, 0, null));
    }

    private void pushToken(Session s, int service, JsonObject p) {
        String token = str(p, "deviceToken");
        JsonObject reply = new JsonObject();
        reply.add("requestId", p.get("requestId"));
        reply.addProperty("token", token);
        List<String> tokens = pushTokens.computeIfAbsent(s.userId, k -> new CopyOnWriteArrayList<>());
        if (token == null || token.isEmpty()) {
            reply.addProperty("r", 1);
        } else {
            reply.addProperty("r", 0);
            if (service == PUSH_REGISTER) {
                if (!tokens.contains(token)) tokens.add(token);
            } else {
                tokens.remove(token);
            }
        }
        if (service == PUSH_UNREGISTER) {
            // PushUnregisterTask answers only for its own user and project
            reply.addProperty("projectId", PROJECT_ID);
            reply.addProperty("userId", s.userId);
        }
        s.send(service, reply);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
