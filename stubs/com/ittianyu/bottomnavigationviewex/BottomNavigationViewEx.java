// Stand-in for BottomNavigationViewEx (com.ittianyu:BottomNavigationViewEx, not served): design's
// BottomNavigationView with index-based selection and a switch for the item animation. Only the
// members the app calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.Menu;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False keeps the items in place when one is selected.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * Selects the item at this index, as a tap would (the selection listener is called).
     */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /**
     * Index of the selected item, or -1.
     */
    public int getCurrentItem() {
        Menu menu = getMenu();
        int selectedId = getSelectedItemId();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == selectedId) {
                return i;
            }
        }
        return -1;
    }
}
