/*
 * Parses the JSON body of the access-token response and calls exactly one of the listener's
 * callbacks. A status field "r" of 0 passes the "access_token" string to onSuccess, and any other
 * value passes "r" with the server's "msg" to onError.
 */
package app.chat;

import com.android.volley.Response;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenListener implements Response.Listener {

    public final CallbackListener listener;



    public AccessTokenListener(final MilatroClient client, final CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes Volley delivered a JSONObject; any other type throws
        // ClassCastException, which the catch below does not handle.
        final JSONObject response = (JSONObject) o;

        response.toString();

        try {
            int r = response.getInt("r");

            if (r == 0) {
                String request_token = null;
                request_token = response.getString("access_token");
                listener.onSuccess(request_token);
            } else {
                String msg = null;
                msg = response.getString("msg");
                listener.onError(new MilatroError(r, msg));
            }

        } catch (JSONException e) {
            // If an expected key is missing, the trace is printed and onError receives the parse failure.
            e.printStackTrace();
            // optInt returns 0 when "r" is absent or not numeric, so that case is reported with
            // code 0.
            listener.onError(new MilatroError(response.optInt("r"), e.getMessage()));
        }

    }

}
