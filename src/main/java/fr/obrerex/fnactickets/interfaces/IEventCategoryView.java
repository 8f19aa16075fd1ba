package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public interface IEventCategoryView {

    void bind(RealmEventCategory item);

    /**
     * isUserDriven lets the view treat code-driven selection differently from taps.
     */
    void setCategorySelected(boolean isSelected, boolean isUserDriven);

}
