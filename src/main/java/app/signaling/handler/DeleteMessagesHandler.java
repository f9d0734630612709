/*
 * Handles a server notice that messages were deleted from a conversation. For each id in msgIds it
 * looks up the stored message and, if a change listener is registered, emits a DELETE change for
 * it. It then deletes all listed ids from ConversationStore in one call. The work runs inside
 * handle itself rather than on the executor.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.listeners.ChangeEventListenter;

import org.json.JSONArray;
import org.json.JSONException;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class DeleteMessagesHandler extends RequestHandler {


    @Override
    public void handle(MilatroClient client, JsonPacket jsonPacket) {
        jsonPacket.parseJson();
        try {
            String convId = jsonPacket.getString("convId");
            JSONArray msgIds = (JSONArray) jsonPacket.get("msgIds");
            ChangeEventListenter changeEventListenter = client.getChangeEventListener();
            if (msgIds != null && msgIds.length() > 0) {
                String[] ids = new String[msgIds.length()];
                for (int i = 0; i < msgIds.length(); i++) {
                    ids[i] = msgIds.getString(i);
                    // The lookup must precede deleteMessages below, since the DELETE event carries
                    // the stored Message; ids with no stored message produce no event.
                    if (changeEventListenter != null) {
                        Message message = ConversationStore.getInstance(client.getContext()).getMessage(convId, ids[i], client.getUserId(), false);
                        if (message != null) {
                            MilatroChange change = new MilatroChange(MilatroChange.Type.DELETE, message);
                            changeEventListenter.onChangeEvent(change);
                        }
                    }
                }
                ConversationStore ds = ConversationStore.getInstance(client.getContext());
                ds.deleteMessages(convId, client.getUserId(), ids);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
