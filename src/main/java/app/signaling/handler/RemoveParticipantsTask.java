/*
 * Applies the reply to a participant-removal request. On r == 0 it collects the removed users and
 * deletes their membership rows in ConversationStore. It drops them from the stored conversation's
 * participant list and marks that conversation removed when the current user was among them, then
 * saves it. The request's CallbackListener receives the removed users, and the client's change
 * listener gets an UPDATE for the conversation. On a nonzero r the listener gets a MilatroError
 * with the server's message.
 */
package app.signaling.handler;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.compare.ConversationStore;
import app.net.packet.JsonPacket;

public class RemoveParticipantsTask implements Runnable {


    public final MilatroClient client;
    public final JsonPacket response;

    public RemoveParticipantsTask(RemoveParticipantsHandler removeParticipantsHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int reqId = response.getInt("requestId");
            CallbackListener c = (CallbackListener) client.getCallbacks().get(reqId);
            String convId = response.getString("convId");
            if (r == 0) {
                ConversationStore ds = ConversationStore.getInstance(client.getContext());
                JSONArray removeds = (JSONArray) response.get("removed");
                String[] removeIdArray = new String[removeds.length()];
                List<User> recipients = new ArrayList<>();
                Conversation convInDb = ds.getConversation(convId, client.getUserId());
                // lefts stays null when the conversation is not stored, and the pruning inside the
                // loop is then skipped.
                List<User> lefts = null;
                if (convInDb != null) {
                    lefts = convInDb.getParticipants();
                }
                boolean isRemoveMe = false;
                for (int i = 0; i < removeds.length(); i++) {
                    JSONObject user = removeds.getJSONObject(i);
                    String userId = user.getString("user");
                    if (userId.equals(client.getUserId())) {
                        isRemoveMe = true;
                    }
                    removeIdArray[i] = userId;
                    String displayName = user.optString("displayName");
                    String avatarUrl = user.optString("avatarUrl");
                    // Returned users are built from the reply alone, with empty name or avatar
                    // when those fields are absent.
                    User u = new User(userId);
                    u.setName(displayName);
                    u.setAvatarUrl(avatarUrl);
                    recipients.add(u);
                    if (lefts != null) {
                        // Only the first matching entry is removed, and break ends the scan at
                        // once so the shift after remove(j) never affects the loop; removing b
                        // from participants [a, b, c] leaves [a, c].
                        for (int j = 0; j < lefts.size(); j++) {
                            User l = lefts.get(j);
                            if (userId.equals(l.getUserId())) {
                                lefts.remove(j);
                                break;
                            }
                        }
                    }
                }
                // Membership rows for all removed ids go in one call, whether or not the
                // conversation itself is stored.
                ds.removeParticipants(convId, removeIdArray);
                if (isRemoveMe && convInDb != null) {
                    convInDb.setRemoved(1);
                }
                if (convInDb != null) {
                    convInDb.setParticipants(lefts);
                    ds.updateConversation(convInDb);
                }
                if (c != null) {
                    c.onSuccess(recipients);
                }
                ChangeEventListenter changeEventListenter = client.getChangeEventListener();
                if (changeEventListenter != null) {
                    // When no conversation is stored, convInDb is null and the change is built
                    // with null.
                    MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, convInDb);
                    changeEventListenter.onChangeEvent(change);
                }
            } else {
                // The message field is read even when no listener is registered.
                String message = response.getString("message");
                if (c != null) {
                    c.onError(new MilatroError(r, message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
