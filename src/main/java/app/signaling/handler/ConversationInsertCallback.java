/*
 * Turns a successful conversation callback into an INSERT change event for the change listener
 * given at construction. Nothing is emitted when the result or the listener is null.
 */
package app.signaling.handler;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListenter;

public class ConversationInsertCallback extends CallbackListener {
    public final ChangeEventListenter listener;

    public ConversationInsertCallback(IncomingMessageTask incomingMessageTask, ChangeEventListenter listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects a Conversation or null; any other result type throws
        // ClassCastException.
        Conversation conv = (Conversation) o;
        if (conv != null && listener != null) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.INSERT, conv);
            listener.onChangeEvent(change);
        }
    }

}
