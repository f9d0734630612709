/*
 * Reads every conversation for a user from the local ConversationStore and passes the list to the
 * callback; no server request is made.
 */
package app.chat;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.List;

public class GetConversationsTask implements Runnable {

    public final MilatroClient client;
    public final String userId;
    public final CallbackListener callback;


    public GetConversationsTask(final MilatroClient client, final String userId, final CallbackListener callback) {
        this.client = client;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null user id is reported as error code -1 before the store is touched.
        if (userId == null) {
            if (callback != null) {
                callback.onError(new MilatroError(-1, "User id is null."));
            }
            return;
        }

        List<Conversation> lstConversations = ConversationStore.getInstance(MilatroClient.accessContext(client)).getConversations(userId);
        // With a null callback the store is read but the result is dropped.
        if (callback != null) {
            callback.onSuccess(lstConversations);
        }
    }

}
