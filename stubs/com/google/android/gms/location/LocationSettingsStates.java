// Stand-in for Google Play services location (com.google.android.gms.location.LocationSettingsStates): which providers are usable.
package com.google.android.gms.location;

/**
 * Has no BLE states, unlike Play services, which also reports isBleUsable and isBlePresent.
 */
public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkUsable;
    private final boolean gpsPresent;
    private final boolean networkPresent;

    public LocationSettingsStates(boolean gpsUsable, boolean networkUsable, boolean gpsPresent, boolean networkPresent) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
        this.gpsPresent = gpsPresent;
        this.networkPresent = networkPresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkUsable;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isNetworkLocationPresent() {
        return networkPresent;
    }
}
