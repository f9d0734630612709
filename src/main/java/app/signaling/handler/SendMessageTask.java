/*
 * Finalizes a sent message when the server acknowledges it. On r == 0 it notifies the
 * StatusListener from CallbackRegistry and records the message's seq as the current user's
 * received and seen sequence in the conversation. It rewrites the stored message found by
 * localDbId with the server id, seq, creation time and SENT state. It then emits an UPDATE change
 * for the message and fetches the conversation from the server, whose result UpdateEventCallback
 * forwards as a conversation UPDATE. A nonzero r only reports a MilatroError to the listener.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import org.json.JSONException;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

public class SendMessageTask implements Runnable {


    public final MilatroClient client;
    public final JsonPacket response;

    public SendMessageTask(SendMessageHandler sendMessageHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int reqId = response.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.get(reqId);
            if (r == 0) {
                ConversationStore ds = ConversationStore.getInstance(client.getContext());
                // Success is reported before the reply's message fields are read, so the listener
                // hears of success even if a later field is missing.
                if (listener != null) {
                    listener.onSuccess();
                }
                String convId = response.getString("convId");
                String localId = response.getString("localDbId");
                String msgId = response.getString("msgId");
                int seq = response.getInt("seq");
                long created = response.getLong("created");
                // Both received and seen sequences are set to this message's seq; a missing
                // membership row is created with role member.
                if (ds.hasParticipant(convId, client.getUserId())) {
                    ds.updateParticipant(convId, client.getUserId(), (long) seq, (long) seq);
                } else {
                    ds.insertParticipant(convId, client.getUserId(), (long) seq, (long) seq, "member");
                }
                // The message is looked up with localDbId; when none is stored the task ends here,
                // skipping the UPDATE event and the conversation fetch.
                Message message = ds.getMessage(convId, localId, client.getUserId(), true);
                if (message == null) {
                    return;
                }
                message.setConversationId(convId);
                message.setLocalId(localId);
                message.setMsgId(msgId);
                message.setCreatedAt(created);
                message.setServerCreatedAt(created);
                message.setSeq((long) seq);
                message.setState(Message.State.SENT);
                ds.updateMessage(message);
                ChangeEventListenter changeEventListenter = client.getChangeEventListener();
                if (changeEventListenter != null) {
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
                    changeEventListenter.onChangeEvent(change);
                }
                client.getConversationFromServer(convId, new UpdateEventCallback(this, changeEventListenter));
            } else {
                if (listener != null) {
                    MilatroError error = new MilatroError(r, "Failed to send a message");
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
