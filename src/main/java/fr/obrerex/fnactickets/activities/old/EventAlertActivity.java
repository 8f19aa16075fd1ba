/*
 * Shows the venue and artists of one event as alert entries, each marked as subscribed or not.
 * createIntent builds that list from a RealmEvent and the given Realm, then stores it in the
 * intent. onCreate reads the list back and passes it to EventAlertAdapter with the location and
 * artist labels. Subscription states are those read when the intent was built; this screen does
 * not query the Realm again.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.EventAlertAdapter;
import fr.obrerex.fnactickets.interfaces.alert.IAlertEvent;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.alerts.ArtistAlertEvent;
import fr.obrerex.fnactickets.models.alerts.VenueAlertEvent;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventArtist;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EventAlertActivity extends BaseActivity {

    private static final String EXTRA_ALERTS_CODE = "EXTRA_ALERTS_CODE";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_alerts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureToolbar();
        configureRefreshLayout();
        configureRecyclerView();
    }

    private void configureRefreshLayout() {
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }

    private void configureRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LineItemDecoration(this));
        // The adapter gets the list stored by createIntent, or an empty list when that extra is
        // absent.
        mRecyclerView.setAdapter(new EventAlertAdapter(getAlertsFromIntent(getIntent()), getString(R.string.alert_locations), getString(R.string.alert_artists)));
    }

    private void configureToolbar() {
        setSupportActionBar(mToolbar);
        initActionBar(R.string.alert_choice_title);
    }

    private List<IAlertEvent> getAlertsFromIntent(Intent intent) {
        ArrayList<IAlertEvent> result = new ArrayList<>();
        // Without the extra, the empty list created above is returned, so the adapter never
        // receives a missing list from this path.
        if(intent.hasExtra(EXTRA_ALERTS_CODE))
            result =  intent.getParcelableArrayListExtra(EXTRA_ALERTS_CODE);

        return result;
    }

    public static Intent createIntent (Context context, Realm realm, RealmEvent event){
        Intent intent = new Intent(context, EventAlertActivity.class);
        intent.putExtra(EXTRA_ALERTS_CODE, getAlertsFromEvent(event, realm));
        return intent;
    }

    /**
     * A null or invalid event gives an empty list. Otherwise the venue entry comes first, then one
     * entry per artist. For example, an event with 2 artists gives 3 entries. Each entry's flag
     * comes from the matching RealmGuardian subscription check.
     */
    private static ArrayList<IAlertEvent> getAlertsFromEvent(RealmEvent event, Realm realm) {
        ArrayList<IAlertEvent> alerts = new ArrayList<>();
        if(event != null && event.isValid()) {
            String venueCode = event.getVenueCode();
            alerts.add(new VenueAlertEvent(event.getVenue(), venueCode, RealmGuardian.isVenueAlertSubscribed(realm, venueCode)));
            for(RealmEventArtist art : event.getArtists()){
                String artistCode = art.getCode();
                alerts.add(new ArtistAlertEvent(art.getName(), artistCode, RealmGuardian.isArtistAlertSubscribed(realm, artistCode)));
            }
        }
        return alerts;
    }
}
