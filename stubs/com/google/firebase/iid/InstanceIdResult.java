// Stand-in for Firebase Instance ID (com.google.firebase.iid.InstanceIdResult): the app instance's id and push token.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public interface InstanceIdResult {
    @NonNull
    String getId();

    @NonNull
    String getToken();
}
