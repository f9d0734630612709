/*
 * Declares Realm accessor pairs for two Strings and three boxed Boolean flags, so each flag can be
 * null as well as true or false.
 */
package io.realm;

public interface TypeConfigRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String name);
    public String realmGet$type();
    public void realmSet$type(String type);
    public Boolean realmGet$status();
    public void realmSet$status(Boolean status);
    public Boolean realmGet$statusOrigin();
    public void realmSet$statusOrigin(Boolean statusOrigin);
    public Boolean realmGet$visibility();
    public void realmSet$visibility(Boolean visibility);
}
