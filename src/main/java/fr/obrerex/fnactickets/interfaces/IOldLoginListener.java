/*
 * Login callback that also carries the identifier of the next menu item.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.menu.old.MenuItem;

public interface IOldLoginListener {

    void onAuthenticationSucceeded(MenuItem.MenuItemId nextMenuItemId);

}
