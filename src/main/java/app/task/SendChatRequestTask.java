/*
 * Sends a conversation request for the chat request's conversationId together with the given list.
 * Before that, it reserves a fresh request id and registers the status listener under it, so later
 * handling can find the listener by id.
 */
package app.task;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.ChatRequest;

import java.util.List;

public class SendChatRequestTask implements Runnable {

	public final ChatRequest request;
	public final StatusListener listener;
	public final MilatroClient client;
	public final List list;

	public SendChatRequestTask(ChatRequest request, StatusListener listener, MilatroClient client, List list) {
		super();
		this.request = request;
		this.listener = listener;
		this.client = client;
		this.list = list;
	}

	@Override
	public void run() {
		int requestId = 0;
		// Read and increment share one lock, so two tasks never get the same id; for example,
		// counter 7 yields id 8 and leaves the counter at 8.
		synchronized (CallbackRegistry.lock) {
			requestId = CallbackRegistry.requestCounter + 1;
			CallbackRegistry.requestCounter = requestId;
		}

		CallbackRegistry.statusListeners.put(requestId, listener);

		ChatSender.sendConversationRequest(requestId, client, request.conversationId, list);
	}

}
