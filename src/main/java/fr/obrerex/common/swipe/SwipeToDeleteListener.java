package fr.obrerex.common.swipe;

/**
 * Told by {@link SwipeToDeleteAdapter} when the user swipes a row away.
 */
public interface SwipeToDeleteListener<T> {

    /**
     * Asked first; false keeps the row (it slides back).
     */
    boolean canRemove(T item);

    /**
     * Called once the row has left the list.
     */
    void onRemove(T item);
}
