/*
 * Lets a logged-in user mark the event's venue and each of its artists as favorites, queuing add
 * or remove alert calls into one pending request instead of sending each change at once. The venue
 * row, the "all" toggle and onFavoriteClick (this fragment is handed to the artist adapter) each
 * add a call and record the chosen status per code. onPause marks those codes as
 * update-in-progress in the favorites configuration, sends the request with a callback holding the
 * statuses, then starts a new request and map. onResume rebuilds the artist list from the event
 * loaded in onViewCreated, which runs first.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import butterknife.BindView;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventArtist;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.FavoriteItemView;

import java.util.Map;

/**
 * Contains a favorite chooser for the venue of an event and its artists.
 *
 */
public class EventFavoritesFragment extends BaseFragment {
    private static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    @BindView(R.id.favorite_all)
    protected CheckedTextView mFavoriteAll;
    @BindView(R.id.favorite_venue)
    protected FavoriteItemView mFavoriteVenue;
    @BindView(R.id.recycler_artists)
    protected RecyclerView mRecyclerArtists;

    /**
     * Loaded in onViewCreated and read by both click listeners and by loadData.
     */
    private RealmEvent mEvent;
    private MultiAdapter mAdapter;
    /**
     * One request collects the favorite changes made on this screen. It is sent in onPause, then
     * replaced by an empty one.
     */
    private TickLiveRequest mUpdateRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
    /**
     * Maps each favorable code to the status last chosen for it since the previous send.
     */
    private Map<String, Boolean> mNextFavoritesStatuses = new ArrayMap<>();

    /**
     * Instantiate an event favorites Fragment.
     *
     * @param eventId the event ID.
     * @return an event favorites fragment.
     */
    public static EventFavoritesFragment getInstance(String eventId) {
        EventFavoritesFragment fragment = new EventFavoritesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EVENT_ID, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentActivity().setActionBarTitle(getString(R.string.favourites_add_title));
        AnalyticsFacade.INSTANCE.favoritesDisplayed();

        String eventId = getArguments().getString(EXTRA_EVENT_ID);
        mEvent = RealmGuardian.getEventById(mRealm, eventId);

        mFavoriteAll.setChecked(false);
        // The visible rows are checked first, but the calls below cover every artist of the event,
        // including rows not attached to the RecyclerView (getChildCount counts only attached
        // children).
        mFavoriteAll.setOnClickListener(v -> {
            mFavoriteAll.toggle();
            int listSize = mRecyclerArtists.getChildCount();
            for (int i = 0; i < listSize; i++) {
                FavoriteItemView child = (FavoriteItemView) mRecyclerArtists.getChildAt(i);
                child.setChecked(mFavoriteAll.isChecked());
            }
            for (RealmEventArtist artist: mEvent.getArtists()) {
                Favorable favorable = new Favorable(artist);
                // A null view keeps onFavoriteClick from toggling the row a second time. Without a
                // logged-in user nothing is queued, though the rows above still change state.
                onFavoriteClick(favorable, null, mFavoriteAll.isChecked());
            }
            // toggle the venue only after the artists have been updated
            if (mFavoriteAll.isChecked() != mFavoriteVenue.isChecked()) {
                // performClick runs the venue listener, which queues the call and toggles the
                // venue row itself.
                mFavoriteVenue.performClick();
            }
        });

        mFavoriteVenue.bindEventVenue(mEvent);
        mFavoriteVenue.setOnClickListener(v -> {
            Favorable favorable = new Favorable(mEvent.getVenueCode(), mEvent.getVenue());
            // The new status is the negation of the row's current state; the row only flips inside
            // onFavoriteClick, so with no logged-in user it stays as it was.
            onFavoriteClick(favorable, mFavoriteVenue, !mFavoriteVenue.isChecked());
        });

        mAdapter = new MultiAdapter(mRecyclerArtists, MultiAdapter.VERTICAL, this);
        mRecyclerArtists.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no queued call nothing is sent and the configuration is left as it is.
        if (mUpdateRequest != null && !mUpdateRequest.isEmpty()) {
            // mark as having an update in progress
            FavoritesConfiguration freshConfig = DataContainer.INSTANCE.getFavoritesConfiguration();
            for (Map.Entry<String, Boolean> entry: mNextFavoritesStatuses.entrySet()) {
                freshConfig.setFavoriteStatusUpdateInProgress(entry.getKey(), entry.getValue());
            }
            DataContainer.INSTANCE.setFavoritesConfiguration(freshConfig);
            // The callback receives this map object; the next line assigns a new map rather than
            // clearing it, so the callback keeps its own entries.
            NetworkManager.INSTANCE.executeTickAndLiveRequest(mUpdateRequest, new SetFavoriteCallback(mNextFavoritesStatuses));
            // Sent: the next changes start a new request.
            mUpdateRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            mNextFavoritesStatuses = new ArrayMap<>();
        }
    }

    @Override
    public void onFavoriteClick(@NonNull Favorable favorable, @Nullable Checkable view, boolean isFavorite) {
        // Without a logged-in user the click queues nothing, records nothing and leaves the view
        // unchanged.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            if (isFavorite) {
                if (favorable.isVenue()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(mUpdateRequest, favorable.getCode());
                } else if (favorable.isArtist()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(mUpdateRequest, favorable.getCode());
                }
            } else if (favorable.isVenue()) {
                NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(mUpdateRequest, favorable.getCode());
            } else if (favorable.isArtist()) {
                NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(mUpdateRequest, favorable.getCode());
            }
            if (view != null) {
                view.toggle();
            }
            // A later click on the same code overwrites its status: adding then removing the venue
            // stores false, while both calls stay in the request.
            mNextFavoritesStatuses.put(favorable.getCode(), isFavorite);
        }
    }

    private void loadData() {
        // The list is rebuilt from the stored event on every resume, so it always shows the
        // event's current artists.
        setLoading(false);
        mAdapter.clear();
        for (RealmEventArtist artist: mEvent.getArtists()) {
            mAdapter.add(new Favorable(artist));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_favorites;
    }
}
