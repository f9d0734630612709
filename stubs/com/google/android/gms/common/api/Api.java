// Stand-in for Google Play services (com.google.android.gms.common.api.Api): names an API added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
    /** Options type of an API that takes none. */
    public static final class NoOptions {
        private NoOptions() {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
