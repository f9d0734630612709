package app.chat;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;

/**
 * Empties the local conversation store and the client's in-memory conversation cache.
 */
public class ClearDbTask implements Runnable {

    public final MilatroClient client;

    public ClearDbTask(MilatroClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        ConversationStore.getInstance(client.getContext()).clear();
        client.getConversations().clear();
        client.getMessages().clear();
    }
}
