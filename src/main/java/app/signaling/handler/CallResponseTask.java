/*
 * Handles the result code r of a call request. Code 0 completes the status listener registered
 * under requestId. Codes 1 and 2 report an error to the call's listener, saying either that the
 * call is unknown to the server or that it was answered on another device. Any other code is
 * ignored.
 */
package app.signaling.handler;

import app.net.packet.JsonPacket;
import app.upload.CallbackRegistry;
import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall;

import org.json.JSONException;

public class CallResponseTask implements Runnable {
    private final JsonPacket response;
    private final MilatroClient client;

    public CallResponseTask(CallResponseHandler callResponseHandler, JsonPacket response, MilatroClient milatroClient) {
        this.response = response;
        this.client = milatroClient;
    }

    @Override
    public void run() {
        response.parseJson();
        try {
            int r = response.getInt("r");
            String callId = response.getString("callId");
            if (r == 0) {
                int requestId = response.getInt("requestId");
                CallbackRegistry.statusListeners.get(requestId).onSuccess();
            } else if (r == 2 || r == 1) {
                // Nothing is reported when no call is tracked for this callId or when the call has
                // no listener.
                MilatroCall call = (MilatroCall) client.getCallsByCallId().get(callId);
                if (call != null) {
                    String message;
                    if (r == 1) {
                        message = "This call does not exist on Milatro server.";
                    } else if (r == 2) {
                        message = "This call is answered from another device.";
                    } else {
                        message = "";
                    }
                    MilatroCall.MilatroCallListener callback = call.getCallListener();
                    if (callback != null) {
                        // The error code passed is r negated, so r 1 becomes -1 and r 2 becomes
                        // -2.
                        callback.onError(call, -r, message);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
