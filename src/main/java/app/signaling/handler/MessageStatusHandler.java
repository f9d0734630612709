/*
 * Handles the reply to a request whose success removes messages locally. On r == 0 it deletes the
 * listed msgIds of the conversation from ConversationStore and passes the JSONArray to the
 * request's CallbackListener. Otherwise it reports the server's message text as a MilatroError.
 * The listener comes from the client's callback map by requestId.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class MessageStatusHandler extends RequestHandler {


    @Override
    public void handle(MilatroClient client, JsonPacket jsonPacket) {
        jsonPacket.parseJson();
        try {
            int r = jsonPacket.getInt("r");
            int reqId = jsonPacket.getInt("requestId");
            // Looked up before r is checked, so both outcomes report to the same listener.
            CallbackListener c = (CallbackListener) client.getCallbacks().get(reqId);
            if (r == 0) {
                String convId = jsonPacket.getString("convId");
                JSONArray msgIds = (JSONArray) jsonPacket.get("msgIds");
                if (msgIds != null && msgIds.length() > 0) {
                    String[] ids = new String[msgIds.length()];
                    for (int i = 0; i < msgIds.length(); i++) {
                        ids[i] = msgIds.getString(i);
                    }
                    ConversationStore ds = ConversationStore.getInstance(client.getContext());
                    ds.deleteMessages(convId, client.getUserId(), ids);
                }
                // onSuccess still runs when msgIds is null or empty, receiving that value
                // unchanged.
                if (c != null) {
                    c.onSuccess(msgIds);
                }
            } else {
                if (c != null) {
                    String message = jsonPacket.getString("message");
                    c.onError(new MilatroError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
