/*
 * Finishes the status listener waiting on a custom-message reply. The reply's requestId selects
 * the listener in CallbackRegistry.statusListeners; an r of 0 calls onSuccess, and any other r
 * calls onError with a MilatroError carrying that code.
 */
package app.signaling.handler;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;

public class CustomMessageStatusTask implements Runnable {
    public final JsonPacket request;

    public CustomMessageStatusTask(CustomMessageHandler handler, JsonPacket request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.parseJson();

        try {
            int r = request.getInt("r");
            int requestId = request.getInt("requestId");
            StatusListener listener = CallbackRegistry.statusListeners.get(requestId);
            if (listener != null) {
                if (r == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(new MilatroError(r, "Failed to send a custom message."));
                }
                // Removing the entry after the call means a repeated reply with the same id finds
                // no listener, while a reply that fails JSON parsing leaves the entry in place.
                CallbackRegistry.statusListeners.remove(Integer.valueOf(requestId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
