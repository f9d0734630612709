/*
 * Volley success handler that trims locally stored stats once the server reports r equal to 0. The
 * stored stats value is a JSON array of single-key objects, each mapping a conversation id to an
 * array of single-key objects keyed by a number. Entries of convId whose key lies between minTime
 * and maxTime are dropped. A conversation left with no entries is removed from the array, and an
 * empty array removes the stats key altogether.
 */
package app.upload;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsUpdateListener implements Response.Listener<JSONObject> {

	public final long maxTime;
	public final long minTime;
	public final String convId;
	public final Context context;

	public StatsUpdateListener(Context context2, String convId2, long maxTime2, long minTime2) {
		context = context2;
		convId = convId2;
		maxTime = maxTime2;
		minTime = minTime2;
	}

	@Override
	public void onResponse(JSONObject result) {
		result.toString();
		try {
			if (result.getInt("r") == 0) {
				String statsString = PushTokenStore.getInstance(context).getString("stats");
				if (statsString != null && statsString.length() > 0) {
					JSONArray stats = new JSONArray(statsString);
					int index = 0;
					// Finds convId by each object's first key. When it is absent, index stays 0,
					// getJSONArray(convId) throws, and the catch leaves the stored stats
					// unchanged.
					for (int i = 0; i < stats.length(); i++) {
						JSONObject convObject = stats.getJSONObject(i);
						String key = (String) convObject.keys().next();
						if (key.equals(convId)) {
							index = i;
							break;
						}
					}

					JSONObject convObject = stats.getJSONObject(index);
					if (convObject != null) {
						JSONArray messageArray = convObject.getJSONArray(convId);
						if (messageArray != null && messageArray.length() > 0) {
							// keep only the entries outside the reported time range
							JSONArray newMessageArray = new JSONArray();
							for (int i = 0; i < messageArray.length(); i++) {
								JSONObject messageObject = messageArray.getJSONObject(i);
								long messageId = Long.parseLong((String) messageObject.keys().next());
								// The range is inclusive: with minTime 100 and maxTime 200, keys
								// 100 and 200 are dropped while 99 and 201 are kept.
								if (messageId > maxTime || messageId < minTime) {
									newMessageArray.put(messageObject);
								}
							}

							// An emptied conversation is removed by copying every other entry into
							// a new array.
							if (newMessageArray.length() == 0) {
								JSONArray newStats = new JSONArray();
								for (int i = 0; i < stats.length(); i++) {
									if (i != index) {
										newStats.put(stats.getJSONObject(i));
									}
								}
								if (newStats.length() > 0) {
									PushTokenStore.getInstance(context).putString("stats", newStats.toString());
								} else {
									PushTokenStore.getInstance(context).remove("stats");
								}
							} else {
								convObject.put(convId, newMessageArray);
								stats.put(index, convObject);
								PushTokenStore.getInstance(context).putString("stats", stats.toString());
							}
						}
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
