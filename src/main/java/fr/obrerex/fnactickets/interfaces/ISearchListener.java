/*
 * Callback with one parameterless method, invoked when search is clicked.
 */
package fr.obrerex.fnactickets.interfaces;

public interface ISearchListener {

    void onSearchClick();

}
