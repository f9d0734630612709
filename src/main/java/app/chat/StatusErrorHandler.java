package app.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;

/**
 * Network failures on status requests end here without reaching any listener.
 */
public class StatusErrorHandler implements Response.ErrorListener {

    public StatusErrorHandler(final MilatroClient client) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
