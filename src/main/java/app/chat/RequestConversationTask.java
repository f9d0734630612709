/*
 * Always asks the server for a conversation, bypassing the local store. It draws a new id from the
 * shared counter under CallbackRegistry.lock, files the callback under that id in the client's
 * callback map, then sends the request through ChatSender.
 */
package app.chat;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.messaging.listeners.CallbackListener;

public class RequestConversationTask implements Runnable {

    public final MilatroClient client;
    public final CallbackListener callback;
    public final String conversationId;



    public RequestConversationTask(final MilatroClient client, final CallbackListener callback, final String conversationId) {
        this.client = client;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        int requestId;
        synchronized (CallbackRegistry.lock) {
            requestId = ++CallbackRegistry.requestCounter;
        }
        // Stored before sending, so the entry already exists when any reply to this id is handled.
        MilatroClient.accessCallbacks(client).put(requestId, callback);
        ChatSender.send(requestId, client, conversationId);
    }
}
