// Stand-in for Google Play services (com.google.android.gms.common.api.ResultCallback): receives a PendingResult's result.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface ResultCallback<R extends Result> {
    void onResult(@NonNull R result);
}
