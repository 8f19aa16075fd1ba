/*
 * Declares get and set accessors for a history entry's stored event id and last-access timestamp.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmHistoryEntryRealmProxyInterface {
    public String realmGet$mEventId();
    public void realmSet$mEventId(String value);
    public long realmGet$mLastAccessTimestamp();
    public void realmSet$mLastAccessTimestamp(long value);
}
