package app.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milatro.MilatroClient;

/**
 * Volley network failures end here without any callback running.
 */
public class ChatProfileErrorHandler implements Response.ErrorListener {

    public ChatProfileErrorHandler(final MilatroClient client) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
