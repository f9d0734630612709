/*
 * Adapts a Volley failure on the access-token request into the shared CallbackListener error path,
 * so callers handle network and server errors through the same onError.
 */
package app.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

/**
 * Network failures on the token request reach the callback's onError with code -1.
 */
public class AccessTokenErrorHandler implements Response.ErrorListener {

    public final CallbackListener listener;

    public AccessTokenErrorHandler(final MilatroClient client, final CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // error.toString() supplies the message; no HTTP status or body is examined, so every
        // failure kind is reported the same way.
        listener.onError(new MilatroError(-1, error.toString()));
    }

}
