package app.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;

/**
 * Network failures on the token request end here without any callback running.
 */
public class AccessTokenErrorHandler implements Response.ErrorListener {

    public AccessTokenErrorHandler(final MilatroClient client) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
