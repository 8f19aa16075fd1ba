/*
 * Carries one item count, set in the constructor and read back through getItemsCount, with no
 * other state.
 */
package fr.obrerex.fnactickets.events.old;

public class CartItemsCountEvent {

    private int mItemsCount;

    public CartItemsCountEvent(int pItemsCount) {
        mItemsCount = pItemsCount;
    }

    public int getItemsCount() {
        return mItemsCount;
    }
}
