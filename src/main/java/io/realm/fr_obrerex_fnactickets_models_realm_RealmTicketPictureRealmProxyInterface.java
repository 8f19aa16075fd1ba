/*
 * Declares paired String accessors for three sizes of picture URL (small, medium and large), using
 * the realmGet$ and realmSet$ naming that Realm relies on.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmTicketPictureRealmProxyInterface {
    public String realmGet$mSmallPictureUrl();
    public String realmGet$mMediumPictureUrl();
    public String realmGet$mLargePictureUrl();
    public void realmSet$mSmallPictureUrl(String value);
    public void realmSet$mMediumPictureUrl(String value);
    public void realmSet$mLargePictureUrl(String value);
}
