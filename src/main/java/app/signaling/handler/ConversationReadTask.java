/*
 * Completes a mark-as-read request using the StatusListener saved under the packet's requestId.
 * When r is 0, the listener hears success, then the conversation's read flag is set in
 * ConversationStore and an UPDATE change event fires. Any other r gives the listener a
 * MilatroError built from r and the server message.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import org.json.JSONException;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

public class ConversationReadTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public ConversationReadTask(ConversationReadHandler handler, JsonPacket request, MilatroClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            // A missing listener is allowed; on success the store is still updated.
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    // The listener hears success before the store is updated, so code in onSuccess
                    // may still see the conversation as unread.
                    listener.onSuccess();
                }
                String conversationId = request.getString("convId");
                //mark conversation as read
                ConversationStore store = ConversationStore.getInstance(client.getContext());
                Conversation conversation = store.getConversation(conversationId, client.getUserId());
                // A conversation that is not in the local store is skipped and no event fires.
                if (conversation != null) {
                    conversation.setRead(true);
                    store.updateConversation(conversation);
                    //fire change
                    ChangeEventListenter listener2 = client.getChangeEventListener();
                    if (listener2 != null) {
                        MilatroChange change2 = new MilatroChange(MilatroChange.Type.UPDATE, conversation);
                        listener2.onChangeEvent(change2);
                    }
                }
            } else {
                if (listener != null) {
                    // A missing message field becomes "", so the error carries only r.
                    String message = request.optString("message", "");
                    MilatroError error = new MilatroError(r, message);
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
