package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public interface IEventCategoryView {

    void bind(RealmEventCategory item);

    /**
     * animated tells the view whether to animate the change of selection.
     */
    void setCategorySelected(boolean isSelected, boolean animated);

}
