/*
 * Home-screen list of event categories. It gives the base class an adapter that reports clicks
 * back here. A click opens a search-results screen filtered by that category, and analytics are
 * recorded both for the screen and for each clicked category.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.content.Intent;
import android.os.Parcelable;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.activities.old.CategoriesSearchResultsActivity;
import fr.obrerex.fnactickets.adapters.EventCategoriesEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IEventCategoryClickListener;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.List;

public class HomeCategoriesFragment extends BaseCategoriesFragment implements IEventCategoryClickListener {
    @Override
    public void onResume() {
        super.onResume();
        // The visibility hint and resume can arrive in either order. Checking in both places sends
        // the screen event once whichever comes last, and again on each later resume while
        // visible.
        sendAnalytics();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        sendAnalytics();
    }

    /**
     * Turns on pull-to-refresh in the base class.
     */
    @Override
    protected boolean isSwipeRefreshLayoutEnabled() {
        return true;
    }

    @Override
    protected EventCategoriesEventsAdapter getEventCategoriesAdapter(List<RealmEventCategory> eventCategories) {
        // Passing this makes onEventCategoryClick receive the adapter's clicks.
        return new EventCategoriesEventsAdapter(eventCategories, this);
    }

    @Override
    public void onEventCategoryClick(RealmEventCategory eventCategory, boolean isSubCategory) {
        AnalyticsFacade.INSTANCE.categoryDisplayed(eventCategory.getId());
        SearchMethodParameters searchMethodParameters = new SearchMethodParameters(eventCategory.getId());
        Intent intent = new Intent(getContext(), CategoriesSearchResultsActivity.class);
        // The parameters are Serializable: the receiver reads them with getSerializableExtra.
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", searchMethodParameters);
        intent.putExtra("EXTRA_CUSTOM_TITLE", eventCategory.getName());
        startActivity(intent);
    }

    private void sendAnalytics() {
        // Both conditions are required, so a hint set on a paused fragment sends nothing.
        if (getUserVisibleHint() && isResumed()) {
            AnalyticsFacade.INSTANCE.homeCategoriesDisplayed();
        }
    }
}
