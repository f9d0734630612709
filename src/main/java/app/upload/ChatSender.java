package app.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.chat.signaling.socket.ChatSocketClient;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Builds the request packets of the messaging and call SDK and sends them on the client's socket.
 * Every request carries the "requestId" its reply repeats. Nothing is sent while the client has
 * no socket.
 */
public final class ChatSender {

    private ChatSender() {
    }

    private static void sendPacket(MilatroClient client, JsonPacket packet) {
        ChatSocketClient socket = client.getSocket();
        if (socket != null) {
            socket.send(packet);
        }
    }

    /**
     * The message body as the server relays it: "content" for the text, then one object for the
     * media of the type, and "metadata" for custom data.
     */
    public static JSONObject messageBody(Message message) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("content", message.getText() == null ? "" : message.getText());
        JSONObject media = new JSONObject();
        switch (message.getType()) {
            case 2:
            case 3:
                media.put("filePath", nonNull(message.getFileUrl()));
                media.put("thumbnail", nonNull(message.getThumbnailUrl()));
                media.put("ratio", (double) message.getImageRatio());
                body.put(message.getType() == 2 ? "photo" : "video", media);
                break;
            case 4:
                media.put("filePath", nonNull(message.getFileUrl()));
                media.put("duration", message.getDuration());
                body.put("audio", media);
                break;
            case 5:
                media.put("filePath", nonNull(message.getFileUrl()));
                media.put("filename", nonNull(message.getFileName()));
                media.put("length", message.getFileLength());
                body.put("file", media);
                break;
            case 9:
                media.put("lat", message.getLatitude());
                media.put("lon", message.getLongitude());
                body.put("location", media);
                break;
            case 10:
                media.put("vcard", nonNull(message.getContact()));
                body.put("contact", media);
                break;
            case 11:
                media.put("category", nonNull(message.getStickerCategory()));
                media.put("name", nonNull(message.getStickerName()));
                body.put("sticker", media);
                break;
            default:
                break;
        }
        if (message.getCustomData() != null) {
            body.put("metadata", message.getCustomData());
        }
        return body;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Sends a new message; the reply (same requestId) carries its msgId, seq and created time.
     */
    public static void sendMessage(MilatroClient client, int requestId, Message message) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_MESSAGE);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) message.getConversationId());
        packet.put("localDbId", (Object) message.getLocalId());
        packet.put("type", (Object) message.getType());
        try {
            packet.put("message", messageBody(message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(client, packet);
    }

    /**
     * Reports a message's state to the server: 1 received, 2 seen.
     */
    public static void sendMessageState(MilatroClient client, int requestId, Message message, int status) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_MESSAGE_REPORT);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) message.getConversationId());
        packet.put("msgId", (Object) message.getMsgId());
        packet.put("seq", (Object) message.getSequence());
        packet.put("status", (Object) status);
        sendPacket(client, packet);
    }

    public static void send(MilatroClient client, int requestId, Message message, int status) {
        sendMessageState(client, requestId, message, status);
    }

    /**
     * Asks for one conversation; the reply lists it in "listConvs".
     */
    public static void send(int requestId, MilatroClient client, String convId) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_CONVERSATION_INFO);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        sendPacket(client, packet);
    }

    /**
     * Asks for up to count conversations whose last update lies between greater and smaller.
     */
    public static void getConversations(int requestId, MilatroClient client, long greater, long smaller, int count,
                                        boolean includeBoundary, boolean unread) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_LOAD_CONVERSATIONS);
        packet.put("requestId", (Object) requestId);
        packet.put("lastUpdateGreater", (Object) greater);
        packet.put("lastUpdateSmaller", (Object) smaller);
        packet.put("count", (Object) count);
        packet.put("includeBoundary", (Object) includeBoundary);
        packet.put("unread", (Object) unread);
        sendPacket(client, packet);
    }

    /**
     * Asks for up to count messages of a conversation with seq between seqGreater and seqSmaller,
     * newest first for "DESC"; createdGreater/createdSmaller bound the creation time when not 0.
     */
    public static void fetchMessages(int requestId, MilatroClient client, String convId, long seqGreater, long seqSmaller,
                                     int count, String sort, long createdGreater, long createdSmaller, boolean includeDeleted) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_LOAD_MESSAGES);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        packet.put("seqGreater", (Object) seqGreater);
        packet.put("seqSmaller", (Object) seqSmaller);
        packet.put("count", (Object) count);
        packet.put("sort", (Object) sort);
        packet.put("createdGreater", (Object) createdGreater);
        packet.put("createdSmaller", (Object) createdSmaller);
        packet.put("includeDeleted", (Object) includeDeleted);
        sendPacket(client, packet);
    }

    /**
     * Deletes the listed messages of a conversation on the server.
     */
    public static void sendConversationRequest(int requestId, MilatroClient client, String convId, List list) {
        JSONArray ids = new JSONArray();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Message) {
                    ids.put(((Message) o).getMsgId());
                } else if (o != null) {
                    ids.put(o.toString());
                }
            }
        }
        JsonPacket packet = new JsonPacket(PacketType.DELETE_MESSAGES);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        packet.put("messageIds", ids);
        sendPacket(client, packet);
    }

    /**
     * type 1 revokes every message of the conversation, 0 only the listed ones.
     */
    public static void revokeMessages(MilatroClient client, int requestId, String convId, JSONArray messageIds, int type) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_REVOKE_MESSAGES);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        packet.put("msgIds", messageIds == null ? new JSONArray() : messageIds);
        packet.put("revokeAll", (Object) type);
        sendPacket(client, packet);
    }

    public static void endChat(MilatroClient client, int requestId, String convId) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_END);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        sendPacket(client, packet);
    }

    /**
     * Accepts (addAgent true) or rejects a live chat request; chatRequestId is the request's own id.
     */
    public static void answerChatRequest(MilatroClient client, int requestId, String convId, boolean addAgent, int chatRequestId) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_ANSWER_REQUEST);
        packet.put("requestId", (Object) requestId);
        packet.put("convId", (Object) convId);
        packet.put("addAgent", (Object) addAgent);
        packet.put("chatRequestId", (Object) chatRequestId);
        sendPacket(client, packet);
    }

    /**
     * Blocks a user from chatting (blockUserId) or from adding this user to groups
     * (groupUserId); the other one is null.
     */
    public static void sendBlockRequest(MilatroClient client, int requestId, String blockUserId, String groupUserId) {
        JsonPacket packet = new JsonPacket(PacketType.CHAT_BLOCK_USER);
        packet.put("requestId", (Object) requestId);
        if (blockUserId != null) {
            packet.put("userId", (Object) blockUserId);
            packet.put("type", (Object) "user");
        } else {
            packet.put("userId", (Object) groupUserId);
            packet.put("type", (Object) "group");
        }
        sendPacket(client, packet);
    }

    public static void registerPushToken(MilatroClient client, String token, String packageName, int requestId) {
        JsonPacket packet = new JsonPacket(PacketType.PUSH_REGISTER);
        packet.put("requestId", (Object) requestId);
        packet.put("deviceToken", (Object) token);
        packet.put("packageName", (Object) packageName);
        packet.put("deviceId", (Object) client.getDeviceId());
        packet.put("platform", (Object) "android");
        sendPacket(client, packet);
    }

    public static void unregisterPushToken(MilatroClient client, String token, String packageName, String userId,
                                           int projectId, int requestId) {
        JsonPacket packet = new JsonPacket(PacketType.PUSH_UNREGISTER);
        packet.put("requestId", (Object) requestId);
        packet.put("deviceToken", (Object) token);
        packet.put("packageName", (Object) packageName);
        packet.put("userId", (Object) userId);
        packet.put("projectId", (Object) projectId);
        sendPacket(client, packet);
    }

    /**
     * Call status towards the other side: 180 ringing, 200 answered, 486 busy or rejected.
     */
    public static void sendCallStatus(MilatroClient client, int requestId, String callId, int code) {
        JsonPacket packet = new JsonPacket(PacketType.CALL_CHANGE_STATE);
        packet.put("requestId", (Object) requestId);
        packet.put("callId", (Object) callId);
        packet.put("code", (Object) code);
        sendPacket(client, packet);
    }

    public static void sendCallEnd(MilatroClient client, String callId) {
        JsonPacket packet = new JsonPacket(PacketType.CALL_STOP);
        packet.put("callId", (Object) callId);
        sendPacket(client, packet);
    }

    /**
     * Tells the server that a call it has just set up was already ended here.
     */
    public static void notifyCallEnded(MilatroClient client, String callId) {
        sendCallEnd(client, callId);
    }

    /**
     * Width divided by height of an image file, 0 when it cannot be read.
     */
    public static float getImageRatio(String path) {
        if (path == null) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        return (float) options.outWidth / options.outHeight;
    }

    /**
     * Writes a JPEG thumbnail (longer side 320 px) of a photo (type 2) or video (type 3) beside the
     * file and returns its path, or "" when none could be made.
     */
    public static String createThumbnail(String path, int type) {
        if (path == null) {
            return "";
        }
        Bitmap thumb = null;
        if (type == 3) {
            thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                int w = bm.getWidth();
                int h = bm.getHeight();
                float scale = 320f / Math.max(w, h);
                if (scale < 1) {
                    thumb = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
                } else {
                    thumb = bm;
                }
            }
        }
        if (thumb == null) {
            return "";
        }
        File file = new File(path);
        File out = new File(file.getParentFile(), "thumb_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
