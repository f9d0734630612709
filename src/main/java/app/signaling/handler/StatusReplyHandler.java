package app.signaling.handler;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

/**
 * Reply to a request that only reports a status ("requestId", "r", and "message" on failure): the
 * status listener registered under the request id is called once and removed.
 */
public class StatusReplyHandler extends RequestHandler {

    @Override
    public void handle(MilatroClient client, JsonPacket packet) {
        packet.parseJson();
        try {
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.remove(requestId);
            if (listener != null) {
                if (r == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(new MilatroError(r, packet.optString("message", "")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
