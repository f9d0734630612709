/*
 * Acts as the central handle of an Android chat and calling client. It persists a device id, owns
 * a single-threaded scheduled executor, a ChatSocketClient and a lazily created Volley queue, and
 * keeps concurrent maps of calls, rooms, video tracks, conversations, queued signaling messages
 * and pending callbacks. Each public API method takes one of three paths: it hands a task object
 * to the executor, builds a JsonPacket and sends it over the socket, or issues an HTTP GET through
 * Volley. Socket requests first take a request id from the counter in CallbackRegistry under its
 * lock and store the caller's listener under that id, so a reply carrying the same requestId can
 * reach it. Session state such as userId, connected and ready is written from outside through
 * setters and the static assign helpers, and some methods stop early until userId or connected is
 * set.
 */
package com.milatro;

import app.call.webrtc.QueuedMessage;
import app.chat.AccessTokenErrorHandler;
import app.chat.AccessTokenListener;
import app.chat.ChatProfileErrorHandler;
import app.chat.ChatProfileListener;
import app.chat.ClearDbTask;
import app.chat.ConnectTask;
import app.chat.GetChatRequestsTask;
import app.chat.GetConversationTask;
import app.chat.GetConversationsTask;
import app.chat.GetLiveChatTask;
import app.chat.RequestConversationTask;
import app.chat.ResetConnectionTask;
import app.chat.SetConnectionListenerTask;
import app.chat.StatusErrorHandler;
import app.chat.StatusResponseListener;
import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;
import app.upload.PushTokenStore;
import app.upload.ServerAddressList;

import app.chat.signaling.socket.ChatKeepAlive;
import app.chat.signaling.socket.ChatSocket;
import app.chat.signaling.socket.ChatSocketClient;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListenter;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main client class of the SDK
 */
public class MilatroClient {


    /**
     * Calls are indexed twice, by an integer id and by a string call id. Both maps are public and
     * filled elsewhere. An insert or removal done on one map and not the other leaves lookups by
     * the two keys disagreeing.
     */
    public final ConcurrentHashMap<Integer, MilatroCall> callsById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall> callsByCallId = new ConcurrentHashMap<>();

    /**
     * Same two-key indexing for the second call type, kept apart from callsById and callsByCallId.
     */
    public final ConcurrentHashMap<Integer, MilatroCall2> calls2ById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall2> calls2ByCallId = new ConcurrentHashMap<>();

    /**
     * Holds signaling messages by key until something reads them. storeSignal puts a message of
     * type "sdp" here, one per key, so a later sdp for the same key replaces the earlier one.
     * Every other type is appended to that key's queue in queuedMessages, which keeps arrival
     * order.
     */
    public final ConcurrentHashMap<String, QueuedMessage> sdpMessages = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, LinkedBlockingQueue<QueuedMessage>> queuedMessages = new ConcurrentHashMap<>();

    /**
     * JsonPacket objects stored under a string key. Other code reaches this map through
     * getRequestsByKey and accessRequestsByKey.
     */
    public final ConcurrentHashMap<String, JsonPacket> requestsByKey = new ConcurrentHashMap<>();

    /**
     * Conversations keyed by local database id. createConversation puts each new Conversation here
     * before its packet is sent.
     */
    public final ConcurrentHashMap<String, Conversation> conversations = new ConcurrentHashMap<>();

    /**
     * Not final, because assignSocket can replace it. The sending methods therefore read it at
     * send time and skip the send when it is null.
     */
    public ChatSocketClient socket;
    /**
     * A single worker thread, so the tasks submitted by connect, disconnect, clearDb,
     * setConnectionListener and the local lookups run one at a time in submission order. For
     * example, a disconnect queued right after connect starts only once the ConnectTask has
     * returned.
     */
    public final ScheduledExecutorService executor;

    /**
     * Session identity is filled in through the setters once a connection is made. userId stays
     * null until then, and createConversation and getConversationByUserId check that before doing
     * anything.
     */
    public String userId;
    public String sessionId;
    public String accessToken;
    /**
     * Generated once and persisted by the constructor, so it is the same across restarts. It also
     * prefixes the local conversation ids built in createConversation and startLiveChat.
     */
    public String deviceId;
    public int projectId;

    /**
     * Read by isConnected, registerPushToken and unregisterPushToken. Within this class it is only
     * written by setConnected.
     */
    public boolean connected;

    /**
     * Reconnect bookkeeping, written through the setters and the assign helpers. This class only
     * stores and returns these values.
     */
    public boolean reconnecting;
    public int reconnectAttempts;
    public int retryCount;

    /**
     * Used for the preferences file, the conversation and push token stores, and the Volley queue.
     */
    public Context context;

    public MilatroConnectionListener connectionListener;
    public ChatSocket eventListener;
    public ChangeEventListenter changeEventListener;

    /**
     * Static, so rooms keyed by integer are shared by every MilatroClient in the process, unlike
     * roomsByName, which belongs to one client.
     */
    public static final ConcurrentHashMap<Integer, MilatroRoom> rooms = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroRoom> roomsByName = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MilatroVideoTrack> videoTracks = new ConcurrentHashMap<>();

    /**
     * Typed listeners waiting for a reply, keyed by request id. The same id is written into the
     * outgoing packet or passed to ChatSender, which is what links a reply to its listener.
     * StatusListener callbacks go to CallbackRegistry.statusListeners instead.
     */
    public final ConcurrentHashMap<Integer, CallbackListener> callbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, Message> messages = new ConcurrentHashMap<>();

    /**
     * Created once in the constructor and replaceable through assignChatCache.
     */
    public ChatKeepAlive chatCache;
    public boolean ready;

    /**
     * Empty body: a JSON object passed here is ignored.
     */
    public void onJsonEvent(JSONObject obj) {

    }

    /**
     * Constructor
     *
     * @param context Application context
     */
    public MilatroClient(Context context) {

        this.context = context;

        executor = Executors.newSingleThreadScheduledExecutor();

        // A private preferences file with a fixed name, so every client instance in the app reads
        // and writes the same device id.
        SharedPreferences prefs = context.getSharedPreferences("com.milatro.android.sdk", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        // Reached only on first run, or after the preferences are cleared. The new id is
        // "android-" followed by a random UUID.
        if (deviceId == null) {
            deviceId = new StringBuilder("android-").append(UUID.randomUUID().toString()).toString();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", deviceId);
            // commit writes synchronously before returning, so the id is stored before the socket
            // is created. apply would write in the background instead.
            editor.commit();
        }

        // The socket is given this client, so it can reach the maps and listeners held here.
        socket = new ChatSocketClient(this);
        chatCache = new ChatKeepAlive();
        // Called so the store exists for this context. The returned instance is not kept; later
        // code fetches it again through getInstance.
        ConversationStore.getInstance(context);
    }

    /**
     * Connect the MilatroClient to the server using Access Token
     *
     * @param token Access Token
     */
    public void connect(final String token) {
        // Returns at once, because the connection work runs on the executor thread. isConnected
        // can still be false right after this call.
        executor.execute(new ConnectTask(this, token));
    }

    /**
     * Provide address of custom server socket
     *
     * @param addressList List of socket address
     */
    public void setHost(List<SocketAddress> addressList) {
        // Replaces the whole static address list rather than appending to it. The list is
        // process-wide, so the change applies to every client. The isEmpty check only skips a
        // clear that would do nothing.
        if (!ServerAddressList.addresses.isEmpty()) {
            ServerAddressList.addresses.clear();
        }
        // addAll throws on a null argument. A null list therefore fails here after the clear
        // above, leaving the list empty.
        ServerAddressList.addresses.addAll(addressList);
    }

    /**
     * Disconnect the MilatroClient
     */
    public void disconnect() {
        // Queued behind any pending task, such as an earlier ConnectTask, rather than run
        // immediately.
        executor.execute(new ResetConnectionTask(this));
    }

    /**
     * Clear the local database
     */
    public void clearDb() {
        executor.execute(new ClearDbTask(this));
    }

    /**
     * Check whether the MilatroClient is connected or not
     *
     * @return boolean
     */
    public boolean isConnected() {
        // Returns the last value given to setConnected.
        return connected;
    }

    /**
     * Return a User by user id
     *
     * @param userId userId of a user
     * @return User object
     */
    public User getUser(String userId) {
        // Reads from the local ConversationStore, not from the server.
        return ConversationStore.getInstance(context).getUser(userId);
    }

    /**
     * Return logged in user id
     *
     * @return User id of logged in user
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the event listener
     *
     * @param eventListener Event listener
     */
    public void setEventListener(ChatSocket eventListener) {
        // Stored directly, unlike setConnectionListener, which goes through the executor.
        this.eventListener = eventListener;
    }

    /**
     * Return the device id of MilatroClient
     *
     * @return Device id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Set listener to receive connection status change/error events
     *
     * @param connectionListener Event listener
     */
    public void setConnectionListener(MilatroConnectionListener connectionListener) {
        // Goes through the executor, so this task runs only after earlier queued tasks such as
        // ConnectTask have finished.
        executor.execute(new SetConnectionListenerTask(this, connectionListener));
    }

    /**
     * Send custom message to user
     *
     * @param toUserId
     * @param customMessage
     * @param cb
     */
    public void sendCustomMessage(String toUserId, JSONObject customMessage, StatusListener cb) {
        int requestId;
        // The pre-increment under the shared lock gives each request its own id across all
        // clients. With the counter at 41, this call gets 42 and the next call gets 43.
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        // The listener is registered before the packet is sent, so it is already in place when a
        // reply arrives.
        CallbackRegistry.statusListeners.put(requestId, cb);

        JsonPacket jsonPacket = new JsonPacket(PacketType.CUSTOM_MESSAGE);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("toUser", (Object) toUserId);
        jsonPacket.put("message", customMessage);
        // The send is skipped when there is no socket. The listener registered above stays in the
        // map.
        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Create a conversation on the server
     *
     * @param participants List of participants in the conversation
     * @param cb           Callback to get created conversation
     */
    public void createConversation(List<User> participants, CallbackListener<Conversation> cb) {
        // Null options make the conversation unnamed, non-group and non-distinct, as the defaults
        // in the overload below show.
        this.createConversation(participants, null, cb);
    }

    /**
     * Create a conversation on the server
     *
     * @param participants List of participants in the conversation
     * @param options      Config options for this conversation
     * @param cb           Callback to get created conversation
     */
    public void createConversation(List<User> participants, ConversationOptions options, CallbackListener<Conversation> cb) {
        // Checked first because userId is needed both to add the caller to the participants and as
        // the conversation's client id. cb must be non-null to receive this error.
        if (userId == null) {
            cb.onError(new MilatroError(-1, "MilatroClient has not connected yet."));
            return;
        }

        String name = "";
        boolean isGroup = false;
        boolean distinct = false;

        if (options != null) {
            name = options.getName();
            isGroup = options.isGroup();
            distinct = options.isDistinct();
        }

        // options.getName() can return null. Replacing it with an empty string keeps the packet's
        // name field a string.
        if (name == null) {
            name = "";
        }
        // Looks for the signed-in user among the participants by id. Entries with a null id never
        // match.
        boolean found = false;
        for (int i = 0; i < participants.size(); i++) {
            User user = participants.get(i);
            String uid = user.getUserId();
            if (uid != null && uid.equals(userId)) {
                found = true;
                break;
            }
        }

        // The caller is appended to the list that was passed in, so the caller's own list object
        // changes. That list must be modifiable, or add throws.
        if (!found) {
            User user = new User(userId);
            participants.add(user);
        }

        // Built from the device id and the clock, for example "android-<uuid>-conversation-1000"
        // for a reading of 1000 ms. Two calls in the same millisecond give the same key, and the
        // later put replaces the earlier entry.
        String localDbId = deviceId + "-conversation-" + System.currentTimeMillis();
        Conversation conversation = new Conversation();
        conversation.setClientId(userId);
        conversation.setName(name);
        conversation.setGroup(isGroup);
        conversation.setDistinct(distinct);
        conversation.setParticipants(participants);
        conversation.setLocalId(localDbId);
        // Stored before the request is sent, so the local object exists whether or not a reply
        // comes.
        conversations.put(localDbId, conversation);

        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        // The typed listener goes into this client's callbacks map, unlike sendCustomMessage,
        // which uses CallbackRegistry.statusListeners.
        callbacks.put(requestId, cb);
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHAT_CREATE_CONVERSATION);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("localDbId", (Object) conversation.getLocalId());
        jsonPacket.put("distinct", Boolean.valueOf(conversation.isDistinct()));
        jsonPacket.put("isGroup", Boolean.valueOf(conversation.isGroup()));
        String cvName = conversation.getName();
        if (cvName == null) {
            cvName = "";
        }
        jsonPacket.put("name", (Object) cvName);
        // Two arrays are built. participantsInfo carries id, display name and avatar for every
        // participant, including the caller, while participant lists only the ids of the others.
        JSONArray participantsInfo = new JSONArray();
        JSONArray participant = new JSONArray();
        String clientId = conversation.getClientId();
        for (User user : conversation.getParticipants()) {
            String uid = user.getUserId();
            JSONObject userInfo = new JSONObject();
            try {
                userInfo.put("userId", uid);
                userInfo.put("display_name", user.getName());
                userInfo.put("avatar_url", user.getAvatarUrl());
                participantsInfo.put(userInfo);
            } catch (JSONException e) {
                // A failed put skips adding this user to participantsInfo. The user is still
                // considered for the id list below.
                e.printStackTrace();
            }
            // Excludes the caller. With participants A and B plus caller C, participant becomes
            // [A, B] while participantsInfo holds all three. A user with a null id is kept and
            // adds a null entry.
            if (uid == null || clientId == null || !uid.equals(clientId)) {
                participant.put(user.getUserId());
            }
        }
        jsonPacket.put("participants", participant);
        jsonPacket.put("participantsInfo", participantsInfo);
        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Get conversation from local
     *
     * @param localDbId
     * @param cb
     */
    public void getConversation(String localDbId, CallbackListener<Conversation> cb) {
        // Queued on the executor. It looks up the local copy by local database id, whereas
        // getConversationFromServer asks the server.
        executor.execute(new GetConversationTask(this, cb, localDbId));
    }


    /**
     * Get conversation from server
     *
     * @param convId
     * @param cb
     */
    public void getConversationFromServer(String convId, CallbackListener<Conversation> cb) {
        // Same executor path as getConversation, but the task is given a server conversation id.
        executor.execute(new RequestConversationTask(this, cb, convId));
    }

    /**
     * Get the conversation with the given user from server
     *
     * @param userId
     * @param cb
     */
    public void getConversationByUserId(String userId, CallbackListener<Conversation> cb) {
        // The parameter shadows the field. this.userId is the signed-in user, and userId is the
        // other party.
        if (this.userId == null) {
            cb.onError(new MilatroError(-1, "MilatroClient is not connected yet."));
            return;
        }

        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // Participants are sent as [self, other]. Unlike createConversation, no local Conversation
        // is created here.
        JSONArray participantArray = new JSONArray();
        participantArray.put(this.userId);
        participantArray.put(userId);
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHAT_CONVERSATION_FOR_USERS);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("participants", participantArray);

        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Get list of conversations from local
     *
     * @param userId
     * @param cb
     */
    public void getLocalConversations(String userId, CallbackListener<List<Conversation>> cb) {
        // A local read queued on the executor. The userId argument is passed to the task as given,
        // not replaced by the signed-in user.
        executor.execute(new GetConversationsTask(this, userId, cb));
    }

    /**
     * @param startingTime
     * @param count
     * @param cb
     */
    public void getConversationsAfter(long startingTime, int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // The conversation-list methods share this pattern and differ only in the arguments given
        // to ChatSender.getConversations: a time window, a count, whether the boundary
        // conversation is included, and whether only unread ones are wanted. Here the window runs
        // from startingTime to Long.MAX_VALUE, with both flags false.
        ChatSender.getConversations(requestId, this, startingTime, Long.MAX_VALUE, count, false, false);
    }

    /**
     * @param startingTime
     * @param count
     * @param includeStartingConv
     * @param cb
     */
    public void getConversationsAfter(long startingTime, int count, boolean includeStartingConv, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean unread = false;
        // Same window as the three-argument form, with the boundary flag taken from the caller and
        // unread false.
        ChatSender.getConversations(requestId, this, startingTime, Long.MAX_VALUE, count,
                includeStartingConv, unread);
    }

    /**
     * @param endingTime
     * @param count
     * @param cb
     */
    public void getConversationsBefore(long endingTime, int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // The window starts at 0 and ends at endingTime, so it covers everything up to that time.
        ChatSender.getConversations(requestId, this, 0, endingTime, count, false, false);
    }

    /**
     * @param endingTime
     * @param count
     * @param includeEndingConv
     * @param cb
     */
    public void getConversationsBefore(long endingTime, int count, boolean includeEndingConv, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean unread = false;
        ChatSender.getConversations(requestId, this, 0, endingTime, count, includeEndingConv, unread);
    }

    /**
     * @param count
     * @param cb
     */
    public void getLastConversations(int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // A window from 0 to Long.MAX_VALUE covers all times, so only count limits the result.
        ChatSender.getConversations(requestId, this, 0, Long.MAX_VALUE, count, false, false);
    }

    /**
     * @param count
     * @param includeStartingConv
     * @param cb
     */
    public void getLastConversations(int count, boolean includeStartingConv, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean unread = false;
        // Full time window, with includeStartingConv passed through as the boundary flag.
        ChatSender.getConversations(requestId, this, 0, Long.MAX_VALUE, count, includeStartingConv, unread);
    }

    /**
     * @param startingTime
     * @param count
     * @param cb
     */
    public void getUnreadConversationsAfter(long startingTime, int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean includeConv = false;
        boolean unread = true;
        // Same window as getConversationsAfter, but with the unread flag set and the boundary
        // conversation left out.
        ChatSender.getConversations(requestId, this, startingTime, Long.MAX_VALUE, count, includeConv, unread);
    }

    /**
     * @param endingTime
     * @param count
     * @param cb
     */
    public void getUnreadConversationsBefore(long endingTime, int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean includeConv = false;
        boolean unread = true;
        // Window from 0 to endingTime, with the unread flag set.
        ChatSender.getConversations(requestId, this, 0, endingTime, count, includeConv, unread);
    }

    /**
     * @param count
     * @param cb
     */
    public void getLastUnreadConversations(int count, CallbackListener<List<Conversation>> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        boolean includeConv = false;
        boolean unread = true;
        // Full window with the unread flag set; it is the unread counterpart of
        // getLastConversations.
        ChatSender.getConversations(requestId, this, 0, Long.MAX_VALUE, count, includeConv, unread);
    }

    /**
     * Ends the chat identified by its local database id. The StatusListener is stored in
     * CallbackRegistry.statusListeners, and ChatSender builds and sends the packet.
     */
    public void endChat(final String localDbId, final StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);
        ChatSender.endChat(this, requestId, localDbId);
    }

    /**
     * Two ids are involved. requestId identifies the chat request being answered, and reqId is a
     * fresh id that matches this call's reply to cb.
     */
    public void rejectChatRequest(final String localDbId, final int requestId, final CallbackListener<ChatRequest> cb) {
        int reqId;
        synchronized (CallbackRegistry.lock) {
            reqId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(reqId, cb);
        // false makes answerChatRequest reject the request; acceptChatRequest passes true for the
        // same parameter.
        final boolean addAgent = false;
        ChatSender.answerChatRequest(this, reqId, localDbId, addAgent, requestId);
    }

    /**
     * Same as rejectChatRequest, but with the accept flag true and a Conversation callback.
     */
    public void acceptChatRequest(String localDbId, int requestId, CallbackListener<Conversation> cb) {
        int reqId;
        synchronized (CallbackRegistry.lock) {
            reqId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(reqId, cb);
        ChatSender.answerChatRequest(this, reqId, localDbId, true, requestId);
    }

    /**
     * Get list of chat requests.
     *
     * @param projectId
     * @param cb
     */
    public void getChatRequests(String projectId, CallbackListener<List<ChatRequest>> cb) {
        // The projectId argument here is a String, separate from the int projectId field.
        executor.execute(new GetChatRequestsTask(this, projectId, cb));
    }

    /**
     * Get total number of unread for all conversations
     *
     * @param cb
     */
    public void getTotalUnread(CallbackListener<Integer> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // The request carries only its id; the count is delivered to cb with the reply.
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHAT_UNREAD_CONVERSATION_COUNT);
        jsonPacket.put("requestId", (Object) requestId);

        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Register for receiving PUSH notification
     *
     * @param tokenPush
     * @param cb
     */
    public void registerPushToken(String tokenPush, StatusListener cb) {
        // Refused when not connected. cb may be null here, in which case no one is told.
        if (!connected) {
            if (cb != null) {
                cb.onError(new MilatroError(-1, "MilatroClient not connected."));
            }
            return;
        }
        Context context = getContext();
        String packageName = context.getPackageName();
        // The local record id is "push_register_" plus the package name, for example
        // push_register_pkg. The token is saved as "registering" before the server request is
        // made.
        String id = "push_register_" + packageName;
        PushTokenStore.getInstance(context).save(id, tokenPush, "registering");

        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        CallbackRegistry.statusListeners.put(requestId, cb);
        ChatSender.registerPushToken(this, tokenPush, packageName, requestId);
    }

    /**
     * Unregister for receiving PUSH notification
     *
     * @param tokenPush
     * @param cb
     */
    public void unregisterPushToken(String tokenPush, StatusListener cb) {
        if (!connected) {
            if (cb != null) {
                cb.onError(new MilatroError(-1, "MilatroClient not connected."));
            }
            return;
        }
        Context context = getContext();
        String packageName = context.getPackageName();
        // The unregister record id is built differently from the register one: package, project id
        // and user id joined by dots, such as pkg.7.u1 for project 7 and user u1.
        String id = packageName + "." + projectId + "." + userId;
        // Recorded locally before the server request is made.
        PushTokenStore.getInstance(context).saveUnregistering(id, tokenPush, userId, projectId);

        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        CallbackRegistry.statusListeners.put(requestId, cb);
        ChatSender.unregisterPushToken(this, tokenPush, packageName, userId, projectId, requestId);
    }

    /**
     * Block a user
     *
     * @param userId
     * @param cb
     */
    public void blockUser(String userId, StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);

        String protocol = null;
        // A null protocol is passed on. blockUser puts userId third and protocol fourth;
        // preventAddingToGroup passes the same two values in the opposite order.
        ChatSender.sendBlockRequest(this, requestId, userId, protocol);

    }

    /**
     * Prevent the given user from adding you to groups
     *
     * @param userId
     * @param cb
     */
    public void preventAddingToGroup(String userId, StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);

        String protocol = null;
        // Same call as blockUser, with the user id and the null protocol in swapped positions.
        ChatSender.sendBlockRequest(this, requestId, protocol, userId);
    }

    /**
     * Update information of MilatroClient.
     *
     * @param name
     * @param email
     * @param avatar
     * @param cb
     */
    public void updateUser(String name, String email, String avatar, StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);

        // Field names differ from parameter names: name is sent as display_name and avatar as
        // avatar_url.
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHAT_USER_UPDATE_INFO);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("display_name", (Object) name);
        jsonPacket.put("avatar_url", (Object) avatar);
        jsonPacket.put("email", (Object) email);
        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Change an attribute.
     *
     * @param key
     * @param value
     * @param cb
     */
    public void changeAttribute(String key, String value, StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);

        // Key and value are sent as the attribute and value fields.
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHANGE_ATTRIBUTE);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("attribute", (Object) key);
        jsonPacket.put("value", (Object) value);

        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Get Live Chat token for the given livechat key
     *
     * @param key      Key of Live Chat
     * @param userName
     * @param email
     * @param cb
     */
    public void getLiveChatToken(final String key, final String userName, final String email, CallbackListener<String> cb) {
        // Each parameter is URL-encoded, and every call sends a fresh random UUID as userId. With
        // key "a b", the query begins key=a+b.
        String url = vn.galvevik.utils.BuildConfig.HOST + "/v1/chatcustomer?key=" + encodeQueryValue(key) + "&username=" + encodeQueryValue(userName) + "&email=" + encodeQueryValue(email) + "&userId=" + UUID.randomUUID().toString();
        // Both the listener and the error handler receive this client and cb. The body is null, so
        // this is a plain GET.
        final JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null,
                new AccessTokenListener(this, cb), new AccessTokenErrorHandler(this, cb));
        // One Volley queue is shared by all calls on this client. Volley delivers the listener
        // and error handler on the main thread.
        RequestQueue queue = getRequestQueue();
        queue.add(jr);
    }

    /**
     * Get chat profile information, including chat status and Live Chat queues
     *
     * @param liveChatKey Live Chat key
     * @param cb
     */
    public void getChatProfile(String liveChatKey, CallbackListener<ChatProfile> cb) {
        // Only the key is sent, URL-encoded like the other live chat parameters.
        String url = vn.galvevik.utils.BuildConfig.HOST + "/v1/chatcustomer/getsettingandqueues?key=" + encodeQueryValue(liveChatKey);

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null,
                new ChatProfileListener(this, cb), new ChatProfileErrorHandler(this, cb));
        RequestQueue queue = getRequestQueue();
        queue.add(jr);
    }

    /**
     * Create a Live Chat ticket for the given Live Chat key
     *
     * @param key      Key of Live Chat
     * @param userName
     * @param email
     * @param note     Ticket description
     * @param cb
     */
    public void createLiveChatTicket(final String key, final String userName, final String email, final String note, StatusListener cb) {
        // Same parameters as getLiveChatToken plus note, which is also encoded. Again, each call
        // sends a new random userId.
        String url = vn.galvevik.utils.BuildConfig.HOST + "/v1/chatcustomer/generateticket?key=" + encodeQueryValue(key) + "&username=" + encodeQueryValue(userName) + "&email=" + encodeQueryValue(email) + "&userId=" + UUID.randomUUID().toString() + "&note=" + encodeQueryValue(note);
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null,
                new StatusResponseListener(this, cb), new StatusErrorHandler(this, cb));
        RequestQueue queue = getRequestQueue();
        queue.add(jr);
    }

    /**
     * Created on first use by getRequestQueue and reused after that.
     */
    private RequestQueue requestQueue;

    /**
     * synchronized so that two threads calling at the same time cannot each create a queue. The
     * queue is built with the context given to the constructor.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * URL-encodes a query parameter value; null stays the text "null".
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            // For example, "x&y=z" becomes x%26y%3Dz, so the text stays within one query
            // parameter.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // value does not run in practice.
            return value;
        }
    }

    /**
     * Start Live Chat
     *
     * @param liveChatKey
     * @param cb
     */
    public void startLiveChat(String liveChatKey, CallbackListener<Conversation> cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // The local id follows the same device-id-plus-time pattern as createConversation.
        String localDbId = deviceId + "-conversation-" + System.currentTimeMillis();

        // This is the same packet type as createConversation, but it uses the live chat key as the
        // name, isGroup true, distinct false and an empty participants list. No Conversation is
        // stored in conversations and no participantsInfo is sent.
        JsonPacket jsonPacket = new JsonPacket(PacketType.CHAT_CREATE_CONVERSATION);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("localDbId", (Object) localDbId);
        jsonPacket.put("distinct", Boolean.valueOf(false));
        jsonPacket.put("isGroup", Boolean.valueOf(true));
        jsonPacket.put("name", (Object) liveChatKey);

        jsonPacket.put("participants", new JSONArray());

        // Reads the socket field directly instead of going through getSocket; the result is the
        // same.
        if (socket != null) {
            socket.send(jsonPacket);
        }
    }

    public void getLiveChat(String namespace, boolean createNewConv, CallbackListener<List<Conversation>> cb) {
        // Queued on the executor, with createNewConv passed to the task.
        executor.execute(new GetLiveChatTask(this, namespace, cb, createNewConv));
    }

    /**
     * Writes the message to the local store first. If a change listener is set, it then reports an
     * UPDATE change carrying the same message.
     */
    public void updateAttachment(Message msg) {
        ConversationStore.getInstance(context).update(msg);
        if (changeEventListener != null) {
            MilatroChange milatroChange = new MilatroChange(MilatroChange.Type.UPDATE, msg);
            changeEventListener.onChangeEvent(milatroChange);
        }
    }

    /**
     * Revoke one or multiple messages.
     *
     * @param convId
     * @param messageIds
     * @param revokeAll
     * @param cb
     */
    public void revokeMessages(String convId, JSONArray messageIds, boolean revokeAll, CallbackListener<JSONArray> cb) {
        // Revoking all needs no ids. Otherwise at least one id is required, and cb gets an error
        // at once, before any request id is used.
        if (!revokeAll && (messageIds == null || messageIds.length() == 0)) {
            cb.onError(new MilatroError(-1, "No message id found."));
            return;
        }
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        callbacks.put(requestId, cb);
        // revokeAll is sent as a number: 1 for all messages, 0 for the listed ids.
        int type = revokeAll ? 1 : 0;
        ChatSender.revokeMessages(this, requestId, convId, messageIds, type);
    }

    /**
     * Delete one or multiple messages.
     *
     * @param convId
     * @param messageIds
     * @param cb
     */
    public void deleteMessages(String convId, JSONArray messageIds, StatusListener cb) {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }

        CallbackRegistry.statusListeners.put(requestId, cb);

        // Unlike revokeMessages, messageIds is not checked here; the array goes into the packet as
        // given.
        JsonPacket jsonPacket = new JsonPacket(PacketType.DELETE_MESSAGES);
        jsonPacket.put("requestId", (Object) requestId);
        jsonPacket.put("convId", (Object) convId);
        jsonPacket.put("messageIds", messageIds);

        if (getSocket() != null) {
            getSocket().send(jsonPacket);
        }
    }

    /**
     * Plain setters for state filled in by connection-handling code. None of them notify any
     * listener.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setReconnectAttempts(int reconnectAttempts) {
        this.reconnectAttempts = reconnectAttempts;
    }

    public void setChangeEventListenter(ChangeEventListenter changeEventListener) {
        this.changeEventListener = changeEventListener;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Sorts a signaling message by its type. "sdp" messages go to sdpMessages, one per key, and
     * any other type is appended to the key's queue, which is created on first use. qmsg.type must
     * not be null, since equals is called on it.
     */
    public void storeSignal(String key, QueuedMessage qmsg) {
        if (qmsg.type.equals("sdp")) {
            sdpMessages.put(key, qmsg);
        } else {
            LinkedBlockingQueue<QueuedMessage> q = queuedMessages.get(key);
            if (q == null) {
                q = new LinkedBlockingQueue<>();
                // For a new key, the message is added to the queue before the queue is put in the
                // map.
                q.add(qmsg);
                queuedMessages.put(key, q);
            } else {
                q.add(qmsg);
            }
        }
    }

    /**
     * The getters return the live maps, so callers read and change this client's state directly.
     */
    public ConcurrentHashMap<String, Conversation> getConversations() {
        return conversations;
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    public ConcurrentHashMap<Integer, MilatroVideoTrack> getVideoTracks() {
        return videoTracks;
    }

    public ConcurrentHashMap<Integer, Message> getMessages() {
        return messages;
    }

    public ChatSocketClient getSocket() {
        return socket;
    }

    public ConcurrentHashMap<String, MilatroRoom> getRoomsByName() {
        return roomsByName;
    }

    public ConcurrentHashMap<String, QueuedMessage> getSdpMessages() {
        return sdpMessages;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ChatSocket getEventListener() {
        return eventListener;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public ConcurrentHashMap<String, MilatroCall2> getCalls2ByCallId() {
        return calls2ByCallId;
    }

    public ConcurrentHashMap<Integer, MilatroCall> getCallsById() {
        return callsById;
    }

    public ConcurrentHashMap<Integer, MilatroCall2> getCalls2ById() {
        return calls2ById;
    }

    public ConcurrentHashMap<Integer, CallbackListener> getCallbacks() {
        return callbacks;
    }

    public ConcurrentHashMap<String, LinkedBlockingQueue<QueuedMessage>> getQueuedMessages() {
        return queuedMessages;
    }

    public ChangeEventListenter getChangeEventListener() {
        return changeEventListener;
    }

    public ChatKeepAlive getChatCache() {
        return chatCache;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public MilatroConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public Context getContext() {
        return context;
    }

    public ConcurrentHashMap<String, MilatroCall> getCallsByCallId() {
        return callsByCallId;
    }

    public ConcurrentHashMap<String, JsonPacket> getRequestsByKey() {
        return requestsByKey;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getReconnectAttempts() {
        return reconnectAttempts;
    }

    /**
     * Static accessors mirror the instance fields for code that holds a client reference. The map
     * accessors return the raw ConcurrentHashMap type.
     */
    public static ConcurrentHashMap accessRequestsByKey(MilatroClient client) {
        return client.requestsByKey;
    }

    public static ConcurrentHashMap accessRoomsByName(MilatroClient client) {
        return client.roomsByName;
    }

    public static Context accessContext(MilatroClient client) {
        return client.context;
    }

    public static ConcurrentHashMap accessCallbacks(MilatroClient client) {
        return client.callbacks;
    }

    public static String accessUserId(MilatroClient client) {
        return client.userId;
    }

    public static boolean accessConnected(MilatroClient client) {
        return client.connected;
    }

    public static ChatSocketClient accessSocket(MilatroClient client) {
        return client.socket;
    }

    public static ChatKeepAlive accessChatCache(MilatroClient client) {
        return client.chatCache;
    }

    public static ChatSocket accessEventListener(MilatroClient client) {
        return client.eventListener;
    }

    public static ConcurrentHashMap accessCallsByCallId(MilatroClient client) {
        return client.callsByCallId;
    }

    public static ConcurrentHashMap accessCalls2ByCallId(MilatroClient client) {
        return client.calls2ByCallId;
    }

    public static ConcurrentHashMap accessCallsById(MilatroClient client) {
        return client.callsById;
    }

    public static boolean accessReady(MilatroClient client) {
        return client.ready;
    }

    /**
     * Each assign helper writes the field and returns the value it was given, so it can be used
     * inside an expression.
     */
    public static boolean assignReconnecting(MilatroClient client, boolean reconnecting) {
        client.reconnecting = reconnecting;
        return reconnecting;
    }

    public static MilatroConnectionListener assignConnectionListener(MilatroClient client, MilatroConnectionListener connectionListener) {
        client.connectionListener = connectionListener;
        return connectionListener;
    }

    public static boolean assignReady(MilatroClient client, boolean ready) {
        client.ready = ready;
        return ready;
    }

    public static int assignReconnectAttempts(MilatroClient client, int reconnectAttempts) {
        client.reconnectAttempts = reconnectAttempts;
        return reconnectAttempts;
    }

    public static ChatSocketClient assignSocket(MilatroClient client, ChatSocketClient socket) {
        client.socket = socket;
        return socket;
    }

    public static ChatKeepAlive assignChatCache(MilatroClient client, ChatKeepAlive chatCache) {
        client.chatCache = chatCache;
        return chatCache;
    }

    public static ChatSocket assignEventListener(MilatroClient client, ChatSocket eventListener) {
        client.eventListener = eventListener;
        return eventListener;
    }

}
