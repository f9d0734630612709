/*
 * Stores one pushed chat message and announces it. The sender's user record and the participant
 * rows for the sender and the current user are created or updated first. The type-specific fields
 * of the message body are then copied into a Message, which is inserted into ConversationStore.
 * For a message from another user, a newly numbered request is sent through ChatSender. The
 * conversation is then fetched from the server with an update or insert callback, and the change
 * listener gets an INSERT event. Any missing required JSON key stops the task inside the try and
 * skips every later step.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;

public class IncomingMessageTask implements Runnable {

    public final JsonPacket request;
    public final MilatroClient client;

    public IncomingMessageTask(NewMessageHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();

        try {
            ConversationStore cs = ConversationStore.getInstance(client.getContext());
            String fromId = request.getString("from");
            String displayName = request.optString("displayName", "");
            String avatarUrl = request.optString("avatarUrl", "");
            User user = cs.getUser(fromId);
            boolean userExists = true;
            if (user == null) {
                user = new User(fromId);
                userExists = false;
            }
            user.setName(displayName);
            user.setAvatarUrl(avatarUrl);
            // A user already in the store is changed only when the packet carries a non-blank name
            // or avatar, so a blank push does not overwrite stored values; a new user is inserted
            // even when both are blank.
            if (userExists) {
                if (displayName.trim().length() > 0 || avatarUrl.trim().length() > 0) {
                    cs.updateUser(user);
                }
            } else {
                cs.insertUser(user);
            }
            String convId = request.getString("convId");
            String msgId = request.getString("msgId");
            long createdAt = request.getLong("createdTime");
            long sequence = request.getLong("seq");
            int msgType = request.getInt("type");
            JSONObject message = (JSONObject) request.get("message");

            String senderId = fromId;
            // isIncoming is 0 only when the sender id equals the current user's id; it later picks
            // the message state, decides whether the own participant row is updated, and decides
            // whether ChatSender is called.
            int isIncoming = senderId.equals(client.getUserId()) ? 0 : 1;

            if (!cs.hasParticipant(convId, fromId)) {
                // A sender not yet in the conversation is added with this message's sequence as
                // both sequence arguments.
                cs.insertParticipant(convId, fromId, sequence, sequence, "member");
            }
            // convExists is true when the current user already has a participant row; it also
            // chooses the update or insert callback at the end.
            boolean convExists = cs.hasParticipant(convId, client.getUserId());
            if (!convExists) {
                // The current user joins with 0 in place of the second sequence argument; an
                // existing row is moved to this sequence only for messages from others.
                cs.insertParticipant(convId, client.getUserId(), sequence, 0, "member");
            } else {
                if (isIncoming == 1) {
                    cs.updateParticipant(convId, client.getUserId(), sequence);
                }
            }
            // read but not used
            request.optString("convName", "");

            String content = message.optString("content", "");
            String mediaFile = "";
            float ratio = 0;
            double lat = 0;
            double lon = 0;
            String contact = "";
            int duration = 0;
            String thumbUrl = "";
            String fileName = "";
            long size = 0;
            List<User> participants = new ArrayList<>();
            String stickerCategory = "";
            String stickerName = "";

            // Only the listed types read extra fields, and each getX call there requires its key;
            // other types keep the defaults set above, so their Message gets empty strings and
            // zeros.
            switch (msgType) {
                case 9: {
                    JSONObject obj = message.getJSONObject("location");
                    lat = obj.getDouble("lat");
                    lon = obj.getDouble("lon");
                    break;
                }
                case 10: {
                    JSONObject obj = message.getJSONObject("contact");
                    contact = obj.getString("vcard");
                    break;
                }
                case 7: {
                    // required fields; their values are not used
                    message.getString("groupName");
                    message.getString("creator");
                    JSONArray jArrayP = message.getJSONArray("participants");
                    for (int i = 0; i < jArrayP.length(); i++) {
                        String p = jArrayP.getString(i);
                        participants.add(new User(p));
                    }
                    break;
                }
                case 2: {
                    JSONObject obj = message.getJSONObject("photo");
                    ratio = (float) obj.getDouble("ratio");
                    mediaFile = obj.getString("filePath");
                    thumbUrl = obj.getString("thumbnail");
                    break;
                }
                case 3: {
                    JSONObject obj = message.getJSONObject("video");
                    ratio = (float) obj.getDouble("ratio");
                    mediaFile = obj.getString("filePath");
                    thumbUrl = obj.getString("thumbnail");
                    break;
                }
                case 4: {
                    JSONObject obj = message.getJSONObject("audio");
                    mediaFile = obj.getString("filePath");
                    duration = obj.getInt("duration");
                    break;
                }
                case 5: {
                    JSONObject obj = message.getJSONObject("file");
                    mediaFile = obj.getString("filePath");
                    fileName = obj.getString("filename");
                    size = obj.getLong("length");
                    break;
                }
                case 11: {
                    JSONObject obj = message.getJSONObject("sticker");
                    stickerCategory = obj.getString("category");
                    stickerName = obj.getString("name");
                    break;
                }
                // Type 100 stores the whole message object as JSON text instead of its content
                // field.
                case 100:
                    content = message.toString();
                    break;
                default:
                    break;
            }
            Message m = new Message();
            m.setConversationId(convId);
            m.setMsgId(msgId);
            m.setCreatedAt(createdAt);
            m.setSenderId(senderId);
            m.setSeq(sequence);
            m.setText(content);
            m.setType(msgType);
            m.setIncoming(isIncoming);
            // Messages from others arrive already delivered, while the current user's own messages
            // start as SENT.
            if (isIncoming == 1) {
                m.setState(Message.State.DELIVERED);
            } else {
                m.setState(Message.State.SENT);
            }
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

            // metadata is optional; when it is absent, the Message's custom data is left unset.
            JSONObject parameters = message.optJSONObject("metadata");
            if (parameters != null) {
                m.setCustomData(parameters);
            }

            if (isIncoming == 1) {
                int reqId;
                // The shared counter is incremented under CallbackRegistry.lock, so two tasks on
                // different threads never get the same request id, since ++ alone is not atomic.
                synchronized (CallbackRegistry.lock) {
                    reqId = ++CallbackRegistry.requestCounter;
                }
                ChatSender.send(client, reqId, m, 1);
            }

            ConversationStore.getInstance(client.getContext()).insertMessage(m);
            ChangeEventListenter listener = client.getChangeEventListener();
            // An existing conversation gets ConversationUpdateCallback and a new one gets
            // ConversationInsertCallback; both receive the current change listener, which may be
            // null.
            if (convExists) {
                client.getConversationFromServer(convId, new ConversationUpdateCallback(this, listener));
            } else {
                client.getConversationFromServer(convId, new ConversationInsertCallback(this, listener));
            }
            if (listener != null) {
                listener.onChangeEvent(new MilatroChange(MilatroChange.Type.INSERT, m));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
