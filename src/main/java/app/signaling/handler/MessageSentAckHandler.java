/*
 * Handles a message-send acknowledgement directly in handle. When r is 0, the StatusListener under
 * requestId hears success. The pending message from client.getMessages() is then stamped with the
 * local time as its server creation time, saved, and announced with an UPDATE event. Any other r
 * reports a MilatroError to the listener.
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

public class MessageSentAckHandler extends RequestHandler {
    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (r == 0) {
                if (listener != null) {
                    listener.onSuccess();
                }
                // mark sent
                Message message = client.getMessages().get(requestId);
                if (message != null) {
                    // Uses the device clock at acknowledgement time, not a time from the packet.
                    message.setServerCreatedAt(System.currentTimeMillis());
                    ConversationStore.getInstance(client.getContext()).updateMessage(message);

                    ChangeEventListenter listener2 = client.getChangeEventListener();
                    if (listener2 != null) {
                        MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
                        listener2.onChangeEvent(change);
                    }
                }
            } else {
                // Without a listener, nothing is read from the error packet.
                if (listener != null) {
                    // A missing "message" field gives an empty error text.
                    String text;
                    try {
                        text = request.getString("message");
                    } catch (JSONException e) {
                        text = "";
                    }
                    MilatroError error = new MilatroError(r, text);
                    listener.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
