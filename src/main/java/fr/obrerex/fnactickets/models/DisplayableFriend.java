/*
 * Copies a friend's name and picture URL, plus the name and formatted date of the friend's next
 * event, into plain fields at construction, so the interface getters only return stored strings.
 * The RealmFriend is not kept, and a friend without a next event makes the constructor throw a
 * NullPointerException.
 */
package fr.obrerex.fnactickets.models;

import fr.obrerex.fnactickets.interfaces.IDisplayableFriend;
import fr.obrerex.fnactickets.models.realm.RealmFriend;

/**
 * Displayable nextEvent friend.
 * <p>
 * Contains information which will be displayed in user interface.
 */
public class DisplayableFriend implements IDisplayableFriend {

    private String mName;
    private String mPictureUrl;
    private String mEventName;
    private String mFormattedDate;

    public DisplayableFriend(RealmFriend friend) {
        mEventName = friend.getNextEvent().getName();
        mName = friend.getName();
        mPictureUrl = friend.getPictureUrl();
        mFormattedDate = friend.getNextEvent().getFormattedDate();
    }

    @Override
    public String getPictureUrl() {
        return mPictureUrl;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getNextEventName() {
        return mEventName;
    }

    @Override
    public String getNextEventDate() {
        return mFormattedDate;
    }
}
