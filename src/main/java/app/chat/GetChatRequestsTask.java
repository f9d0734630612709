/*
 * Loads a user's chat requests from the local ConversationStore, marks pending ones that have gone
 * quiet, and hands the whole list to the callback in one call.
 */
package app.chat;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.List;

public class GetChatRequestsTask implements Runnable {

    public final MilatroClient client;
    public final String userId;
    public final CallbackListener callback;



    public GetChatRequestsTask(final MilatroClient client, final String userId, final CallbackListener callback) {
        this.client = client;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {

        List<ChatRequest> lstChatRequests = ConversationStore.getInstance(MilatroClient.accessContext(client)).getChatRequests(userId);

        // Requests in state 1 not updated for more than 15 seconds are moved to state 4
        for (int i = 0; i < lstChatRequests.size(); i++) {
            // Example: a state-1 request last updated 20000 ms ago becomes state 4; one updated
            // exactly 15000 ms ago stays at 1, as the test is strictly greater.
            if (System.currentTimeMillis() - lstChatRequests.get(i).getUpdatedAt() > 15000 && lstChatRequests.get(i).getState() == 1) {
                lstChatRequests.get(i).setState(4);
            }
        }

        // With no callback the list is still loaded and adjusted but never delivered.
        if (callback != null) {
            callback.onSuccess(lstChatRequests);
        }
    }

}
