// Stand-in for Fabric (io.fabric.sdk.android.Fabric): starts the given kits once per process. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = Collections.unmodifiableList(kits);
    }

    /** The first call starts the kits; later calls return the same instance and ignore their kits. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            List<Kit> list = new ArrayList<>();
            for (Kit k : kits) {
                if (k != null) {
                    // Each kit starts synchronously on the calling thread, so it is ready when
                    // with returns; Fabric initializes kits on a background thread instead.
                    k.onStart(app);
                    list.add(k);
                }
            }
            singleton = new Fabric(app, list);
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric f = singleton;
        if (f == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        for (Kit k : f.kits) {
            if (type.isInstance(k)) {
                return (T) k;
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }
}
