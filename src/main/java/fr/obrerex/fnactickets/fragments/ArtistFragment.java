/*
 * Shows one artist's page. On each resume it searches the artist by the name passed to
 * getInstance, and the first usable result becomes mArtist and fills the name, pin and favourite
 * header. That artist's code then drives a paged event search whose results fill a vertical
 * MultiAdapter, and scrolling the outer NestedScrollView to its exact bottom asks for the next
 * page. Paging state lives in mCurrentPage and mHasNextPage, which onResume resets, and all three
 * callbacks drop their results once the fragment is no longer resumed. Confirming the favourite
 * dialog sends an alert-removal request and, on success, leaves the page.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.SimpleEvent;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.NetworkManager;

/**
 * Displays a detail page for an artist.
 */
public class ArtistFragment extends BaseFragment implements IMenuFragment {

    /**
     * Bundle key under which getInstance stores the artist name that loadData reads back.
     */
    private static final String EXTRA_ARTIST_NAME = "EXTRA_ARTIST_NAME";

    @BindView(R.id.artist_name)
    protected TextView mArtistName;
    @BindView(R.id.artist_header_pin)
    protected CheckableImageView mPinButton;
    @BindView(R.id.artist_header_favorite)
    protected FavoriteView mFavoriteButton;

    @BindView(R.id.mGlobalScrollView)
    protected NestedScrollView mGlobalScrollView;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecycler;
    @BindView(R.id.no_result_text)
    protected TextView mNoResultText;

    private MultiAdapter mAdapter;

    /**
     * Zero-based page of the event search; it is raised before each next-page load and lowered
     * again when that load fails.
     */
    private int mCurrentPage = 0;
    /**
     * Set to false once a page comes back with no events, which stops further scroll-triggered
     * loads until the next resume.
     */
    private boolean mHasNextPage = true;

    /**
     * Stays null until the artist search succeeds; the pin, favourite-removal and paging handlers
     * do nothing while it is null.
     */
    private RealmArtist mArtist;

    public static ArtistFragment getInstance(@NonNull String pArtistName) {
        ArtistFragment f = new ArtistFragment();
        Bundle bundle = new Bundle();
        // The name is trimmed before storing, so a name with stray spaces, such as " Artist ", is
        // searched as "Artist"; a null name would throw here.
        bundle.putString(EXTRA_ARTIST_NAME, pArtistName.trim());
        f.setArguments(bundle);

        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    protected int getPageMenuResId() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActionBar actionBar = getParentActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(null);
        }

        mAdapter = new MultiAdapter(mRecycler, MultiAdapter.VERTICAL, this);
        mRecycler.setAdapter(mAdapter);

        mRecycler.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_medium));

        mGlobalScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            // Check if we scrolled to bottom and the page is not loading
            if (y == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) &&
                    !isLoading()) {
                // With content 2000 px high inside an 800 px view, this runs only when y is
                // exactly 1200; nothing loads before the artist is known or after an empty page.
                if (mHasNextPage && mArtist != null) {
                    mCurrentPage++;
                    loadArtistEvents(mArtist.getArtistCode());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsFacade.INSTANCE.alertArtistsDisplayed();

        // Resetting here makes each return to the page reload the artist and restart its events at
        // page 0, which tells the search callback to clear the adapter.
        mCurrentPage = 0;
        mHasNextPage = true;

        loadData();
    }

    /**
     * Method which handles the pinning/unpinning of an artist.
     */
    @OnClick(R.id.artist_header_pin)
    protected void onPinArtistButtonClick() {
        if (mArtist != null) {
            // Toggling first means isChecked already holds the new state, both for DataContainer
            // and for the toast, which appears only when pinning.
            mPinButton.toggle();

            DataContainer.INSTANCE.pinOrUnpinArtist(mArtist, mPinButton.isChecked());

            if (mPinButton.isChecked()) {
                UiUtils.toast(getContext(), R.string.pin_message);
            }
        }
    }

    /**
     * Method which handles the deletion of the artist from the favorites
     */
    @OnClick(R.id.artist_header_favorite)
    public void onFavoriteButton() {
        if (isAdded() && getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),
                    R.style.AlertDialogTheme));

            builder.setTitle(getString(R.string.favourites_delete_artist_popup_title))
                    .setMessage(getString(R.string.favourites_delete_artist_popup_message))
                    .setNegativeButton(android.R.string.no, (dialog, whichButton) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                        // If the artist search has not returned yet, the dialog closes without
                        // sending anything.
                        if (mArtist == null) return;
                        setLoading(true);

                        TickLiveRequest tickAndLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

                        setLoading(1);
                        NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(tickAndLiveRequest, mArtist.getArtistCode());
                        // mFavoriteCallback reports the outcome to DataContainer and leaves the
                        // page on success.
                        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickAndLiveRequest, mRealm, mFavoriteCallback);
                    })
                    .show();

        }
    }

    private void loadData() {
        setLoading(false);

        TickLiveRequest tickAndLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        setLoading(1);
        // The stored name was trimmed in getInstance; mWsCallback reads the artist from the
        // response to this search.
        String artistName = getArguments().getString(EXTRA_ARTIST_NAME);
        NetworkManager.INSTANCE.addTickAndLiveArtistSearch(tickAndLiveRequest, artistName);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickAndLiveRequest, mRealm, mWsCallback);
    }

    private void loadArtistEvents(String artistCode) {
        setLoading(1);

        SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
        // On page 0, mSearchCallback clears the adapter before adding results; later pages append
        // to the list.
        searchMethodParameters.setPage(mCurrentPage);
        searchMethodParameters.setArtistCode(artistCode);

        NetworkManager.INSTANCE.searchEvents(searchMethodParameters, mSearchCallback);
    }

    private void handleVisibility(final boolean hasEvents) {
        if (hasEvents) {
            mRecycler.setVisibility(View.VISIBLE);
            mNoResultText.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.VISIBLE);
        }

    }

    private ITaskCallback<TickLiveResponse> mFavoriteCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            // This is reported before the isResumed check, so DataContainer gets the outcome even
            // after the user has left; the flag is false here and true in both error paths.
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mArtist.getArtistCode(), false);

            if (!isResumed()) return;
            setLoading(-1);

            // A successful removal leaves the artist page.
            if (getParentActivity() != null)
                getParentActivity().onBackPressed();
        }

        @Override
        public void onFailure(Throwable t) {
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mArtist.getArtistCode(), true);

            if (!isResumed()) return;

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mArtist.getArtistCode(), true);

            if (!isResumed()) return;

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    private ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            if (!isResumed()) return;

            setLoading(-1);

            if (response != null) {
                // Each sub-response is checked in turn. A failed one toasts its own message and
                // the loop goes on; the first successful artist-alert search whose first entry is
                // non-null becomes mArtist and ends the method.
                for (TickLiveCallResponse subResponse : response.getResponses()) {

                    TickLiveMethod method = TickLiveMethod.parseMethodId(subResponse.getId());

                    if (!subResponse.isSuccess()) {
                        UiUtils.toast(getContext(), subResponse.getErrorMessage());
                    } else if (TickLiveMethod.SEARCH_ARTIST_ALERT.equals(method)) {
                        // The cast relies on the method id having matched SEARCH_ARTIST_ALERT;
                        // only the first entry of the list is used.
                        ArtistAlertSearchResponse searchResponse = (ArtistAlertSearchResponse) subResponse.getResult();


                        if (searchResponse != null && searchResponse.size() > 0) {
                            RealmArtistAlertSearch realmArtistAlertSearch = searchResponse.get(0);
                            if (realmArtistAlertSearch != null) {
                                mArtist = new RealmArtist(realmArtistAlertSearch);

                                String artistCode = mArtist.getArtistCode();

                                mArtistName.setText(mArtist.getName());
                                mFavoriteButton.setAssociatedId(artistCode);
                                mPinButton.setChecked(DataContainer.INSTANCE.isArtistPinned(artistCode));

                                // mCurrentPage is 0 here after onResume, so this first load
                                // replaces any events already listed.
                                loadArtistEvents(artistCode);

                                return;
                            }
                        }

                    }
                }

            }

            // This is reached when the response is null or no sub-response yields an artist, even
            // after the per-call error toasts above.
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable t) {
            if (!isResumed()) return;

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) return;

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            if (!isResumed()) return;

            // This matches the setLoading(1) made in loadArtistEvents.
            setLoading(-1);

            if (response.getResult() != null) {
                // Only the first page replaces the list; later pages append to what is already
                // shown.
                if (mCurrentPage == 0)
                    mAdapter.clear();

                // A null or empty event list ends paging, and on the first page shows the no-result text.
                mHasNextPage = ((response.getResult().getEventList() != null) && (!response.getResult().getEventList().isEmpty()));

                if (mHasNextPage) {
                    for (RealmEvent realmEvent : response.getResult().getEventList()) {
                        mAdapter.add(new SimpleEvent(realmEvent));
                    }

                    handleVisibility(true);
                } else if (mCurrentPage == 0) {
                    handleVisibility(false);
                }

                // The adapter is refreshed even when no events were added, for example after it
                // was cleared for an empty first page.
                mAdapter.notifyDataSetChanged();
            } else {
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            if (!isResumed()) return;

            setLoading(false);
            // Stepping back keeps the failed page for the next bottom scroll. If page 2 fails,
            // mCurrentPage returns to 1 and the next scroll asks for page 2 again; page 0 is never
            // lowered.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) return;

            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };
}
