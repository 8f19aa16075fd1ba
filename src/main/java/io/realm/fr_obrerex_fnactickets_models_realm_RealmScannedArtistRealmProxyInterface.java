/*
 * Declares accessors for a scanned artist's stored code and first and last names, plus two boolean
 * flags for changed and subscription state.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmScannedArtistRealmProxyInterface {
    public boolean realmGet$mChanged();
    public void realmSet$mChanged(boolean value);
    public boolean realmGet$mSubscription();
    public void realmSet$mSubscription(boolean value);
    public String realmGet$mArtistCode();
    public void realmSet$mArtistCode(String value);
    public String realmGet$mFirstName();
    public void realmSet$mFirstName(String value);
    public String realmGet$mLastName();
    public void realmSet$mLastName(String value);
}
