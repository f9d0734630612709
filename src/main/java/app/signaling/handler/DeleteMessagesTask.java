/*
 * Applies a successful delete-messages reply to the local ConversationStore, then reports to the
 * StatusListener saved under requestId. The deletion, the query for the newest remaining timestamp
 * and markMessagesDeleted run in that order. The conversation's last-message preview is rebuilt
 * only when the value returned by deleteMessages equals the newest server_created_at still stored.
 * A nonzero r skips the store and passes r and the server message to the listener.
 */
package app.signaling.handler;

import android.database.Cursor;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import org.json.JSONArray;
import org.json.JSONException;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

public class DeleteMessagesTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public DeleteMessagesTask(DeleteMessagesRequestHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (r == 0) {
                ConversationStore store = ConversationStore.getInstance(client.getContext());
                String conversationId = request.getString("convId");
                // messageIds must be a JSON array and each entry is read as a string; an empty
                // array gives an empty id list.
                JSONArray jsonArray = (JSONArray) request.get("messageIds");
                String[] messageIds = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    messageIds[i] = jsonArray.getString(i);
                }
                // This returned value is compared below with the newest server_created_at left
                // after deletion.
                long lastMessageServerCreatedAt = store.deleteMessages(conversationId, client.getUserId(), messageIds);
                String sql = "SELECT server_created_at FROM messages WHERE conversation_id = ? AND user_id = ? ORDER BY server_created_at DESC LIMIT 1";
                Cursor cursor = store.database.rawQuery(sql, new String[]{conversationId, client.getUserId()});
                // Stays 0 when no rows remain, e.g. when every message of the conversation was
                // deleted.
                long lastMessageServerCreatedAtRemain = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    lastMessageServerCreatedAtRemain = cursor.getLong(0);
                }
                // The cursor is closed whether or not it had a row.
                if (cursor != null) {
                    cursor.close();
                }
                store.markMessagesDeleted(conversationId, client.getUserId(), messageIds);
                // Equal values, e.g. 5000 returned and 5000 still the newest, trigger the preview
                // rebuild; any difference leaves the conversation untouched, and no change event
                // fires.
                if (lastMessageServerCreatedAt == lastMessageServerCreatedAtRemain) {
                    // update last message of conversation
                    Message lastMessage = store.getLastMessage(conversationId, client.getUserId());
                    Conversation conversation = store.getConversation(conversationId, client.getUserId());
                    if (conversation != null) {
                        if (lastMessage != null) {
                            conversation.setLastMessageType(lastMessage.getType());
                            conversation.setLastMessageText(lastMessage.getText());
                            store.updateConversation(conversation);
                        } else {
                            // With no message left, the preview falls back to type 100 and empty
                            // text.
                            conversation.setLastMessageType(100);
                            conversation.setLastMessageText("");
                            store.updateConversation(conversation);
                        }
                        ChangeEventListenter listener2 = client.getChangeEventListener();
                        if (listener2 != null) {
                            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                            listener2.onChangeEvent(change);
                        }
                    }
                }
                // callback
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                // The message field is required here; if it is missing, the JSONException is
                // logged and the listener is never called.
                String message = request.getString("message");
                if (listener != null) {
                    MilatroError error = new MilatroError(r, message);
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
