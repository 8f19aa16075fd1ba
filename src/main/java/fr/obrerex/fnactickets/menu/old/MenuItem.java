package fr.obrerex.fnactickets.menu.old;

/**
 * This class represents a menu item, with a corresponding identifier,
 * a text and an icon resource identifier
 * It can be used as a data item in an adapter
 */
public final class MenuItem
{
    private final MenuItemId mItemId;
    private int mIconResId;
    private int mTextResId;

    private MenuItem(MenuItemId itemId)
    {
        mItemId = itemId;
    }

    /**
     * Starting point for chained setters; the icon and text ids stay 0 unless set.
     */
    public static MenuItem with(MenuItemId itemId)
    {
        return new MenuItem(itemId);
    }

    public MenuItemId getItemId()
    {
        return mItemId;
    }

    public int getIconResId()
    {
        return mIconResId;
    }

    public int getTextResId()
    {
        return mTextResId;
    }

    public MenuItem setIconResId(int iconResId)
    {
        mIconResId = iconResId;
        return this;
    }

    public MenuItem setTextResId(int textResId)
    {
        mTextResId = textResId;
        return this;
    }

    /**
     * Ordinals serve as adapter item ids, so append new values rather than inserting or reordering
     * them.
     */
    public enum MenuItemId
    {
        HOME,
        LOGIN,
        ACCOUNT,
        TICKETS,
        ORDERS,
        SETUP,
        FAVORITES,
        HISTORY,
        NOTIFICATIONS,
        SCAN,
        SHARE, MUSIC_SCAN, FRIENDS
    }
}
