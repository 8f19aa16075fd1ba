/*
 * Realm wrapper holding one event code string, so that codes can be stored as a RealmList.
 */
package fr.obrerex.fnactickets.models.realm;

import io.realm.RealmObject;

/**
 * Realm event code item model
 */
public class RealmEventCode extends RealmObject {
    private String mEventCode;

    public String getEventCode() {
        return mEventCode;
    }

    public void setEventCode(String eventCode) {
        mEventCode = eventCode;
    }
}
