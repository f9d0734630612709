// Stand-in for Google Play services (com.google.android.gms.common.api.Result): a result carrying a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
