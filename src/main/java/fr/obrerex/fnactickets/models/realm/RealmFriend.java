package fr.obrerex.fnactickets.models.realm;

import fr.obrerex.common.social.Friend;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm friend model
 */
public class RealmFriend extends RealmObject {
    @PrimaryKey
    private String mId;
    private String mName;
    private String mPictureUrl;
    private RealmList<RealmEvent> mEvents;

    /**
     * Construct a {@link RealmFriend} object from a {@link Friend} object
     *
     * @param friend The {@link Friend} object to use
     * @return A {@link RealmFriend} object
     */
    public static RealmFriend createFromFriend(Friend friend) {
        RealmFriend realmFriend = new RealmFriend();

        realmFriend.mId = friend.getId();
        realmFriend.mName = friend.getName();
        realmFriend.mPictureUrl = friend.getPictureUrl();
        // A new friend starts with no event list, so getNextEvent returns null.
        realmFriend.mEvents = null;

        return realmFriend;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public RealmList<RealmEvent> getEvents() {
        return mEvents;
    }

    public RealmEvent getNextEvent() {
        if (mEvents == null || mEvents.isEmpty()) {
            return null;
        }

        // RealmEvent no longer holds a start date to sort on, so the first event is taken.
        return mEvents.get(0);
    }
}
