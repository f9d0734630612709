/*
 * Adapts a Volley failure on a status request into the StatusListener error path, matching the
 * other handlers in this package.
 */
package app.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

/**
 * Network failures on status requests reach the listener's onError with code -1.
 */
public class StatusErrorHandler implements Response.ErrorListener {

    public final StatusListener listener;

    public StatusErrorHandler(final MilatroClient client, final StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the exception text survives; status code and body are dropped, so all network
        // failures look the same to the listener.
        listener.onError(new MilatroError(-1, error.toString()));
    }
}
