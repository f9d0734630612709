/*
 * Processes a conversations list reply on the calling thread. After r and the callback for
 * requestId are read, the entries of conversations are scanned and group entries are skipped. For
 * the first one-to-one entry, users and participants are written to ConversationStore, the last
 * message state is derived from participant sequence numbers, and the conversation row is inserted
 * or merged. That entry is then passed to onSuccess and the method returns. A nonzero r, an empty
 * list or a parse failure goes to onError.
 */
package app.signaling.handler;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationsListHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        response.parseJson();
        // Declared outside the try so the catch can report with the code and listener read so far;
        // r stays 0 if requestId or r could not be read.
        int r = 0;
        CallbackListener callback = null;
        try {
            int requestId = response.getInt("requestId");
            r = response.getInt("r");
            callback = (CallbackListener) client.getCallbacks().get(requestId);
            if (r == 0) {
                ConversationStore conversationStore = ConversationStore.getInstance(client.getContext());
                JSONArray listObjs = (JSONArray) response.get("conversations");
                if (listObjs != null && listObjs.length() > 0) {
                    for (int i = 0; i < listObjs.length(); i++) {
                        JSONObject obj = listObjs.getJSONObject(i);
                        boolean isGroup = obj.getBoolean("isGroup");
                        // Group conversations are never stored here, and the loop moves on to the
                        // next entry.
                        if (isGroup) {
                            continue;
                        }

                        String id = obj.getString("convId");
                        // An absent localDbId becomes an empty string, which the merge below reads
                        // as keeping the stored local id.
                        String localDbId = obj.optString("localDbId");
                        long lastTimeNewMsg = obj.getLong("lastTimeNewMsg");
                        int lastMsgType = obj.getInt("lastMsgType");
                        int unread = obj.getInt("unread");
                        long lastUpdate = obj.getLong("lastUpdate");
                        JSONObject lastMsg = obj.getJSONObject("lastMsg");
                        String lastMsgBody = lastMsg.optString("content", "");
                        String creator = obj.getString("creator");
                        long created = obj.getLong("created");
                        String lastMsgSender = obj.optString("lastMsgSender");
                        String convName = obj.getString("convName");
                        JSONArray participants = obj.getJSONArray("participants");
                        long convLastSeq = obj.getLong("convLastSeq");
                        String lastMsgId = obj.optString("lastMsgId");
                        long lastMsgSeqReceived = obj.optLong("lastMsgSeqReceived");
                        short state = Message.State.SENT.getValue();

                        Conversation conversation = new Conversation();
                        conversation.setConvId(id);
                        conversation.setLocalId(localDbId);
                        conversation.setLastTimeNewMsg(lastTimeNewMsg);
                        conversation.setLastMessageType(lastMsgType);
                        conversation.setUnreadCount(unread);
                        conversation.setUpdateAt(lastUpdate);
                        conversation.setLastMessageText(lastMsgBody);
                        conversation.setGroup(isGroup);
                        // Only one-to-one entries get this far, so distinct is always true and
                        // isGroup is always false.
                        conversation.setDistinct(true);
                        conversation.setLastMsgSender(lastMsgSender);
                        conversation.setName(convName);
                        conversation.setLastSeq(convLastSeq);
                        conversation.setLastMsgId(lastMsgId);
                        conversation.setLastMsgSeqReceived(lastMsgSeqReceived);

                        List<User> users = new ArrayList<>();

                        // Running maxima of received and seen sequence numbers, kept apart for
                        // other participants and for the current user, starting from 0.
                        long lastMsgSeqReceivedOther = 0;
                        long lastMsgSeqSeenOther = 0;
                        long lastMsgSeqReceivedMy = 0;
                        long lastMsgSeqSeenMy = 0;

                        for (int j = 0; j < participants.length(); j++) {
                            JSONObject p = participants.getJSONObject(j);
                            String userId = p.getString("user");
                            long lastMsgSeqReceived2 = p.getLong("lastMsgSeqReceived");
                            long lastMsgSeqSeen2 = p.getLong("lastMsgSeqSeen");
                            // Participants are compared with the client's user id by string. A
                            // user listed twice can only raise the maxima, never lower them.
                            if (!userId.equals(client.getUserId())) {
                                if (lastMsgSeqReceived2 > lastMsgSeqReceivedOther) lastMsgSeqReceivedOther = lastMsgSeqReceived2;
                                if (lastMsgSeqSeen2 > lastMsgSeqSeenOther) lastMsgSeqSeenOther = lastMsgSeqSeen2;
                            } else {
                                if (lastMsgSeqReceived2 > lastMsgSeqReceivedMy) lastMsgSeqReceivedMy = lastMsgSeqReceived2;
                                if (lastMsgSeqSeen2 > lastMsgSeqSeenMy) lastMsgSeqSeenMy = lastMsgSeqSeen2;
                            }

                            String displayName = p.optString("displayName", "");
                            String avatarUrl = p.optString("avatarUrl", "");
                            String role = p.optString("role");

                            // The user row is upserted: name and avatar are overwritten, with
                            // empty strings when absent, and unknown users are created first.
                            User u = conversationStore.getUser(userId);
                            boolean isExist = true;
                            if (u == null) {
                                u = new User(userId);
                                isExist = false;
                            }
                            u.setName(displayName);
                            u.setAvatarUrl(avatarUrl);
                            if (isExist) {
                                conversationStore.updateUser(u);
                            } else {
                                conversationStore.insertUser(u);
                            }

                            // role is written only when the participant row is first inserted;
                            // later replies update just the two sequence numbers.
                            if (conversationStore.hasParticipant(id, userId)) {
                                conversationStore.updateParticipant(id, userId, lastMsgSeqReceived2, lastMsgSeqSeen2);
                            } else {
                                conversationStore.insertParticipant(id, userId, lastMsgSeqReceived2, lastMsgSeqSeen2, role);
                            }
                            users.add(u);
                        }
                        // Type 1 is judged by what the current user has seen; any other type is
                        // judged by what others received and seen, with seen checked last so READ
                        // wins. Example: convLastSeq 12 with others received 12 and seen 11 gives
                        // DELIVERED, and seen 12 gives READ. For type 1, my seen 11 gives
                        // DELIVERED.
                        if (lastMsgType == 1) {
                            state = Message.State.DELIVERED.getValue();
                            if (convLastSeq <= lastMsgSeqSeenMy) {
                                state = Message.State.READ.getValue();
                            }
                        } else {
                            state = Message.State.SENT.getValue();
                            if (convLastSeq <= lastMsgSeqReceivedOther) {
                                state = Message.State.DELIVERED.getValue();
                            }
                            if (convLastSeq <= lastMsgSeqSeenOther) {
                                state = Message.State.READ.getValue();
                            }
                        }

                        // Update last seq for myself
                        conversationStore.updateLastSeq(1, lastMsgSeqReceivedOther, id, client.getUserId(), 0);
                        // Stores the other participants' maxima under the current user: the first
                        // call with the received value, this one with the seen value.
                        conversationStore.updateLastSeq(2, lastMsgSeqSeenOther, id, client.getUserId(), 0);

                        conversation.setParticipants(users);
                        conversation.setCreator(creator);
                        conversation.setCreatedAt(created);
                        conversation.setClientId(client.getUserId());
                        conversation.setLastMsg(lastMsg.toString());
                        conversation.setLastMsgState(state);
                        Conversation conv = ConversationStore.getInstance(client.getContext()).getConversation(id, client.getUserId());
                        // A new conversation is inserted and takes the returned id, cast to int,
                        // as its row id. A known one keeps the stored row id and is merged.
                        if (conv == null) {
                            int savedId = (int) ConversationStore.getInstance(client.getContext()).insertConversation(conversation);
                            conversation.setRowId(savedId);
                        } else {
                            conversation.setRowId(conv.getRowId());
                            // A reply without localDbId keeps the stored local id.
                            if (localDbId.isEmpty()) {
                                conversation.setLocalId(conv.getLocalId());
                            }
                            // When the stored row is newer, its update time, last message type and
                            // last new message time win, so a stale list entry cannot roll them
                            // back. Example: stored 500 against reply 400 keeps 500 and the stored
                            // type.
                            if (conv.getUpdateAt() > conversation.getUpdateAt()) {
                                conversation.setUpdateAt(conv.getUpdateAt());
                                conversation.setLastMessageType(conv.getLastMsgType());
                                conversation.setLastTimeNewMsg(conv.getLastTimeNewMsg());
                            }
                            ConversationStore.getInstance(client.getContext()).updateConversation(conversation);

                            String conl = conv.getLocalId();
                            // A stored localDbId that differs from a non-empty server value is
                            // replaced with the server value.
                            if (localDbId != null && !localDbId.isEmpty() && conl != null && !localDbId.equals(conl)) {
                                // The rename is keyed by the old stored local id and runs after
                                // the conversation update.
                                ConversationStore.getInstance(client.getContext()).updateLocalDbId(conl, localDbId);
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(conversation);
                        }
                        // Returning here means later entries in the list are never read or stored,
                        // and the callback fires at most once.
                        return;
                    }
                } else {
                    // Reached when conversations is absent or empty; the error code for this case
                    // is -100.
                    if (callback != null) {
                        callback.onError(new MilatroError(-100, "No conversation found."));
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(new MilatroError(r, "Failed to get conversations."));
                }
            }
        } catch (JSONException e) {
            // A missing required field or a wrong type lands here, and writes already made for
            // earlier participants stay in the store.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new MilatroError(r, "Failed to get conversations."));
            }
        }
    }
}
