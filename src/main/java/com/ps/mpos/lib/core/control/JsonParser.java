/*
 * Reads a JSON field as a string and returns "" instead of throwing when the key, the object or
 * the value is missing or null.
 */
package com.ps.mpos.lib.core.control;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public JsonParser() {
    }

    public static String getDataJson(JSONObject jsonObject, String key) {
        String rs = "";
        if(!TextUtils.isEmpty(key) && jsonObject != null && jsonObject.has(key)) {
            try {
                // A JSON null reads back as the text "null", so it is mapped to "".
                rs = !jsonObject.getString(key).equals("null")?jsonObject.getString(key):"";
            } catch (JSONException e) {
                System.err.println(e.getMessage());
                rs = "";
            }

            return rs;
        } else {
            return "";
        }
    }
}
