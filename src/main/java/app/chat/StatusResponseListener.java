/*
 * Reads the "r" status of a status-request response: 0 calls onSuccess with no data, and any other
 * code is passed to onError with the response's "msg".
 */
package app.chat;

import com.android.volley.Response;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponseListener implements Response.Listener {

    public final StatusListener listener;



    public StatusResponseListener(final MilatroClient client, final StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes a JSONObject body; another type throws ClassCastException, which the
        // catch does not cover.
        final JSONObject response = (JSONObject) o;

        response.toString();

        try {
            int r = response.getInt("r");

            if (r == 0) {
                listener.onSuccess();
            } else {
                String msg = null;
                msg = response.getString("msg");
                listener.onError(new MilatroError(r, msg));
            }

        } catch (JSONException e) {
            // If "r" or "msg" is missing, the trace is printed and onError receives the parse failure.
            e.printStackTrace();
            // optInt yields 0 when "r" is missing or not numeric, so that failure carries code 0.
            listener.onError(new MilatroError(response.optInt("r"), e.getMessage()));
        }

    }
}
