/*
 * Sends an existing message again. It reserves the next request id from the shared
 * CallbackRegistry counter and registers the listener and the message under that id. It then asks
 * ChatSender to send the message state for that id.
 */
package app.task;

import app.upload.CallbackRegistry;
import app.upload.ChatSender;

import com.milatro.MilatroClient;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;

public class ResendMessageTask implements Runnable {

	public final Message message;
	public final StatusListener listener;
	public final MilatroClient client;

	public ResendMessageTask(Message message, StatusListener listener, MilatroClient client) {
		super();
		this.message = message;
		this.listener = listener;
		this.client = client;
	}

	@Override
	public void run() {
		int requestId = 0;
		synchronized (CallbackRegistry.lock) {
			requestId = CallbackRegistry.requestCounter + 1;
			CallbackRegistry.requestCounter = requestId;
		}

		CallbackRegistry.statusListeners.put(requestId, listener);

		// Stored in the client's message map under the same id as the listener.
		client.getMessages().put(requestId, message);
		ChatSender.sendMessageState(client, requestId, message, 2);
	}

}
