package app.core.util.text;

import org.webrtc.MediaConstraints;

import java.util.List;

/**
 * Small text helpers of the call code: a StringBuilder started with a text, and a key/value pair
 * added to a constraint list.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void addKeyValue(String key, String value, List<MediaConstraints.KeyValuePair> list) {
        list.add(new MediaConstraints.KeyValuePair(key, value));
    }

    public static void newBuilder(String key, String value, List<MediaConstraints.KeyValuePair> list) {
        addKeyValue(key, value, list);
    }
}
