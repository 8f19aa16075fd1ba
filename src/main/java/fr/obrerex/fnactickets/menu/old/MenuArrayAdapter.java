package fr.obrerex.fnactickets.menu.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.menu.old.MenuItem.MenuItemId;
import fr.obrerex.fnactickets.models.DataContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an implementation of BaseAdapter,
 * customized to display the main Menu items.
 * For each menu item, the resources taken into account are:
 * the text and an Icon drawable.
 */
public class MenuArrayAdapter extends BaseAdapter
{
    /**
     * Rebuilt from scratch by initialiseList, so positions depend on whether a user is
     * authenticated.
     */
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private final Context mContext;
    private int mCurrentSelection;

    public MenuArrayAdapter(Context context)
    {
        mContext = context;
        initialiseList();
        // Starts with no selection; INVALID_POSITION is -1, which getItem maps to null.
        setCurrentSelection(ListView.INVALID_POSITION);
    }


    @Override
    public int getCount()
    {
        return mMenuItems.size();
    }


    @Override
    public MenuItem getItem(int position)
    {
        // Out-of-range positions give null instead of throwing.
        return (position < 0 || position >= getCount()) ? null : mMenuItems.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        MenuItemId itemId = getMenuItemId(position);

        // The id is the enum ordinal, so reordering MenuItemId changes item ids; -1 when there is
        // no item.
        return (itemId == null) ? -1L : itemId.ordinal();
    }


    @SuppressLint("InflateParams")
    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Assumes position is in range, since item is dereferenced below.
        MenuItem item = getItem(position);

        View rowView = (convertView == null) ?
                LayoutInflater.from(mContext).inflate(R.layout.view_menu_item, parent, false) :
                convertView;

        //update text
        TextView textView = rowView.findViewById(R.id.menu_item_text);
        textView.setText(item.getTextResId());

        //update icon
        ImageView imageview = rowView.findViewById(R.id.menu_item_image);
        imageview.setImageResource(item.getIconResId());

        Drawable drawable = imageview.getDrawable();
        if (drawable != null)
        {
            Drawable.ConstantState constantState = drawable.getConstantState();
            ColorStateList tintStateList = mContext.getResources().getColorStateList(R.color.colorPrimary);

            // Copy the drawable from its constant state, then mutate it, so the tint does not
            // spread to other users of the same icon resource.
            drawable = (constantState == null) ? drawable : constantState.newDrawable();
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, tintStateList);
        }

        // Replaces the image with the tinted copy, or clears it when there was no drawable.
        imageview.setImageDrawable(drawable);

        return rowView;
    }


    @Override
    public void notifyDataSetChanged()
    {
        // The list is rebuilt before views refresh, so signing in or out adds or removes the
        // account entries.
        initialiseList();
        super.notifyDataSetChanged();
    }


    public MenuItem getMenuItem(int position)
    {
        return getItem(position);
    }


    /**
     * Retrieve the index in the adapter for the menu item with
     * the identifier passed in parameter
     * @param menuItem the menu item identifier to look for
     * @return the index of the item, or -1 if not found
     */
    public int getItemPosition(MenuItemId menuItem)
    {
        // Stays -1 when no item has this identifier.
        int index = AdapterView.INVALID_POSITION;

        for (int i = 0; i < mMenuItems.size(); i++)
        {
            if (mMenuItems.get(i).getItemId() == menuItem)
            {
                index = i;
                break;
            }
        }

        return index;
    }


    public int getCurrentSelection()
    {
        return mCurrentSelection;
    }


    public MenuItemId getCurrentSelectionItemId()
    {
        return getMenuItemId(mCurrentSelection);
    }


    /**
     * Sets or update the current selected menu item.
     * @param currentSelection: the index position of the selected item
     * @return: true if the selection index has changed, false otherwise
     */
    public boolean setCurrentSelection(int currentSelection)
    {
        // Any value is stored, even out of range; getCurrentSelectionItemId then returns null.
        boolean hasChanged = mCurrentSelection != currentSelection;
        mCurrentSelection = currentSelection;

        return hasChanged;
    }


    private MenuItemId getMenuItemId(int position)
    {
        MenuItem item = getItem(position);
        return (item == null) ? null : item.getItemId();
    }


    private void initialiseList()
    {
        // Clear first so repeated calls do not duplicate entries.
        mMenuItems.clear();

        mMenuItems.add(MenuItem.with(MenuItemId.HOME)
                .setIconResId(R.drawable.icon_menu_home).setTextResId(R.string.navigation_home));

        // Account, tickets and friends appear only for an authenticated user, right after HOME.
        // For example, HISTORY is at position 1 when signed out and at 4 when signed in. FAVORITES
        // has no screen in MainActivity, so it is not listed.
        if (DataContainer.INSTANCE.hasAuthenticatedUser())
        {
            mMenuItems.add(MenuItem.with(MenuItemId.ACCOUNT).setIconResId(R.drawable.icon_menu_myaccount).setTextResId(R.string.navigation_account));
            mMenuItems.add(MenuItem.with(MenuItemId.TICKETS).setIconResId(R.drawable.icon_menu_tickets).setTextResId(R.string.navigation_tickets));
            mMenuItems.add(MenuItem.with(MenuItemId.FRIENDS).setIconResId(R.drawable.icon_menu_friends).setTextResId(R.string.navigation_friends));
        }
        mMenuItems.add(MenuItem.with(MenuItemId.HISTORY).setIconResId(R.drawable.icon_menu_history).setTextResId(R.string.navigation_history));
        mMenuItems.add(MenuItem.with(MenuItemId.NOTIFICATIONS).setIconResId(R.drawable.icon_menu_notifications).setTextResId(R.string.navigation_notifications));
        mMenuItems.add(MenuItem.with(MenuItemId.MUSIC_SCAN).setIconResId(R.drawable.icon_menu_scan).setTextResId(R.string.music_scan_title));
        mMenuItems.add(MenuItem.with(MenuItemId.SHARE).setIconResId(R.drawable.icon_menu_share).setTextResId(R.string.navigation_share));
    }
}
