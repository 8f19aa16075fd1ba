/*
 * Declares getter and setter pairs for four String fields (name, code, location and image URL)
 * using the realmGet$/realmSet$ accessor naming.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmVenueAlertSearchRealmProxyInterface {
    public String realmGet$mName();
    public String realmGet$mCode();
    public String realmGet$mLocation();
    public String realmGet$mImageUrl();
    public void realmSet$mName(String value);
    public void realmSet$mCode(String value);
    public void realmSet$mLocation(String value);
    public void realmSet$mImageUrl(String value);
}
