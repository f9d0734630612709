/*
 * Converts a messages list reply into Message objects and passes them, in list order, to the
 * callback registered under requestId. It runs on the calling thread, not the client executor. For
 * each entry, the common fields are read first. A switch on type then pulls the media, location,
 * contact, sticker or participant fields out of content. Direction and state follow from whether
 * the sender is the current user. Nothing is written to a store.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesListHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket response) {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int requestId = response.getInt("requestId");
            // The callback may be absent; parsing still runs, but the result is then dropped.
            CallbackListener callback = (CallbackListener) client.getCallbacks().get(requestId);
            if (r == 0) {
                JSONArray listObjs = (JSONArray) response.get("listMsgs");
                List<Message> messages = new ArrayList<>();
                // Messages are added in the server's order, with no sorting or deduplication.
                for (int i = 0; i < listObjs.length(); i++) {
                    JSONObject obj = listObjs.getJSONObject(i);
                    String convId = obj.getString("convId");
                    String localDbId = obj.optString("localDbId");
                    String id = obj.getString("id");
                    long created = obj.getLong("created");
                    String sender = obj.getString("user");
                    long seq = obj.getLong("seq");
                    int type = obj.getInt("type");

                    // Defaults for every type-specific field. A type without a case, or one that
                    // uses only some fields, leaves the rest empty or zero on the Message.
                    double latitue = 0;
                    double longitue = 0;
                    String fileUrl = "";
                    String thumbUrl = "";
                    float ratio = 0;
                    int duration = 0;
                    String contact = "";
                    String fileName = "";
                    long fileLength = 0L;
                    String stickerCategory = "";
                    String stickerName = "";
                    List<User> transferList = new ArrayList<>();
                    String body = "";

                    JSONObject content = obj.getJSONObject("content");
                    // Text comes from content.content for every type, but cases 7 and 100 replace
                    // it with the whole content object as JSON text.
                    body = content.optString("content", "");
                    switch (type) {
                        case 2:
                            JSONObject photo = content.getJSONObject("photo");
                            // optDouble yields NaN for a missing ratio, which becomes a float NaN.
                            ratio = (float) photo.optDouble("ratio");
                            fileUrl = photo.getString("filePath");
                            break;

                        case 3:
                            JSONObject video = content.getJSONObject("video");
                            ratio = (float) video.optDouble("ratio");
                            fileUrl = video.getString("filePath");
                            thumbUrl = video.getString("thumbnail");
                            break;

                        case 4:
                            JSONObject audio = content.getJSONObject("audio");
                            fileUrl = audio.getString("filePath");
                            duration = audio.optInt("duration");
                            break;

                        case 5:
                            JSONObject file = content.getJSONObject("file");
                            fileUrl = file.getString("filePath");
                            // File entries need both a name and a length, so a file entry without
                            // them aborts the whole list.
                            fileName = file.getString("filename");
                            fileLength = file.getLong("length");
                            break;

                        case 7:
                            JSONArray participants = content.getJSONArray("participants");
                            for (int j = 0; j < participants.length(); j++) {
                                // Each id in participants becomes a User built from the id alone.
                                String pId = participants.getString(j);
                                User pUser = new User(pId);
                                transferList.add(pUser);
                            }
                            body = content.toString();
                            break;

                        case 9:
                            JSONObject location = content.getJSONObject("location");
                            // getDouble throws if lat or lon is missing, which abandons the whole
                            // list, not just this message.
                            latitue = location.getDouble("lat");
                            longitue = location.getDouble("lon");
                            break;

                        case 10:
                            JSONObject contactobj = content.getJSONObject("contact");
                            // The contact is kept as the raw vcard text.
                            contact = contactobj.getString("vcard");
                            break;

                        case 11:
                            JSONObject sticker = content.getJSONObject("sticker");
                            stickerCategory = sticker.getString("category");
                            stickerName = sticker.getString("name");
                            break;

                        case 100:
                            body = content.toString();
                            break;
                    }

                    // deletedStatus is read from the reply packet, not the entry, and is 0 when
                    // absent; any nonzero value marks the message deleted.
                    int isDeleted = response.optInt("deletedStatus", Integer.valueOf(0)).intValue();

                    Message message = new Message();
                    message.setConversationId(convId);
                    message.setLocalId(localDbId);
                    message.setMsgId(id);
                    message.setCreatedAt(created);
                    message.setSenderId(sender);
                    message.setSeq(seq);
                    message.setText(body);
                    message.setType(type);
                    message.setLatitude(latitue);
                    message.setLongitude(longitue);
                    message.setFileUrl(fileUrl);
                    message.setThumbnailUrl(thumbUrl);
                    message.setDuration(duration);
                    message.setImageRatio(ratio);
                    message.setContact(contact);
                    message.setFileName(fileName);
                    message.setFileLength(fileLength);
                    message.setClientId(client.getUserId());
                    message.setStickerCategory(stickerCategory);
                    message.setStickerName(stickerName);
                    // Messages sent by the current user are outgoing with state SENT; all others
                    // are incoming with state DELIVERED.
                    if (sender.equals(client.getUserId())) {
                        message.setIncoming(0);
                        message.setState(Message.State.SENT);
                    } else {
                        message.setIncoming(1);
                        message.setState(Message.State.DELIVERED);
                    }
                    // metadata is attached only when content holds it as a JSON object.
                    JSONObject customData = content.optJSONObject("metadata");
                    if (customData != null) {
                        message.setCustomData(customData);
                    }
                    message.setDeleted(isDeleted != 0);
                    messages.add(message);
                }
                if (callback != null) {
                    callback.onSuccess(messages);
                }
            } else {
                if (callback != null) {
                    // A nonzero r is reported with the reply's message text, or with Error when
                    // the reply has none.
                    callback.onError(new MilatroError(r, response.optString("message", "Error")));
                }
            }
        } catch (JSONException e) {
            // A parse failure in any entry drops the whole list, and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
