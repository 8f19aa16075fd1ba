/*
 * Getter and setter pair through which the proxy reaches mEventCode.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmEventCodeRealmProxyInterface {
    public String realmGet$mEventCode();
    public void realmSet$mEventCode(String value);
}
