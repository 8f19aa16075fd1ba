/*
 * Declares accessors for a stored link's id, its URL and a boolean flag marking whether it is an
 * in-app link.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmInterstitialLinkRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public boolean realmGet$mIsInAppLink();
    public void realmSet$mIsInAppLink(boolean value);
    public String realmGet$mUrl();
    public void realmSet$mUrl(String value);
}
