package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public interface IEventCategoryClickListener {

    /**
     * isSubCategory tells whether the clicked item is a sub-category.
     */
    void onEventCategoryClick(RealmEventCategory item, boolean isSubCategory);

}
