/*
 * Declares Realm accessor pairs for int id and driverId, six int pref fields in three pairs, and
 * timeUpdate. timeUpdate is a plain String that nothing here parses. The ints are primitives and
 * cannot be null.
 */
package io.realm;

public interface PriorityModelRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int id);
    public int realmGet$driverId();
    public void realmSet$driverId(int driverId);
    public int realmGet$prefTripShort();
    public void realmSet$prefTripShort(int prefTripShort);
    public int realmGet$prefTripLong();
    public void realmSet$prefTripLong(int prefTripLong);
    public int realmGet$prefGenderFemale();
    public void realmSet$prefGenderFemale(int prefGenderFemale);
    public int realmGet$prefGenderMale();
    public void realmSet$prefGenderMale(int prefGenderMale);
    public int realmGet$prefPmtCard();
    public void realmSet$prefPmtCard(int prefPmtCard);
    public int realmGet$prefPmtCash();
    public void realmSet$prefPmtCash(int prefPmtCash);
    public String realmGet$timeUpdate();
    public void realmSet$timeUpdate(String timeUpdate);
}
