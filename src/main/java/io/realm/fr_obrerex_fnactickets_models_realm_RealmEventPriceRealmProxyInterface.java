/*
 * Declares getter and setter pairs for the three string fields mId, mName and mPrice in the
 * realmGet$/realmSet$ form.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmEventPriceRealmProxyInterface {
    public String realmGet$mId();
    public String realmGet$mName();
    public String realmGet$mPrice();
    public void realmSet$mId(String value);
    public void realmSet$mName(String value);
    public void realmSet$mPrice(String value);
}
