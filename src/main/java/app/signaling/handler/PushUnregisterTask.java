/*
 * Processes the server's answer to a push-token unregister request on the client's executor. A
 * success answer first prunes the locally stored list of pending unregistrations. The reply's
 * project and user are then checked against the client's, and only a matching reply is passed to
 * the status listener registered under its requestId. Failure codes 1 and 2 carry their own
 * messages to that listener.
 */
package app.signaling.handler;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import app.upload.PushTokenStore;

public class PushUnregisterTask implements Runnable {
    public final JsonPacket request;
    public final MilatroClient client;

    public PushUnregisterTask(PushUnregisterHandler pushUnregisterHandler, JsonPacket packet, MilatroClient client) {
        this.request = packet;
        this.client = client;
    }

    @Override
    public void run() {
        request.parseJson();
        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            String message = "";
            boolean success = false;
            if (r == 0) {
                message = "Push token is unregistered successfully.";
                success = true;
                Context context = client.getContext();
                // The stored value is a JSON array of entries, each with a user_name; a null value
                // skips the pruning.
                String regs = PushTokenStore.getInstance(context).getString("push_unregister");
                try {
                    if (regs != null) {
                        JSONArray jsonArray = new JSONArray(regs);
                        JSONArray jsonArray1 = new JSONArray();
                        StringBuilder sb = new StringBuilder();
                        sb.append(context.getPackageName());
                        sb.append(".");
                        sb.append(client.getProjectId());
                        sb.append(".");
                        sb.append(client.getUserId());
                        // An entry belongs to this app, project and user when user_name equals
                        // packageName.projectId.userId, for example pkg.app.7.u42 for project 7
                        // and user u42.
                        String appUser = sb.toString();
                        // Walking backwards copies every other entry into a new array, so the kept
                        // entries end up in reverse order.
                        for (int i = jsonArray.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String userName = jsonObject.getString("user_name");
                            if (userName == null || !userName.equals(appUser)) {
                                jsonArray1.put(jsonObject);
                            }
                        }
                        // An empty result removes the key instead of storing an empty array.
                        if (jsonArray1.length() > 0) {
                            PushTokenStore.getInstance(context).putString("push_unregister", jsonArray1.toString());
                        } else {
                            PushTokenStore.getInstance(context).remove("push_unregister");
                        }
                    }
                } catch (JSONException jsonException) {
                    // a malformed stored list is left as it is
                }


            } else if (r == 1) {
                message = "Fail to unregister push token. Package name is not configured.";
            } else if (r == 2) {
                message = "Fail to unregister push token. Device token does not exist.";
            }
            // The identity check comes after the stored list is pruned, so a reply for another
            // project or user can still change the list but never reaches the listener. Any r
            // other than 0, 1 or 2 reaches onError with an empty message.
            int projectId = request.getInt("projectId");
            String userId = request.getString("userId");
            if (projectId != client.getProjectId() || !userId.equals(client.getUserId())) {
                return;
            }
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onError(new MilatroError(r, message));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
