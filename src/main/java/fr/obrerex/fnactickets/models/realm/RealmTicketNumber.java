/*
 * Realm-persisted record pairing a ticket number string with a flag saying whether that ticket has
 * been downloaded; both values are plain fields behind getters and setters.
 */
package fr.obrerex.fnactickets.models.realm;

import io.realm.RealmObject;

public class RealmTicketNumber extends RealmObject {

    private String mNumber;

    private boolean mDownloaded;

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public boolean isDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.mDownloaded = downloaded;
    }

}
