package fr.obrerex.fnactickets.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * Realm event history entry model used for last viewed items sorting
 */
public class RealmHistoryEntry extends RealmObject {
    /**
     * These strings must match the field names below, because queries look fields up by name.
     */
    public static final String EVENT_ID_ATTRIBUTE = "mEventId";
    public static final String ACCESS_TIMESTAMP_ATTRIBUTE = "mLastAccessTimestamp";

    @PrimaryKey
    @Index
    private String mEventId;
    /**
     * Indexed for sorting by most recent access.
     */
    @Index
    private long mLastAccessTimestamp;

    /**
     * Realm needs a no-arg constructor.
     */
    public RealmHistoryEntry() {
    }

    /**
     * Construct a {@link RealmHistoryEntry} object from an event id
     *
     * @param eventId The event id to use
     */
    public RealmHistoryEntry(String eventId) {
        mEventId = eventId;
        mLastAccessTimestamp = System.currentTimeMillis();
    }

    public String getEventId() {
        return mEventId;
    }

    /**
     * Call this on each revisit so the entry moves to the top.
     */
    public void setLastAccessTimestamp() {
        mLastAccessTimestamp = System.currentTimeMillis();
    }
}
