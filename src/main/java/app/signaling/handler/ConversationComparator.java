package app.signaling.handler;

import com.milatro.messaging.Conversation;

import java.util.Comparator;

/**
 * Orders conversations newest first: by the time of their last message, else their last update.
 * The raw Comparator casts both arguments, so non-Conversation elements throw ClassCastException.
 */
public class ConversationComparator implements Comparator {
    public ConversationComparator(ConversationLoadTask task) {}

    @Override
    public int compare(Object o1, Object o2) {
        Conversation c1 = (Conversation) o1;
        Conversation c2 = (Conversation) o2;

        long time1 = c1.getLastTimeNewMsg() == 0 ? c1.getUpdateAt() : c1.getLastTimeNewMsg();
        long time2 = c2.getLastTimeNewMsg() == 0 ? c2.getUpdateAt() : c2.getLastTimeNewMsg();

        return Long.compare(time2, time1);
    }
}
