/*
 * Loads messages of one conversation from the local conversation store, passing count, convId and
 * clientId. The resulting list goes to the callback on the thread that runs the task, and no
 * packet is sent.
 */
package app.task;

import app.compare.ConversationStore;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroException;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.List;

public class GetMessagesTask implements Runnable {

	public final Conversation conversation;
	public final MilatroClient client;
	public final int count;
	public final CallbackListener callback;

	public GetMessagesTask(Conversation conversation, MilatroClient client, int count2, CallbackListener callback) {
		super();
		this.conversation = conversation;
		this.client = client;
		this.count = count2;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// A null client fails fast with an unchecked exception before the store lookup, so the
		// callback is never called.
		if (client == null) {
			throw new MilatroException("MilatroClient is not initialized");
		}
		List<Message> messages = ConversationStore.getInstance(client.getContext())
				.getMessages(count, conversation.convId, conversation.clientId);
		callback.onSuccess(messages);
	}
}
