package vn.galvevik.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the JSON text of a request body.
 */
public class JsonCommon {
    /**
     * One JSON object whose members are the map's entries; nested maps and lists become nested
     * objects and arrays, null values are left out.
     */
    public static String createJsonSend(Map<String, ?> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
