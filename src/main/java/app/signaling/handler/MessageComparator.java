package app.signaling.handler;

import com.milatro.messaging.Message;

import java.util.Comparator;

/**
 * Orders messages oldest first. The raw Comparator casts both arguments, so non-Message elements
 * throw ClassCastException.
 */
public class MessageComparator implements Comparator {
    public MessageComparator(LoadMessagesTask task) {}

    @Override
    public int compare(Object o1, Object o2) {
        Message m1 = (Message) o1;
        Message m2 = (Message) o2;

        // falls back to the local creation time when the server time is not set
        long time1 = m1.getCreatedAt() == 0 ? m1.getLocalCreatedAt() : m1.getCreatedAt();
        long time2 = m2.getCreatedAt() == 0 ? m2.getLocalCreatedAt() : m2.getCreatedAt();

        // Long.compare avoids the overflow that subtracting two longs could cause.
        return Long.compare(time1, time2);
    }
}
