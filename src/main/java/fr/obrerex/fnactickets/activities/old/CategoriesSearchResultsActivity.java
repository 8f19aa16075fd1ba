/*
 * Shows search results limited to one event category, with a filter submenu to narrow them to a
 * subcategory. After the base onCreate, it reads the first category from the inherited search
 * parameters. It looks that category up in Realm and adds the user's location with the default
 * radius when one is known. Submenu item ids stand for positions: 0 means the whole category and i
 * means child i-1. Each choice replaces the searched category and runs the search again.
 */
package fr.obrerex.fnactickets.activities.old;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import fr.obrerex.common.tools.UserLocationUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoriesSearchResultsActivity extends SearchResultsActivity {

    private RealmEventCategory mInitialCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The first category entry is read as is, so the parameters must hold at least one.
        if (mSearchParameters != null) {

            String searchCategory = mSearchParameters.getCategory().get(0);

            mInitialCategory = RealmGuardian.getEventCategory(mRealm, searchCategory);

            Location location = UserLocationUtils.getUserLocation(this);

            // With no known location, the parameters keep whatever location and radius they had.
            if (location != null) {
                mSearchParameters.setUserLocation(location);
                mSearchParameters.setSearchRadius(SearchMethodParameters.DISTANCE_DEFAULT);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.old_category_results, menu);

        MenuItem filterItem = menu.findItem(R.id.results_filter);

        // The filter submenu is filled only for a valid category that has children.
        if (mInitialCategory != null && mInitialCategory.isValid() && mInitialCategory.hasChildren()) {

            SubMenu submenu = filterItem.getSubMenu();

            // Id 0 is "All" and starts checked, matching the unfiltered initial search.
            submenu.add(R.id.results_sub_categories_group, 0, 0, getString(R.string.common_all))
                    .setCheckable(true)
                    .setChecked(true);

            int i = 1;
            for (RealmEventCategory category : mInitialCategory.getChildren()) {
                submenu.add(R.id.results_sub_categories_group, i, i, category.getName()).setCheckable(true);
                i++;
            }
            // The group is exclusive, so checking one entry unchecks the others.
            submenu.setGroupCheckable(R.id.results_sub_categories_group, true, true);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem sortItem = menu.findItem(R.id.results_sort);
        sortItem.setChecked(mSortAscending);
        // The icon follows mSortAscending: up when ascending, down when not.
        sortItem.setIcon(sortItem.isChecked() ? R.drawable.ic_sort_up : R.drawable.ic_sort_down);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 0) {
            performSearchForCategory(mInitialCategory);
            item.setChecked(true);
        } else if (!mRealm.isClosed() && mInitialCategory != null && mInitialCategory.isValid() && item.getItemId() > 0 && item.getItemId() < mInitialCategory.getChildrenCount() + 1) {

            performSearchForCategory(mInitialCategory.getChildAt(item.getItemId() - 1));
            item.setChecked(true);
        } else {

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void performSearchForCategory(RealmEventCategory category) {

        // If the Realm object is no longer valid, nothing is searched.
        if (!mInitialCategory.isValid()) {
            return;
        }

        // The identity comparison clears the subtitle for "All" and shows the child's name
        // otherwise.
        setActionBarSubtitle(mInitialCategory == category ? null : category.getName());

        // The category list is replaced by a single id, not added to.
        List<String> categories = new ArrayList<>();
        categories.add(category.getId());
        mSearchParameters.setCategories(categories);

        performSearch(true);
    }
}
