/*
 * Declares getter and setter pairs for a string mId, two boolean flags and a RealmList of
 * RealmEventCode, the model whose proxy keeps one string per row.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmEventCode;

public interface fr_obrerex_fnactickets_models_realm_RealmFilterRealmProxyInterface {
    public String realmGet$mId();
    public boolean realmGet$mIsNoPriority();
    public boolean realmGet$mIsHidden();
    public RealmList<RealmEventCode> realmGet$mEventCodes();
    public void realmSet$mId(String value);
    public void realmSet$mIsNoPriority(boolean value);
    public void realmSet$mIsHidden(boolean value);
    public void realmSet$mEventCodes(RealmList<RealmEventCode> value);
}
