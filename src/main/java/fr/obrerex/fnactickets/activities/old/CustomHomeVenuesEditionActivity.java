/*
 * Venue edit screen: lists the venues registered in the configuration copy held by the base class,
 * and removes one by its code when swiped away. A submitted search opens CustomSearchActivity for
 * venues, and its result replaces the whole copy and refreshes the list.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import fr.obrerex.common.swipe.SwipeToDeleteListener;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;

import java.util.ArrayList;

public class CustomHomeVenuesEditionActivity extends BaseCustomHomeTermsEditionActivity
        implements SearchView.OnQueryTextListener, IFoundAlertClickListener, SwipeToDeleteListener<IFoundAlert> {

    /**
     * Request code for the search screen, which returns an edited configuration.
     */
    private static final int GET_VENUE_LIST = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from the configuration's venue map on every resume.
        updateAdapterData(new ArrayList<IFoundAlert>(mCurrentConfiguration.getRegisteredVenues().values()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Relies on the base class's onCreateOptionsMenu having set mSearchView.
        mSearchView.setQueryHint(getString(R.string.custom_home_search_hint, getString(R.string.common_venue)));
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String search) {
        super.onQueryTextSubmit(search);
        startActivityForResult(CustomSearchActivity.createIntent(this, search, "VENUE", mCurrentConfiguration), GET_VENUE_LIST);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_VENUE_LIST && resultCode == RESULT_OK) {
            // The returned configuration replaces the working copy outright.
            mCurrentConfiguration = (CustomHomeConfiguration) data.getSerializableExtra(CustomHomeConfigurationActivity.EXTRA_CONFIGURATION);
            updateAdapterData(new ArrayList<IFoundAlert>(mCurrentConfiguration.getRegisteredVenues().values()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venue_custom_home;
    }

    @Override
    public void onRemove(IFoundAlert alert) {
        // Only removes the venue from the configuration; the list itself is not rebuilt here.
        mCurrentConfiguration.removeRegisteredVenue(alert.getCode());
    }

    @Override
    public int getTermTitle() {
        return R.string.custom_home_term_venues;
    }
}
