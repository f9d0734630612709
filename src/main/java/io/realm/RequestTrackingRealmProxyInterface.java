/*
 * Declares Realm accessor pairs for three String fields and one primitive boolean, which, unlike
 * the Strings, can never be null.
 */
package io.realm;

public interface RequestTrackingRealmProxyInterface {
    public String realmGet$requestKey();
    public void realmSet$requestKey(String requestKey);
    public String realmGet$startLocation();
    public void realmSet$startLocation(String startLocation);
    public String realmGet$endLocation();
    public void realmSet$endLocation(String endLocation);
    public boolean realmGet$isTrackingReceive();
    public void realmSet$isTrackingReceive(boolean isTrackingReceive);
}
