/*
 * Declares Realm accessor pairs for two int fields and six float fields. All are primitives, so
 * unlike boxed fields no getter here can return null.
 */
package io.realm;

public interface HomeAnalyticsRealmProxyInterface {
    public int realmGet$driverId();
    public void realmSet$driverId(int driverId);
    public int realmGet$countOptions();
    public void realmSet$countOptions(int countOptions);
    public float realmGet$amoutToday();
    public void realmSet$amoutToday(float amoutToday);
    public float realmGet$rate();
    public void realmSet$rate(float rate);
    public float realmGet$acceptRate();
    public void realmSet$acceptRate(float acceptRate);
    public float realmGet$skip();
    public void realmSet$skip(float skip);
    public float realmGet$pickupRate();
    public void realmSet$pickupRate(float pickupRate);
    public float realmGet$cancel();
    public void realmSet$cancel(float cancel);
}
