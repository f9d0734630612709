/*
 * Turns a server reply about a conversation into a stored Conversation and reports it. run is the
 * only entry point. It first looks up the callback waiting under the reply's requestId. For result
 * code 0 (a newly created conversation) or 2 (a conversation described by an info block), it fills
 * the fields from two different JSON layouts, caches each participant as a user and writes the
 * conversation to ConversationStore. The same Conversation object then goes to the waiting
 * callback and to the client's change listener. Any other result code goes only to the callback,
 * as an error.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class ConversationSyncTask implements Runnable {

    public final JsonPacket request;
    public final MilatroClient client;

    /**
     * The handler argument is accepted but not stored; only the reply packet and the client are
     * kept.
     */
    public ConversationSyncTask(ConversationSyncHandler conversationSyncHandler, JsonPacket packet, MilatroClient client) {
        this.request = packet;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        // r is declared outside the try so the catch block can pass it on as the error code.
        int r = 0;
        CallbackListener<Conversation> callbackListener = null;
        try {
            r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // The cast is unchecked: whatever listener was registered under this requestId is
            // treated as a conversation callback. A null here means no one is waiting, and on
            // success only the change listener hears about the result.
            callbackListener = (CallbackListener<Conversation>) client.getCallbacks().get(requestId);
            // Only 0 and 2 count as success; for example, r 1 goes straight to onError with code 1
            // and nothing is stored.
            if (r != 0 && r != 2) {
                if (callbackListener != null) {
                    callbackListener.onError(new MilatroError(r, "Failed to create a conversation"));
                }
            } else {
                ConversationStore conversationStore = ConversationStore.getInstance(client.getContext());
                // The two success layouts name the id differently: r 0 carries it as convId, r 2
                // as group.
                String convId = r == 0 ? request.getString("convId") : request.getString("group");
                String localDbId = request.optString("localDbId", "");
                // When the reply has no localDbId, the empty string is the lookup key. A
                // conversation already held in memory under that key is reused and overwritten;
                // otherwise a fresh one gets that local id.
                Conversation conversation = (Conversation) client.getConversations().get(localDbId);
                if (conversation == null) {
                    conversation = new Conversation();
                    conversation.setLocalId(localDbId);
                }
                // These are top-level defaults. r 0 replaces lastMsgType with the type inside
                // lastMsg, while r 2 keeps this value and uses it to pick the state rule further
                // down.
                int lastMsgType = request.optInt("lastMsgType", 0);
                String lastMsgSender = request.optString("lastMsgSender", null);
                List<User> participants = new ArrayList<>();
                // SENT stays the state for r 0; only the r 2 path can raise it to DELIVERED or
                // READ.
                short state = Message.State.SENT.getValue();
                JSONObject json = request.json;
                // This is read from the raw JSON rather than through the packet getters, and is
                // false when json is null; r 2 later replaces it with info.isGroup.
                boolean isGroup = json != null ? json.optBoolean("isGroup") : false;
                boolean distinct = request.getBoolean("distinct");
                JSONObject lastMsgObject = (JSONObject) request.get("lastMsg");
                String lastMsgContent = "";
                String lastMsg = "";
                String lastMsgId = null;
                String creator = "";
                String name = "";
                long lastUpdate = 0;
                long created = 0;
                long lastMsgSeq = 0;
                long otherReceived = 0;
                long otherSeen = 0;
                long selfReceived = 0;
                long selfSeen = 0;
                if (r == 0) {
                    // For r 0, lastMsg.content must be a JSON object holding creator and
                    // groupName. Otherwise the JSONException ends the task and the callback gets an error.
                    lastMsgContent = lastMsgObject.optString("content");
                    lastMsg = lastMsgObject.getJSONObject("content").toString();
                    lastMsgSeq = lastMsgObject.optLong("seq");
                    lastMsgId = lastMsgObject.optString("id");
                    JSONArray jsParticipants = (JSONArray) request.get("participants");
                    lastUpdate = request.getLong("lastUpdate");
                    lastMsgType = lastMsgObject.getInt("type");
                    JSONObject lastMsgContentObject = lastMsgObject.getJSONObject("content");
                    creator = lastMsgContentObject.getString("creator");
                    name = lastMsgContentObject.getString("groupName");
                    for (int i = 0; i < jsParticipants.length(); i++) {
                        JSONObject jsParticipant = jsParticipants.getJSONObject(i);
                        String userId = jsParticipant.getString("user");
                        String displayName = jsParticipant.optString("displayName");
                        String avatarUrl = jsParticipant.optString("avatarUrl");
                        User user = new User(userId);
                        user.setName(displayName);
                        user.setAvatarUrl(avatarUrl);
                        participants.add(user);

                        // save cache user
                        User u = conversationStore.getUser(userId);
                        if (u == null) {
                            conversationStore.insertUser(user);
                        } else {
                            conversationStore.updateUser(user);
                        }

                    }
                    // The participant rows are written once, from the raw array, after every user
                    // has been cached; unlike r 2, no per-participant seq counters are read on
                    // this path.
                    conversationStore.insertParticipants(convId, jsParticipants);
                    // For r 0 the creation time is the same value as lastUpdate.
                    created = lastUpdate;
                }
                if (r == 2) {
                    // For r 2, lastMsg stores the whole lastMsg object, and the last message text
                    // stays empty because lastMsgContent is never set on this path.
                    lastMsg = lastMsgObject.toString();
                    lastMsgId = request.optString("lastMsgId", null);
                    // The sequence comes from the top-level seq field, not from inside lastMsg.
                    lastMsgSeq = request.getLong("seq");
                    JSONObject infoObject = (JSONObject) request.get("info");
                    lastUpdate = infoObject.getLong("lastUpdate");
                    creator = infoObject.getString("creator");
                    created = infoObject.getLong("created");
                    name = infoObject.getString("name");
                    JSONArray jsParticipants = infoObject.getJSONArray("participants");
                    isGroup = infoObject.optBoolean("isGroup");

                    for (int i = 0; i < jsParticipants.length(); i++) {
                        JSONObject participantObject = jsParticipants.getJSONObject(i);
                        String userId = participantObject.getString("user");
                        String displayName = participantObject.optString("displayName");
                        String avatarUrl = participantObject.optString("avatarUrl");
                        long lastMsgSeqReceived = participantObject.getLong("lastMsgSeqReceived");
                        long lastMsgSeqSeen = participantObject.getLong("lastMsgSeqSeen");
                        String role = participantObject.optString("role");
                        // An existing participant row only gets its received and seen counters
                        // updated; the role is written only when the row is first inserted.
                        if (conversationStore.hasParticipant(convId, userId)) {
                            conversationStore.updateParticipant(convId, userId, lastMsgSeqReceived, lastMsgSeqSeen);
                        } else {
                            conversationStore.insertParticipant(convId, userId, lastMsgSeqReceived, lastMsgSeqSeen, role);
                        }
                        User user = new User(userId);
                        user.setName(displayName);
                        user.setAvatarUrl(avatarUrl);
                        participants.add(user);

                        // save cache user
                        User u = conversationStore.getUser(userId);
                        if (u == null) {
                            conversationStore.insertUser(user);
                        } else {
                            conversationStore.updateUser(user);
                        }

                        // This keeps the highest received and seen counters separately for the
                        // current user and for everyone else; all four start at 0.
                        if (!userId.equals(client.getUserId())) {
                            if (lastMsgSeqReceived > otherReceived) {
                                otherReceived = lastMsgSeqReceived;
                            }
                            if (lastMsgSeqSeen > otherSeen) {
                                otherSeen = lastMsgSeqSeen;
                            }
                        } else {
                            if (lastMsgSeqReceived > selfReceived) {
                                selfReceived = lastMsgSeqReceived;
                            }
                            if (lastMsgSeqSeen > selfSeen) {
                                selfSeen = lastMsgSeqSeen;
                            }
                        }
                    }
                    // For type 1 the state is DELIVERED and moves to READ only by the current
                    // user's own seen counter; for other types the other participants' counters
                    // decide. Example with lastMsgSeq 10, otherReceived 12 and otherSeen 8:
                    // DELIVERED; raise otherSeen to 10 and it becomes READ.
                    if (lastMsgType == 1) {
                        state = Message.State.DELIVERED.getValue();
                        if (lastMsgSeq <= selfSeen) {
                            state = Message.State.READ.getValue();
                        }
                    } else {
                        if (lastMsgSeq <= otherReceived) {
                            state = Message.State.DELIVERED.getValue();
                        }
                        if (lastMsgSeq <= otherSeen) {
                            state = Message.State.READ.getValue();
                        }
                    }
                }
                conversation.setConvId(convId);
                conversation.setClientId(client.getUserId());
                conversation.setLastMessageType(lastMsgType);
                conversation.setCreator(creator);
                conversation.setCreatedAt(created);
                conversation.setLastMessageText(lastMsgContent);
                conversation.setUpdateAt(lastUpdate);
                conversation.setLastMsgSender(lastMsgSender);
                conversation.setName(name);
                conversation.setGroup(isGroup);
                conversation.setDistinct(distinct);
                conversation.setParticipants(participants);
                conversation.setLastSeq(lastMsgSeq);
                conversation.setLastMsgId(lastMsgId);
                conversation.setLastMsg(lastMsg);
                // The received sequence also takes lastMsgSeq, so after this task the stored last
                // sequence and received sequence are equal.
                conversation.setLastMsgSeqReceived(lastMsgSeq);
                conversation.setLastMsgState(state);

                // An existing row for convId and the current user decides between update and
                // insert. In both cases the row id is set from the store before any callback runs.
                Conversation oldConversation = conversationStore.getConversation(convId, client.getUserId());
                if (oldConversation == null) {
                    conversation.setRowId((int) conversationStore.insertConversation(conversation));
                } else {
                    conversation.setRowId(oldConversation.getRowId());
                    conversationStore.updateConversation(conversation);
                }
                // The callback runs before the change event, and the event type is INSERT whether
                // the row was inserted or updated above.
                if (callbackListener != null) {
                    callbackListener.onSuccess(conversation);
                }
                ChangeEventListenter listener = client.getChangeEventListener();
                if (listener != null) {
                    listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, conversation));
                }
            }
        } catch (JSONException e) {
            // JSON errors are printed and reported to the waiting callback; the change listener
            // is not called.
            e.printStackTrace();
            // r holds the value read before the failure, so a bad field in a successful reply is
            // reported with code 0 or 2, and a failure while reading r itself gives code 0.
            if (callbackListener != null) {
                callbackListener.onError(new MilatroError(r, "Failed to create a conversation"));
            }
        }
    }
}
