/*
 * Holds a log tag and an outLog method that takes a request URL and its JSON body.
 */
package vn.galvevik.utils;

import org.json.JSONObject;

public class LogManagers {
    public static String TAG = "LOGMANAGERS";

    public static void outLog(String domain, JSONObject request) {
        String logInfo = "url:" + domain + "-------------request : " + request;
    }
}
