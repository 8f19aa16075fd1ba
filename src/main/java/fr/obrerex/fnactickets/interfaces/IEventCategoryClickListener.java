package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public interface IEventCategoryClickListener {

    /**
     * isUserDriven tells a tap apart from a selection set by code.
     */
    void onEventCategoryClick(RealmEventCategory item, boolean isUserDriven);

}
