/*
 * Tracks the user's favorite event ids along with ids whose favorite status is being changed. The
 * id list is serialized, but the pending map is transient and is not written. A status change is
 * marked with setFavoriteStatusUpdateInProgress and closed with setFavoriteStatusUpdateFinished,
 * which clears the pending entry and applies the final result to the list.
 */
package fr.obrerex.fnactickets.models;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesConfiguration implements Serializable {

    private List<String> mFavoriteEvents;
    private transient Map<String, Boolean> mPendingStatuses;

    public FavoritesConfiguration() {
        mPendingStatuses = new ArrayMap<>();
        mFavoriteEvents = new ArrayList<>();
    }

    /**
     * Copies the given ids, so later changes to the caller's list are not seen; a null argument
     * gives an empty list.
     */
    public FavoritesConfiguration(List<String> favoriteEvents) {
        this();
        if (favoriteEvents != null) {
            mFavoriteEvents.addAll(favoriteEvents);
        }
    }

    public void clear() {
        mFavoriteEvents.clear();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<String> getFavoriteEvents() {
        return mFavoriteEvents;
    }

    public boolean hasFavoriteEvents() {
        return !mFavoriteEvents.isEmpty();
    }

    public void removeEventWithId(String eventId) {
        mFavoriteEvents.remove(eventId);
    }

    public void addEventWithId(String eventId) {
        if (!mFavoriteEvents.contains(eventId)) {
            mFavoriteEvents.add(eventId);
        }
    }

    public boolean hasEventWithId(String eventId) {
        return mFavoriteEvents != null && mFavoriteEvents.contains(eventId);
    }

    /**
     * Only the presence of the id is checked; the stored boolean is not read here.
     */
    public boolean isStatusUpdateInProgress(String eventId) {
        return mPendingStatuses.containsKey(eventId);
    }

    public void setFavoriteStatusUpdateInProgress(String eventId, boolean favorite) {
        mPendingStatuses.remove(eventId);
        mPendingStatuses.put(eventId, favorite);
    }

    public void setFavoriteStatusUpdateFinished(String eventId, boolean isFavorite) {
        mPendingStatuses.remove(eventId);
        // The contains check keeps the list free of duplicates; removing an absent id does
        // nothing.
        if (isFavorite && !mFavoriteEvents.contains(eventId)) {
            mFavoriteEvents.add(eventId);
        } else if (!isFavorite) {
            mFavoriteEvents.remove(eventId);
        }
    }
}
