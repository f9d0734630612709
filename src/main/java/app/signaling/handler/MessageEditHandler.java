/*
 * Applies a remote message edit directly in handle rather than on the executor. newContent is
 * itself a JSON string, and its "content" field replaces the stored message's content. The message
 * is then saved and an UPDATE change event fires. A message not in the local store is ignored, and
 * malformed JSON at either level is logged and dropped.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class MessageEditHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket request) {
        request.parseJson();
        try {
            String convId = request.getString("convId");
            String msgUuid = request.getString("msgId");
            String newContent = request.getString("newContent");
            // newContent is parsed a second time; e.g. {"content":"hi"} yields hi.
            JSONObject json = new JSONObject(newContent);
            String content = json.getString("content");
            ConversationStore store = ConversationStore.getInstance(client.getContext());
            Message msg = store.getMessage(convId, msgUuid, client.getUserId(), false);
            if (msg != null) {
                msg.setContent(content);
                ConversationStore.getInstance(client.getContext()).updateMessage(msg);
                ChangeEventListenter listener2 = client.getChangeEventListener();
                if (listener2 != null) {
                    MilatroChange change2 = new MilatroChange(MilatroChange.Type.UPDATE, msg);
                    listener2.onChangeEvent(change2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
