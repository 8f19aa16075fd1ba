package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.HomeSection;

/**
 * Callbacks for home page actions: show more events of a section, edit the home page, or search.
 */
public interface IHomePageRecyclerListener {

    void onShowMoreEventsAction(HomeSection section);
    void onEditHomeAction();
    void onSearchAction();

}
