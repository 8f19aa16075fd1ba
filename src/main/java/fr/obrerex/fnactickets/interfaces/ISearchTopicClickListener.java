/*
 * Callback passed the query string of the search topic that was clicked.
 */
package fr.obrerex.fnactickets.interfaces;

public interface ISearchTopicClickListener {

    void onSearchTopicClicked(String searchedQuery);

}
