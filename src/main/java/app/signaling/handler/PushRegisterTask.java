/*
 * Processes the reply to a push-token registration, where an r of 0 or 2 counts as success and
 * anything else as failure. The StatusListener stored in CallbackRegistry under the requestId is
 * notified first. The token record in PushTokenStore under a key built from the app's package name
 * is then rewritten with status registered or fail. Nothing is written when no token record is
 * stored for that key.
 */
package app.signaling.handler;

import android.content.Context;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import app.upload.PushTokenStore;

public class PushRegisterTask implements Runnable {


    public final MilatroClient client;
    public final JsonPacket response;

    public PushRegisterTask(PushRegisterHandler pushRegisterHandler, JsonPacket response, MilatroClient client) {
        this.response = response;
        this.client = client;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            int reqId = response.getInt("requestId");
            Context context = client.getContext();
            String packageName = context.getPackageName();
            // Package a.b gives the key push_register_a.b; lookups and saves below use this same
            // key.
            String key = "push_register_" + packageName;
            String message;
            boolean success;
            String status;
            if (r == 0 || r == 2) {
                status = "registered";
                success = true;
                message = "Push token is registered successfully.";
            } else {
                status = "fail";
                success = false;
                message = "Fail to register push token. Package name is not configured.";
            }
            StatusListener listener = CallbackRegistry.statusListeners.get(reqId);
            if (listener != null) {
                if (success) {
                    listener.onSuccess();
                } else {
                    MilatroError error = new MilatroError(r, message);
                    listener.onError(error);
                }
            }

            String tokenInfoString = PushTokenStore.getInstance(context).getTokenInfo(key);
            if (tokenInfoString != null) {
                // The stored value is a JSON object; only its token field is carried over, and
                // saveToken writes it back with the new status.
                JSONObject tokenInfoObject = new JSONObject(tokenInfoString);
                String token = tokenInfoObject.getString("token");
                PushTokenStore.getInstance(context).saveToken(key, token, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
