/*
 * Edits the list of artists registered in the custom home configuration. The shown list is rebuilt
 * from mCurrentConfiguration on resume and again after a search returns. Submitting a query opens
 * the custom search screen with type "ARTIST" and the current configuration. A successful result
 * sends back a whole new configuration under the "configuration" extra. A swipe removes an artist
 * from the configuration by its code.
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

public class CustomHomeArtistsEditionActivity extends BaseCustomHomeTermsEditionActivity implements SearchView.OnQueryTextListener, IFoundAlertClickListener, SwipeToDeleteListener<IFoundAlert> {

    /**
     * Request code that ties the search result back to onQueryTextSubmit.
     */
    private static final int GET_ARTIST_LIST = 1;

    /**********
     * Override
     **********/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artist_custom_home;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The registered artists map's values are copied into a new list, so the order is the
        // map's iteration order.
        updateAdapterData(new ArrayList<IFoundAlert>(mCurrentConfiguration.getRegisteredArtists().values()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        mSearchView.setQueryHint(getString(R.string.custom_home_search_hint, getString(R.string.common_artist)));

        return true;
    }

    @Override
    public int getTermTitle() {
        return R.string.custom_home_term_artists;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        super.onQueryTextSubmit(query);

        // The configuration travels with the intent, so the search screen works on its own copy
        // and returns it when done.
        Intent intent = CustomSearchActivity.createIntent(this, query, "ARTIST", mCurrentConfiguration);
        startActivityForResult(intent, GET_ARTIST_LIST);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result or another request code leaves the configuration unchanged.
        if (requestCode == GET_ARTIST_LIST && resultCode == RESULT_OK) {

            // The returned configuration replaces the current one whole, with no merge.
            mCurrentConfiguration = (CustomHomeConfiguration) data.getSerializableExtra("configuration");

            updateAdapterData(new ArrayList<IFoundAlert>(mCurrentConfiguration.getRegisteredArtists().values()));
        }
    }

    /******************************
     * IFoundAlertClickListener
     * SwipeToDeleteListener
     ******************************/

    @Override
    public void onRemove(IFoundAlert item) {

        // Removal is keyed by the artist's code and changes only mCurrentConfiguration here.
        mCurrentConfiguration.removeRegisteredArtist(item.getCode());
    }
}
