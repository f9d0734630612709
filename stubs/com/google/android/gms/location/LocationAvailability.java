// Stand-in for Google Play services location (com.google.android.gms.location.LocationAvailability): whether fixes can be had.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
