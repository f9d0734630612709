/*
 * Volley error listener that drops every error response without acting on it.
 */
package app.upload;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorIgnoringListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
