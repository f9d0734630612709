/*
 * Fetches one conversation, answering from the local ConversationStore when it holds a copy and
 * otherwise sending a request through ChatSender. The callback is filed in the client's callback
 * map under a fresh id from the counter in CallbackRegistry, which is the id passed to ChatSender.
 */
package app.chat;

import app.compare.ConversationStore;
import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

public class GetConversationTask implements Runnable {

    public final MilatroClient client;
    public final CallbackListener callback;
    public final String conversationId;


    public GetConversationTask(final MilatroClient client, final CallbackListener callback, final String conversationId) {
        this.client = client;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        int requestId;
        // The counter is shared with RequestConversationTask; incrementing it under
        // CallbackRegistry.lock keeps ids unique across threads.
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        // Registered before either path; the mapping is removed again when it is answered
        // locally.
        MilatroClient.accessCallbacks(client).put(requestId, callback);

        // Use the local copy if present, otherwise ask the server
        Conversation conv = null;
        // With no user id on the client the store is skipped and the server is always asked.
        if (MilatroClient.accessUserId(client) != null) {
            conv = ConversationStore.getInstance(MilatroClient.accessContext(client)).getConversation(conversationId, MilatroClient.accessUserId(client));
        }

        if (conv != null) {
            MilatroClient.accessCallbacks(client).remove(requestId);
            callback.onSuccess(conv);
        } else {
            ChatSender.send(requestId, client, conversationId);
        }
    }

}
