/*
 * Declares getter and setter pairs for three string fields and a RealmList of RealmEvent, whose
 * own accessors are declared in the RealmEvent interface.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

public interface fr_obrerex_fnactickets_models_realm_RealmFriendRealmProxyInterface {
    public String realmGet$mId();
    public String realmGet$mName();
    public String realmGet$mPictureUrl();
    public RealmList<RealmEvent> realmGet$mEvents();
    public void realmSet$mId(String value);
    public void realmSet$mName(String value);
    public void realmSet$mPictureUrl(String value);
    public void realmSet$mEvents(RealmList<RealmEvent> value);
}
