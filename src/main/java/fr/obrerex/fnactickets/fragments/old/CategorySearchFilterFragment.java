/*
 * Category list used as a search filter. Pull-to-refresh is off, at most one category comes
 * preselected through the fragment arguments, and only clicks on a sub-category are reported to
 * analytics.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.EventCategoriesEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IEventCategoryClickListener;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.List;

public class CategorySearchFilterFragment extends BaseCategoriesFragment implements IEventCategoryClickListener {

    /**
     * Argument key for the id of the category to preselect. If the key is absent or holds null,
     * nothing is selected.
     */
    public static final String ARGS_SELECTED_ID_KEY = "ARGS_SELECTED_ID_KEY";

    private EventCategoriesEventsAdapter mCategoriesAdapter;

    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return false;
    }

    @Override
    protected EventCategoriesEventsAdapter getEventCategoriesAdapter(List<RealmEventCategory> listCategories) {
        // The adapter is built once and then reused, so later calls return it and ignore the
        // listCategories they receive.
        if (mCategoriesAdapter == null) {
            List<String> selectedCategoriesIds = new ArrayList<>();
            Bundle args = getArguments();
            if (args != null) {
                String selectedId = args.getString(ARGS_SELECTED_ID_KEY);
                if (selectedId != null) {
                    selectedCategoriesIds.add(selectedId);
                }
            }
            // This fragment is the click listener, and the selection list holds zero or one id.
            mCategoriesAdapter = new EventCategoriesEventsAdapter(listCategories, this, selectedCategoriesIds,
                    false, getContext(), R.string.common_all);
        }
        return mCategoriesAdapter;
    }

    @Override
    public void onEventCategoryClick(RealmEventCategory eventCategory, boolean isSubCategory) {
        // Only clicks on a sub-category are reported. A null category is ignored.
        if (eventCategory != null && isSubCategory) {
            AnalyticsFacade.INSTANCE.onSearchCategoryClick(eventCategory.getId());
        }
    }

}
