/*
 * ChatSocketListener handles the chat socket in three phases. onConnected sends the login.
 * onPacket either finishes the login through onLogin or hands the packet to the handler registered
 * for its service id. onDisconnected clears the client's connection flags and may schedule a
 * reconnect. The active flag is shared by all of them: once a refused login clears it, packets are
 * dropped, new connections send no login and no reconnect is scheduled. The ready flag set after a
 * good login is what lets ChatSocketClient start writing its queue.
 */
package app.chat.signaling.socket;

import android.util.Log;

import app.chat.ConnectTask;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.signaling.handler.AddParticipantHandler;
import app.signaling.handler.AddTrackHandler;
import app.signaling.handler.CallResponseHandler;
import app.signaling.handler.CallSdpHandler;
import app.signaling.handler.CallStartHandler;
import app.signaling.handler.CallInfoHandler;
import app.signaling.handler.CallStateHandler;
import app.signaling.handler.CallStopHandler;
import app.signaling.handler.ConversationEventHandler;
import app.signaling.handler.ConversationInfoHandler;
import app.signaling.handler.ConversationLoadHandler;
import app.signaling.handler.ConversationReadHandler;
import app.signaling.handler.ConversationSyncHandler;
import app.signaling.handler.ConversationsListHandler;
import app.signaling.handler.CustomMessageHandler;
import app.signaling.handler.DeleteMessagesHandler;
import app.signaling.handler.DeleteMessagesRequestHandler;
import app.signaling.handler.IceCandidateHandler;
import app.signaling.handler.LoadMessagesHandler;
import app.signaling.handler.MessageEditHandler;
import app.signaling.handler.MessageSentAckHandler;
import app.signaling.handler.MessageStatusHandler;
import app.signaling.handler.NewMessageHandler;
import app.signaling.handler.NoOpHandler;
import app.signaling.handler.PublishTrackHandler;
import app.signaling.handler.PushRegisterHandler;
import app.signaling.handler.PushUnregisterHandler;
import app.signaling.handler.RemoveParticipantsHandler;
import app.signaling.handler.RemoveTrackHandler;
import app.signaling.handler.RequestHandler;
import app.signaling.handler.RoomConnectHandler;
import app.signaling.handler.RoomMessageHandler;
import app.signaling.handler.SendMessageHandler;
import app.signaling.handler.StatusReplyHandler;
import app.signaling.handler.SubscribeTrackHandler;
import app.signaling.handler.VideoSdpHandler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Events of the chat socket: logs in with the client's access token once connected, routes every
 * incoming packet by its service id to its RequestHandler, and reconnects after a connection loss
 * that the app did not ask for.
 * <p>
 * Login: AUTHEN {"token", "deviceId", "platform": "android"}; the reply has "r" (0 = ok), and on
 * success "userId", "projectId", "sessionId"; r 6 means the token has expired.
 */
public class ChatSocketListener {

    public static final String TAG = "ChatSocketListener";
    /**
     * Login result code for which, after the error callback, the connection listener is also asked
     * for a new token.
     */
    public static final int TOKEN_EXPIRED = 6;
    /**
     * Upper bound of the reconnect back-off in seconds; without it the doubling would give 32 s
     * from the sixth attempt on.
     */
    public static final int MAX_RECONNECT_DELAY_SECONDS = 30;

    public final MilatroClient client;
    /**
     * Keyed by the packet's service id as an int. There is one handler per id, and registering the
     * same id again replaces the earlier handler.
     */
    public final Map<Integer, RequestHandler> handlers = new HashMap<>();
    /** Turned off when the app disconnects: no more packets are routed and no reconnect is made. */
    public volatile boolean active = true;

    public ChatSocketListener(MilatroClient client) {
        this.client = client;
        // Every type the server may send needs an entry here, because onPacket logs and drops
        // packets whose id has none.
        register(PacketType.PING, new NoOpHandler());
        // calls
        register(PacketType.CALL_START, new CallStartHandler());
        register(PacketType.CALL_INCOMING, new ConversationEventHandler());
        register(PacketType.CALL_SDP_CANDIDATE, new CallSdpHandler());
        register(PacketType.CALL_CHANGE_STATE, new CallResponseHandler());
        register(PacketType.CALL_STATE_FROM_SERVER, new CallStateHandler());
        register(PacketType.CALL_STOP, new CallStopHandler());
        register(PacketType.CALL_INFO, new CallInfoHandler());
        // messaging
        register(PacketType.CHAT_CREATE_CONVERSATION, new ConversationSyncHandler());
        register(PacketType.CHAT_CONVERSATION_FOR_USERS, new ConversationsListHandler());
        register(PacketType.CHAT_LOAD_CONVERSATIONS, new ConversationLoadHandler());
        register(PacketType.CHAT_CONVERSATION_INFO, new ConversationInfoHandler());
        register(PacketType.CHAT_MESSAGE, new SendMessageHandler());
        register(PacketType.CHAT_MESSAGE_FROM_SERVER, new NewMessageHandler());
        register(PacketType.CHAT_MESSAGE_REPORT, new MessageSentAckHandler());
        register(PacketType.CHAT_LOAD_MESSAGES, new LoadMessagesHandler());
        register(PacketType.DELETE_MESSAGES, new DeleteMessagesRequestHandler());
        register(PacketType.CHAT_MESSAGES_DELETED, new DeleteMessagesHandler());
        register(PacketType.CHAT_REVOKE_MESSAGES, new MessageStatusHandler());
        register(PacketType.CHAT_MESSAGE_EDITED, new MessageEditHandler());
        register(PacketType.CHAT_REMOVE_PARTICIPANTS, new RemoveParticipantsHandler());
        register(PacketType.CHAT_MARK_READ, new ConversationReadHandler());
        register(PacketType.CUSTOM_MESSAGE, new CustomMessageHandler());
        register(PacketType.PUSH_REGISTER, new PushRegisterHandler());
        register(PacketType.PUSH_UNREGISTER, new PushUnregisterHandler());
        // replies that carry only a status
        StatusReplyHandler statusReply = new StatusReplyHandler();
        register(PacketType.CHAT_DELETE_CONVERSATION, statusReply);
        register(PacketType.CHAT_USER_UPDATE_INFO, statusReply);
        register(PacketType.CHANGE_ATTRIBUTE, statusReply);
        register(PacketType.CHAT_BLOCK_USER, statusReply);
        register(PacketType.CHAT_END, statusReply);
        register(PacketType.VIDEO_LEFT_ROOM, statusReply);
        register(PacketType.VIDEO_UNPUBLISH_TRACK, statusReply);
        register(PacketType.VIDEO_ROOM_SEND_MSG, statusReply);
        // video rooms
        register(PacketType.VIDEO_ENDPOINT_JOIN_ROOM, new RoomConnectHandler());
        register(PacketType.VIDEO_PUBLISH_TRACK, new PublishTrackHandler());
        register(PacketType.VIDEO_SUBSCRIBE_TRACK, new SubscribeTrackHandler());
        register(PacketType.VIDEO_ENDPOINT_SDP, new VideoSdpHandler());
        register(PacketType.VIDEO_TRACK_REMOVED, new RemoveTrackHandler());
        register(PacketType.VIDEO_PARTICIPANT_JOINED, new AddParticipantHandler());
        register(PacketType.VIDEO_TRACK_ADDED, new AddTrackHandler());
        register(PacketType.VIDEO_ENDPOINT_CANDIDATE, new IceCandidateHandler());
        register(PacketType.VIDEO_ROOM_MSG_FROM_SERVER, new RoomMessageHandler());
    }

    public void register(PacketType type, RequestHandler handler) {
        // Both here and in onPacket the id is cast to int before boxing, so keys and lookups are
        // Integer values that compare equal.
        handlers.put((int) type.serviceId, handler);
    }

    public void onConnected(ChatSocket socket) {
        // A listener turned off by a refused login sends nothing on a new connection.
        if (!active) {
            return;
        }
        JsonPacket login = new JsonPacket(PacketType.AUTHEN);
        // Token and device id are read from the client at connect time, so a reconnect sends
        // whatever token the client holds by then.
        login.put("token", (Object) client.getAccessToken());
        login.put("deviceId", (Object) client.getDeviceId());
        login.put("platform", (Object) "android");
        // The login goes straight to the socket: the sender thread waits for the login to finish.
        socket.send(login);
    }

    public void onPacket(ChatSocket socket, JsonPacket packet) {
        if (!active) {
            return;
        }
        // The login reply is handled here and never reaches the handler map, which has no AUTHEN
        // entry.
        if (packet.serviceId == PacketType.AUTHEN.serviceId) {
            onLogin(socket, packet);
            return;
        }
        // Unknown service ids are logged and dropped; the connection stays up.
        RequestHandler handler = handlers.get((int) packet.serviceId);
        if (handler == null) {
            Log.w(TAG, "No handler for " + packet);
            return;
        }
        // A RuntimeException from one handler is logged and swallowed, so it does not reach the
        // socket code that delivered the packet, and later packets are still routed.
        try {
            handler.handle(client, packet);
        } catch (RuntimeException e) {
            Log.e(TAG, "Handler failed for " + packet, e);
        }
    }

    public void onLogin(ChatSocket socket, JsonPacket packet) {
        packet.parseJson();
        // optInt can give null here. Both null and a missing "r" become -1, which takes the
        // failure path.
        Integer result = packet.optInt("r", -1);
        int r = result == null ? -1 : result;
        // Read before the success path resets the count to 0, so the listener learns whether this
        // login ended a reconnect.
        boolean wasReconnecting = client.getReconnectAttempts() > 0;
        MilatroConnectionListener listener = client.getConnectionListener();
        if (r == 0) {
            client.setUserId(packet.optString("userId", null));
            client.setProjectId(packet.optInt("projectId", 0));
            client.setSessionId(packet.optString("sessionId", null));
            // Ready is set after the user, project and session ids are stored. ChatSocketClient
            // only writes queued packets once accessReady is true, so they never go out before the
            // session is known.
            client.setConnected(true);
            MilatroClient.assignReconnecting(client, false);
            MilatroClient.assignReconnectAttempts(client, 0);
            MilatroClient.assignReady(client, true);
            ChatKeepAlive keepAlive = MilatroClient.accessChatCache(client);
            // The keep-alive is started once; a later successful login leaves a running one alone.
            if (keepAlive != null && !keepAlive.running) {
                keepAlive.start();
            }
            if (listener != null) {
                listener.onConnectionConnected(client, wasReconnecting);
            }
        } else {
            // A refused login is final: no reconnect with the same token.
            active = false;
            // With active cleared just above, packets still arriving are dropped and a later
            // onDisconnected schedules no reconnect.
            MilatroClient.assignReconnecting(client, false);
            String message = packet.optString("message", "Login failed");
            if (listener != null) {
                listener.onConnectionError(client, new MilatroError(r, message));
                // Only r 6 adds onRequestNewToken after the error; every other code gets just
                // onConnectionError.
                if (r == TOKEN_EXPIRED) {
                    listener.onRequestNewToken(client);
                }
            }
            socket.stop();
        }
    }

    public void onDisconnected(ChatSocket socket, boolean unexpected) {
        // Captured before clearing, so onConnectionDisconnected fires only for a connection that
        // had completed its login, not for a failed connect attempt.
        boolean wasConnected = client.isConnected();
        client.setConnected(false);
        // Ready goes false at once, so the sender thread keeps its current packet and waits
        // instead of writing it.
        MilatroClient.assignReady(client, false);
        MilatroClient.assignReconnecting(client, false);
        if (wasConnected) {
            MilatroConnectionListener listener = client.getConnectionListener();
            if (listener != null) {
                listener.onConnectionDisconnected(client, active);
            }
        }
        // Reconnects only while active and while accessEventListener(client) is still this socket;
        // a disconnect reported by a socket that was already replaced schedules nothing.
        if (active && MilatroClient.accessEventListener(client) == socket) {
            // Back-off 1, 2, 4 ... up to MAX_RECONNECT_DELAY_SECONDS.
            int attempts = client.getReconnectAttempts();
            // Attempts 0 gives 1 s, 3 gives 1 << 3 = 8 s, and 5 or more gives 1 << 5 = 32 s, cut
            // to 30 s.
            long delay = Math.min(MAX_RECONNECT_DELAY_SECONDS, 1L << Math.min(attempts, 5));
            final int nextAttempts = attempts + 1;
            client.getExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay ends, since active or the client's socket may
                    // have changed while waiting.
                    if (active && MilatroClient.accessEventListener(client) == socket) {
                        new ConnectTask(client, client.getAccessToken()).run();
                        // The stored count is the count seen at disconnect plus one, which sets
                        // the next back-off step.
                        MilatroClient.assignReconnectAttempts(client, nextAttempts);
                    }
                }
            }, delay, TimeUnit.SECONDS);
        }
    }
}
