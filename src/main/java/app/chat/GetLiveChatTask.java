/*
 * Filters the signed-in user's stored conversations and calls back once: at once with the matches,
 * or, when a live chat has to be made, from startLiveChat's callback.
 */
package app.chat;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the stored live chat conversations of a live chat key (named by the key, not ended).
 * When there is none and createNewConv is set, a new live chat is started and returned.
 */
public class GetLiveChatTask implements Runnable {

    public final MilatroClient client;
    public final String namespace;
    public final CallbackListener<List<Conversation>> callback;
    public final boolean createNewConv;

    public GetLiveChatTask(MilatroClient client, String namespace, CallbackListener<List<Conversation>> callback, boolean createNewConv) {
        this.client = client;
        this.namespace = namespace;
        this.callback = callback;
        this.createNewConv = createNewConv;
    }

    @Override
    public void run() {
        final List<Conversation> result = new ArrayList<>();
        String userId = client.getUserId();
        // With no user id the list stays empty, so createNewConv still starts a new chat.
        if (userId != null) {
            List<Conversation> all = ConversationStore.getInstance(client.getContext()).getConversations(userId);
            for (Conversation c : all) {
                // A null namespace matches no conversation.
                if (namespace != null && namespace.equals(c.getName()) && !c.isEnded()) {
                    result.add(c);
                }
            }
        }
        if (result.isEmpty() && createNewConv) {
            client.startLiveChat(namespace, new CallbackListener<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    result.add(conversation);
                    // The result then holds just the new conversation.
                    callback.onSuccess(result);
                }

                @Override
                public void onError(MilatroError error) {
                    callback.onError(error);
                }
            });
            // Returning here keeps the empty list from also being reported.
            return;
        }
        callback.onSuccess(result);
    }
}
