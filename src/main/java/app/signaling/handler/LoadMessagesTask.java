/*
 * Handles the server's reply to a load-messages request. On an r of 0 it reads four highest
 * sequence values from the local participants table: received and seen, for the other participants
 * and for the current user. It turns each entry of msgs into a Message that is inserted or updated
 * in ConversationStore, and derives each message's SENT, DELIVERED or READ state from those
 * values. The list, sorted by time, goes to the callback stored under requestId, and the newest
 * type-1 message may also be sent through ChatSender. A non-zero r reaches the callback as a
 * MilatroError.
 */
package app.signaling.handler;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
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
import app.upload.ChatSender;

public class LoadMessagesTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public LoadMessagesTask(LoadMessagesHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();

        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // The callback may be absent; both result paths then skip notifying it.
            CallbackListener listener = (CallbackListener) client.getCallbacks().get(requestId);
            if (r == 0) {
                ConversationStore cs = ConversationStore.getInstance(client.getContext());
                List<Object> messages = new ArrayList<>();
                String convId = request.getString("convId");

                long otherMaxReceivedSeq = 0;
                long otherMaxSeenSeq = 0;
                long myMaxReceivedSeq = 0;
                long myMaxSeenSeq = 0;
                // Without a participant row for the current user, all four values stay 0, so for
                // positive sequences own messages remain SENT and others' messages remain
                // DELIVERED.
                if (cs.getParticipant(convId, client.getUserId()) != null) {
                    // Sorting in descending order and reading only the first row yields the
                    // highest received sequence among the other participants; for rows at 12, 15
                    // and 9 the value is 15. An empty result keeps 0.
                    Cursor cursor = cs.database.rawQuery("SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_received_seq DESC", new String[]{convId, client.getUserId()});
                    if (cursor != null && cursor.moveToFirst()) {
                        otherMaxReceivedSeq = cursor.getLong(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The same query on last_msg_seen_seq gives the highest seen sequence among
                    // the others, which is used to mark own messages READ.
                    Cursor cursor1 = cs.database.rawQuery("SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id <> ? ORDER BY last_msg_seen_seq DESC", new String[]{convId, client.getUserId()});
                    if (cursor1 != null && cursor1.moveToFirst()) {
                        otherMaxSeenSeq = cursor1.getLong(0);
                    }
                    if (cursor1 != null) {
                        cursor1.close();
                    }

                    // The current user's own row supplies the two values used for incoming
                    // messages and for the ChatSender check at the end.
                    Cursor cursor2 = cs.database.rawQuery("SELECT last_msg_received_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_received_seq DESC", new String[]{convId, client.getUserId()});
                    if (cursor2 != null && cursor2.moveToFirst()) {
                        myMaxReceivedSeq = cursor2.getLong(0);
                    }
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                    Cursor cursor3 = cs.database.rawQuery("SELECT last_msg_seen_seq FROM participants WHERE conversation_id = ? AND user_id = ? ORDER BY last_msg_seen_seq DESC", new String[]{convId, client.getUserId()});
                    if (cursor3 != null && cursor3.moveToFirst()) {
                        myMaxSeenSeq = cursor3.getLong(0);
                    }
                    if (cursor3 != null) {
                        cursor3.close();
                    }
                }

                // A JSONException on any entry ends the loop: entries before it are already
                // written to the store, but the callback is never called.
                JSONArray msgs = (JSONArray) request.get("msgs");
                for (int i = 0; i < msgs.length(); i++) {
                    JSONObject message = msgs.getJSONObject(i);

                    // optString gives an empty string when localDbId is absent, and that value
                    // still overwrites the local id of an existing message.
                    String localDbId = message.optString("localDbId");

                    String messageId = message.getString("id");
                    long createdAt = message.getLong("created");
                    String senderId = message.getString("user");
                    long sequence = message.getLong("seq");
                    int msgType = message.getInt("type");

                    List<User> participants = new ArrayList<>();
                    JSONObject content = message.getJSONObject("content");

                    // A blank content field falls back to text, which in turn becomes an empty
                    // string when it is missing.
                    String text = content.optString("content", "");
                    if (text.equals("") || text.trim().length() == 0) {
                        text = content.optString("text");
                    }

                    float ratio = 0;
                    String mediaFile = "";
                    String thumbUrl = "";
                    int duration = 0;

                    double lat = 0;
                    double lon = 0;

                    String contact = "";

                    String fileName = "";
                    long size = 0;

                    String stickerCategory = "";
                    String stickerName = "";

                    switch (msgType) {
                        case 7: {
                            JSONArray jArrayP = content.getJSONArray("participants");
                            for (int j = 0; j < jArrayP.length(); j++) {
                                String p = jArrayP.getString(j);
                                participants.add(new User(p));
                            }
                            text = content.toString();
                            break;
                        }
                        case 2: {
                            JSONObject obj = content.getJSONObject("photo");
                            // Unlike the required keys, ratio is optional here; when it is absent,
                            // optDouble returns NaN, and the cast keeps it as a float NaN.
                            ratio = (float) obj.optDouble("ratio");
                            mediaFile = obj.getString("filePath");
                            break;
                        }
                        case 3: {
                            JSONObject obj = content.getJSONObject("video");
                            ratio = (float) obj.optDouble("ratio");
                            mediaFile = obj.getString("filePath");
                            thumbUrl = obj.getString("thumbnail");
                            break;
                        }
                        case 4: {
                            JSONObject obj = content.getJSONObject("audio");
                            mediaFile = obj.getString("filePath");
                            // A missing duration becomes 0 through optInt.
                            duration = obj.optInt("duration");
                            break;
                        }
                        case 9: {
                            JSONObject obj = content.getJSONObject("location");
                            lat = obj.getDouble("lat");
                            lon = obj.getDouble("lon");
                            break;
                        }
                        case 10: {
                            JSONObject obj = content.getJSONObject("contact");
                            contact = obj.getString("vcard");
                            break;
                        }
                        // Type 100 keeps the whole content object as JSON text and still requires
                        // an integer type key inside it.
                        case 100: {
                            text = content.toString();
                            content.getInt("type");
                            break;
                        }
                        case 5: {
                            JSONObject obj = content.getJSONObject("file");
                            mediaFile = obj.getString("filePath");
                            fileName = obj.getString("filename");
                            size = obj.getLong("length");
                            break;
                        }
                        case 11: {
                            JSONObject obj = content.getJSONObject("sticker");
                            stickerCategory = obj.getString("category");
                            stickerName = obj.getString("name");
                            break;
                        }
                    }

                    // deletedStatus is read from the reply itself, not from the entry, so one
                    // value applies to every message in this batch.
                    boolean deletedStatus = request.optInt("deletedStatus", 0) != 0;
                    // An existing stored message with this id is updated in place, so fields not
                    // set below keep their stored values.
                    Message m = cs.getMessage(convId, messageId, client.getUserId(), false);

                    boolean isExist = true;
                    if (m == null) {
                        isExist = false;
                        m = new Message();
                    }
                    m.setConversationId(convId);
                    m.setLocalId(localDbId);
                    m.setMsgId(messageId);
                    m.setCreatedAt(createdAt);
                    m.setSenderId(senderId);
                    m.setSeq(sequence);
                    m.setText(text);
                    m.setType(msgType);
                    m.setLatitude(lat);
                    m.setLongitude(lon);
                    m.setFileUrl(mediaFile);
                    m.setThumbnailUrl(thumbUrl);
                    m.setDuration(duration);
                    m.setImageRatio(ratio);
                    m.setContact(contact);
                    m.setFileName(fileName);
                    m.setFileLength(size);
                    m.setClientId(client.getUserId());
                    m.setStickerCategory(stickerCategory);
                    m.setStickerName(stickerName);

                    // State follows the stored sequence values: an own message with sequence 12 is
                    // DELIVERED when another participant has received up to 15, and READ only if
                    // someone has also seen 12 or later. The later check wins because it runs
                    // last.
                    if (senderId.equals(client.getUserId())) {
                        m.setIncoming(0);
                        m.setState(Message.State.SENT);
                        if (sequence <= otherMaxReceivedSeq) {
                            m.setState(Message.State.DELIVERED);
                        }
                        if (sequence <= otherMaxSeenSeq) {
                            m.setState(Message.State.READ);
                        }
                    } else {
                        // For others' messages only the current user's seen value matters: with it
                        // at 9, sequence 8 becomes READ and sequence 10 stays DELIVERED.
                        m.setIncoming(1);
                        m.setState(Message.State.DELIVERED);
                        if (sequence <= myMaxSeenSeq) {
                            m.setState(Message.State.READ);
                        }
                    }

                    // metadata is optional; when it is missing, an existing message keeps its
                    // stored custom data.
                    JSONObject parameters = content.optJSONObject("metadata");
                    if (parameters != null) {
                        m.setCustomData(parameters);
                    }

                    m.setDeleted(deletedStatus);
                    if (isExist) {
                        cs.updateMessage(m);
                    } else {
                        cs.insertMessage(m);
                    }
                    messages.add(m);
                }

                // MessageComparator orders by server creation time in ascending order, so index 0
                // is the oldest message and the last index the newest.
                Collections.sort(messages, new MessageComparator(this));

                if (messages.size() > 0) {
                    Message latestLogFromOther = null;
                    // Scanning from the newest end, the first message whose getMsgType() is 1 is
                    // chosen, whoever its sender.
                    for (int j = messages.size() - 1; j >= 0; j--) {
                        if (((Message) messages.get(j)).getMsgType() == 1) {
                            latestLogFromOther = (Message) messages.get(j);
                            break;
                        }
                    }
                    if (latestLogFromOther != null) {
                        // It is sent through ChatSender, reusing this reply's requestId, only when
                        // its sequence is above the current user's received value; with that value
                        // at 20, sequence 23 is sent and 20 is not.
                        if (latestLogFromOther.getSequence() > myMaxReceivedSeq) {
                            ChatSender.send(client, requestId, latestLogFromOther, 1);
                        }
                    }
                }
                // The callback gets every parsed message, both new and updated, in the sorted
                // order.
                if (listener != null) {
                    listener.onSuccess(messages);
                }
            } else {
                if (listener != null) {
                    listener.onError(new MilatroError(r, "Failed to load messages"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
