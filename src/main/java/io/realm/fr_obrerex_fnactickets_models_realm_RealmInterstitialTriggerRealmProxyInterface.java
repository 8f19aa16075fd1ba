/*
 * Declares accessors for a trigger's id, category string and integer target, the type that the
 * interstitial's trigger accessors use.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmInterstitialTriggerRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mCategory();
    public void realmSet$mCategory(String value);
    public int realmGet$mTarget();
    public void realmSet$mTarget(int value);
}
