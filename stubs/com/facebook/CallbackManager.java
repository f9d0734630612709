// Stand-in for the Facebook SDK (com.facebook.CallbackManager): routes activity results to the Facebook
// callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** What a registered callback does with an activity result. */
    interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    final class Impl implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public synchronized void registerCallback(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        public synchronized void unregisterCallback(int requestCode) {
            handlers.remove(requestCode);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler h;
            synchronized (this) {
                h = handlers.get(requestCode);
            }
            return h != null && h.onActivityResult(resultCode, data);
        }
    }
}
