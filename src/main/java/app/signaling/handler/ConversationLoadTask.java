/*
 * Processes a server reply that lists conversations. For each entry it builds a Conversation,
 * stores or refreshes its users and participant rows in ConversationStore, and derives the last
 * message's state from participant sequence numbers. It then inserts or updates the stored
 * conversation, and a stored row whose update time is newer than the reply's is kept as is. The
 * request's CallbackListener, found in the client's callback map by requestId, receives the list
 * sorted with ConversationComparator when it exists. It receives a MilatroError instead when r is
 * nonzero or the JSON is malformed. A conversation whose participants do not include the current
 * user is marked removed.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class ConversationLoadTask implements Runnable {


    public final MilatroClient client;
    public final JsonPacket response;

    public ConversationLoadTask(ConversationLoadHandler conversationLoadHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        // Called before the field reads below, as every handler here does.
        response.parseJson();
        // r and listener are declared outside the try so the JSONException handler can still
        // report the result code read so far and reach the listener if it was already found.
        int r = 0;
        CallbackListener listener = null;
        try {
            List<Conversation> objectList = new ArrayList<>();
            r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // Looked up before r is checked, so the success and failure paths use the same
            // listener; a missing entry leaves it null and no callback is made.
            listener = (CallbackListener) client.getCallbacks().get(requestId);
            if (r == 0) {
                ConversationStore ds = ConversationStore.getInstance(client.getContext());
                JSONArray convs = (JSONArray) response.get("listConvs");
                for (int i = 0; i < convs.length(); i++) {
                    JSONObject convObject = convs.getJSONObject(i);
                    String id = convObject.getString("convId");
                    // optString yields an empty string when localDbId is absent, which the later
                    // isEmpty checks rely on.
                    String localId = convObject.optString("localDbId");
                    long updateAt = convObject.getLong("lastTimeNewMsg");
                    int objectType = convObject.getInt("lastMsgType");
                    int unreadCount = convObject.getInt("unread");
                    long created = convObject.getLong("created");
                    long lastUpdate = convObject.getLong("lastUpdate");
                    JSONObject lastMsg = convObject.getJSONObject("lastMsg");
                    String creator = convObject.getString("creator");
                    // Entries keep only lastMsg.content, defaulting to empty; type 100 keeps the
                    // whole lastMsg JSON as text instead.
                    String content = lastMsg.optString("content", "");
                    if (objectType == 100) {
                        content = lastMsg.toString();
                    }

                    boolean group = convObject.getBoolean("isGroup");

                    // distinct is read from isDistinct only for group conversations, so non-group
                    // conversations are always distinct.
                    boolean distinct = true;
                    if (group) {
                        distinct = convObject.optBoolean("isDistinct", true);
                    }
                    String lastSender = convObject.optString("lastMsgSender");
                    String name = convObject.getString("convName");
                    JSONArray jsonArray = convObject.getJSONArray("participants");
                    long seq = convObject.getLong("convLastSeq");
                    String lastMsgId = convObject.optString("lastMsgId");
                    long lastMsgSeqReceived = convObject.optLong("lastMsgSeqReceived");
                    // Starting state; the checks after the participant loop may raise it to
                    // DELIVERED or READ.
                    short state = Message.State.SENT.getValue();

                    String pinMsgId = convObject.optString("pinMsgId", "");

                    int channel = convObject.optInt("channelType");

                    boolean ended = convObject.optBoolean("ended");

                    Conversation c = new Conversation();
                    c.setConvId(id);
                    c.setLocalId(localId);
                    c.setLastTimeNewMsg(updateAt);
                    c.setLastMessageType(objectType);
                    c.setUnreadCount(unreadCount);
                    c.setUpdateAt(lastUpdate);
                    c.setLastMessageText(content);
                    c.setGroup(group);
                    c.setDistinct(distinct);
                    c.setLastMsgSender(lastSender);
                    c.setName(name);
                    c.setLastSeq(seq);
                    c.setLastMsgId(lastMsgId);
                    c.setLastMsgSeqReceived(lastMsgSeqReceived);
                    c.setPinnedMsgId(pinMsgId);
                    c.setChannelType(channel);
                    c.setEnded(ended);

                    List<User> participants = new ArrayList();

                    // Highest received and seen sequence numbers, tracked separately for the
                    // current user (Me) and for all other participants (Vi); each starts at 0, so
                    // only a value above 0 replaces it.
                    long lastMeLastSeq = 0;
                    long lastViLastSeq = 0;
                    long lastViReceiveSeq = 0;
                    // 1 while the current user is not among the participants
                    int statusChange = 1;
                    long lastMeReceiveSeq = 0;
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject partObject = jsonArray.getJSONObject(j);
                        String userId = partObject.getString("user");
                        if (userId.equals(client.getUserId())) {
                            statusChange = 0;
                        }
                        long receiveSeq = partObject.getLong("lastMsgSeqReceived");
                        long seenSeq = partObject.getLong("lastMsgSeqSeen");
                        String role = partObject.optString("role");

                        // Maxima are taken over all other participants: with others at seen 5 and
                        // 8, lastViLastSeq ends at 8.
                        if (!userId.equals(client.getUserId())) {
                            if (receiveSeq > lastViReceiveSeq) {
                                lastViReceiveSeq = receiveSeq;
                            }
                            if (seenSeq > lastViLastSeq) {
                                lastViLastSeq = seenSeq;
                            }
                        } else {
                            if (receiveSeq > lastMeReceiveSeq) {
                                lastMeReceiveSeq = receiveSeq;
                            }
                            if (seenSeq > lastMeLastSeq) {
                                lastMeLastSeq = seenSeq;
                            }
                        }

                        String displayName = partObject.optString("displayName", "");
                        String avatarUrl = partObject.optString("avatarUrl", "");

                        // save user to database
                        User mUser = ds.getUser(userId);
                        // The flag is true when getUser found a stored user; that case takes
                        // updateUser, and a freshly built User takes insertUser.
                        boolean isNew = true;
                        if (mUser == null) {
                            isNew = false;
                            mUser = new User(userId);
                        }
                        // Profile fields are overwritten from the reply every time, with empty
                        // strings when displayName or avatarUrl are absent.
                        mUser.setName(displayName);
                        mUser.setAvatarUrl(avatarUrl);
                        mUser.setRole(role);
                        if (isNew) {
                            ds.updateUser(mUser);
                        } else {
                            ds.insertUser(mUser);
                        }
                        // save user_conv to database
                        if (ds.hasParticipant(id, userId)) {
                            // An existing membership row only gets its sequence numbers refreshed;
                            // role is written only on insert.
                            ds.updateParticipant(id, userId, receiveSeq, seenSeq);
                        } else {
                            ds.insertParticipant(id, userId, receiveSeq, seenSeq, role);
                        }
                        participants.add(mUser);
                    }

                    // For type 1 the state depends only on the current user's seen sequence:
                    // DELIVERED, raised to READ once seq <= lastMeLastSeq. Other types compare
                    // against the other participants: seq 10 with others received 12 and seen 9
                    // gives DELIVERED, and seen 10 would give READ.
                    if (objectType == 1) {
                        state = Message.State.DELIVERED.getValue();
                        if (seq <= lastMeLastSeq) {
                            state = Message.State.READ.getValue();
                        }
                    } else {
                        if (seq <= lastViReceiveSeq) {
                            state = Message.State.DELIVERED.getValue();
                        }
                        if (seq <= lastViLastSeq) {
                            state = Message.State.READ.getValue();
                        }
                    }

                    // mark messages as received (1) and seen (2) by the other participants
                    ds.updateMessagesState(1, lastViReceiveSeq, id, client.getUserId(), 0);
                    ds.updateMessagesState(2, lastViLastSeq, id, client.getUserId(), 0);

                    c.setParticipants(participants);
                    c.setCreator(creator);
                    c.setCreatedAt(created);
                    c.setClientId(client.getUserId());
                    c.setLastMsg(lastMsg.toString());
                    c.setLastMsgState(state);
                    // statusChange is still 1 only if the loop never matched the current user id.
                    c.setRemoved(statusChange);

                    Conversation localConv = ConversationStore.getInstance(client.getContext()).getConversation(id, client.getUserId());
                    // A conversation not yet stored is inserted and its new row id, narrowed to
                    // int, is copied onto c.
                    if (localConv == null) {
                        ConversationStore ds1 = ConversationStore.getInstance(client.getContext());
                        long newConvId = ds1.insertConversation(c);
                        c.setRowId((int) newConvId);
                        objectList.add(c);
                    } else {
                        c.setRowId(localConv.getRowId());
                        // A reply without localDbId keeps the stored local id.
                        if (localId.isEmpty()) {
                            c.setLocalId(localConv.getLocalId());
                        }
                        // Equal update times still take the reply. A stored row with a newer time
                        // is returned unchanged, although the participant and message-state writes
                        // above have already happened.
                        if (localConv.getUpdateAt() <= c.getUpdateAt()) {
                            ConversationStore ds1 = ConversationStore.getInstance(client.getContext());
                            ds1.updateConversation(c);
                            objectList.add(c);
                        } else {
                            objectList.add(localConv);
                        }
                        // Compares against the stored local id, not c's, so a changed nonempty
                        // localDbId from the reply is passed to updateLocalDbId as old to new.
                        String oldLocalId = localConv.getLocalId();
                        if (localId != null && !localId.isEmpty() && oldLocalId != null && !localId.equals(oldLocalId)) {
                            ConversationStore ds1 = ConversationStore.getInstance(client.getContext());
                            ds1.updateLocalDbId(oldLocalId, localId);
                        }
                    }
                }
                // Sorting runs once after every entry is processed; the callback receives the list
                // in the order ConversationComparator gives.
                Collections.sort(objectList, new ConversationComparator(this));
                if (listener != null) {
                    listener.onSuccess(objectList);
                }
            } else {
                if (listener != null) {
                    MilatroError error = new MilatroError(r, "Failed to load conversations");
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new MilatroError(r, "Failed to load conversations"));
            }
        }
    }
}
