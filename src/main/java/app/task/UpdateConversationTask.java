/*
 * Sends a conversation request for conversation.convId with the given list. Before that, it
 * reserves the next request id under the registry lock and registers the status listener for that
 * id.
 */
package app.task;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;

import java.util.List;

public class UpdateConversationTask implements Runnable {

	public final Conversation conversation;
	public final StatusListener listener;
	public final MilatroClient client;
	/**
	 * Passed unchanged to ChatSender; its element type is not checked here.
	 */
	public final List list;

	public UpdateConversationTask(Conversation conversation, StatusListener listener, MilatroClient client,
			List list) {
		super();
		this.conversation = conversation;
		this.listener = listener;
		this.client = client;
		this.list = list;
	}

	@Override
	public void run() {
		int requestId = 0;
		// The lock makes the read and the increment one step; for example, counter 12 yields id
		// 13.
		synchronized (CallbackRegistry.lock) {
			requestId = CallbackRegistry.requestCounter + 1;
			CallbackRegistry.requestCounter = requestId;
		}

		CallbackRegistry.statusListeners.put(requestId, listener);

		ChatSender.sendConversationRequest(requestId, client, conversation.convId, list);
	}

}
