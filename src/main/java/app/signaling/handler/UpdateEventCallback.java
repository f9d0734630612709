/*
 * Forwards the conversation returned by a server fetch to the change listener as an UPDATE change.
 * Unlike the insert and update callbacks, it emits even when the result is null and only requires
 * a listener.
 */
package app.signaling.handler;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListenter;

public class UpdateEventCallback extends CallbackListener {
    public final ChangeEventListenter listener;

    public UpdateEventCallback(SendMessageTask sendMessageTask, ChangeEventListenter listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (listener != null) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, conv);
            listener.onChangeEvent(change);
        }
    }
}
