// Stand-in for WebRTC's org.webrtc.MediaConstraints (WebRTC builds carry Android native libraries only):
// the mandatory and optional key/value lists that offers, answers and sources read.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return key + ": " + value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /** The value of key in mandatory, then optional; null when neither has it. */
    String find(String key) {
        for (KeyValuePair p : mandatory) {
            if (p.getKey().equals(key)) return p.getValue();
        }
        for (KeyValuePair p : optional) {
            if (p.getKey().equals(key)) return p.getValue();
        }
        return null;
    }
}
