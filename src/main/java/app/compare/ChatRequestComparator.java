/*
 * Orders chat requests by updatedAt, newest first. The constructor takes a conversation store but
 * keeps nothing from it, so ordering depends only on the two requests.
 */
package app.compare;

import com.milatro.messaging.ChatRequest;

import java.util.Comparator;

public class ChatRequestComparator implements Comparator<ChatRequest> {

	public ChatRequestComparator(ConversationStore conversationStore) {
	}

	@Override
	public int compare(ChatRequest lhs, ChatRequest rhs) {
		// Newest updatedAt comes first; equal timestamps return 0.
		return lhs.getUpdatedAt() > rhs.getUpdatedAt() ? -1 : (lhs.getUpdatedAt() < rhs.getUpdatedAt() ? 1 : 0);
	}

}
