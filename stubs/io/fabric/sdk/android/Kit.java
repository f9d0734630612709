// Stand-in for Fabric (io.fabric.sdk.android.Kit): a library that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    private Context context;

    /** Called once by Fabric.with. */
    protected void onStart(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    public abstract String getVersion();
}
