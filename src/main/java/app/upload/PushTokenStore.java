package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small key-value store of the SDK on SharedPreferences: push token registrations
 * ("push_register_" + package: {"token", "status"}), the pending unregistrations
 * ("push_unregister": array of {"user_name", "token", "userId", "projectId"}), and other values such
 * as "stats".
 */
public final class PushTokenStore {

    private static PushTokenStore instance;

    private final SharedPreferences prefs;

    private PushTokenStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.milatro.android.sdk.store", Context.MODE_PRIVATE);
    }

    public static synchronized PushTokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushTokenStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /**
     * Stored {"token", "status"} JSON of a registration, or null.
     */
    public String getTokenInfo(String key) {
        return getString(key);
    }

    public void saveToken(String key, String token, String status) {
        JSONObject info = new JSONObject();
        try {
            info.put("token", token);
            info.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putString(key, info.toString());
    }

    public void save(String key, String token, String status) {
        saveToken(key, token, status);
    }

    /**
     * Adds an unregistration to "push_unregister"; an earlier entry for the same user name is
     * replaced.
     */
    public synchronized void saveUnregistering(String userName, String token, String userId, int projectId) {
        JSONArray kept = new JSONArray();
        try {
            String regs = getString("push_unregister");
            if (regs != null) {
                JSONArray old = new JSONArray(regs);
                for (int i = 0; i < old.length(); i++) {
                    JSONObject o = old.getJSONObject(i);
                    if (!userName.equals(o.optString("user_name"))) {
                        kept.put(o);
                    }
                }
            }
            JSONObject entry = new JSONObject();
            entry.put("user_name", userName);
            entry.put("token", token);
            entry.put("userId", userId);
            entry.put("projectId", projectId);
            kept.put(entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putString("push_unregister", kept.toString());
    }
}
