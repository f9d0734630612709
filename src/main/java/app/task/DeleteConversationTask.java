package app.task;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.net.packet.PacketType;
import app.upload.CallbackRegistry;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;

public class DeleteConversationTask implements Runnable {

	public final Conversation conversation;
	public final MilatroClient client;
	public final StatusListener listener;

	public DeleteConversationTask(Conversation conversation, MilatroClient client, StatusListener listener) {
		super();
		this.conversation = conversation;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run() {
		// With removed set, the conversation is deleted locally and success is reported at once; no
		// packet is sent.
		if (conversation.removed) {
			ConversationStore.getInstance(client.getContext()).deleteConversation(conversation.convId, client.getUserId());
			listener.onSuccess();
		} else {
			long conversationDelete = ConversationStore.getInstance(client.getContext()).getLastSequence(conversation.convId,
					conversation.clientId);
			// The sequence sent is the larger of the stored last sequence and lastSeq. For example,
			// stored 40 and lastSeq 55 sends 55.
			if (conversationDelete < conversation.lastSeq) {
				conversationDelete = conversation.lastSeq;
			}
			long demandTime = conversationDelete;
			int requestId = 0;
			synchronized (CallbackRegistry.lock) {
				requestId = CallbackRegistry.requestCounter + 1;
				CallbackRegistry.requestCounter = requestId;
			}

			CallbackRegistry.statusListeners.put(requestId, listener);

			JsonPacket packet = new JsonPacket(PacketType.CHAT_DELETE_CONVERSATION);
			packet.put("requestId", (Object) Integer.valueOf(requestId));
			packet.put("seq", Long.valueOf(demandTime));
			packet.put("convId", (Object) conversation.convId);
			// Without a socket nothing is sent: the listener is removed and told at once.
			if (client.getSocket() != null) {
				client.getSocket().send(packet);
			} else {
				CallbackRegistry.statusListeners.remove(requestId);
				listener.onError(new MilatroError(-1, "MilatroClient not connected."));
			}
		}
	}

}
