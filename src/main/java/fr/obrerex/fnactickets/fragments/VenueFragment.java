/*
 * Shows one venue: it reads a venue code and name from the fragment arguments, and on every resume
 * asks the TickLive service for the venue details and a venue search in one batched request. When
 * the details arrive, it fills the header and address map and starts a paged event search whose
 * results fill the recycler. Scrolling the outer NestedScrollView to its exact bottom requests the
 * next page. mCurrentPage and mHasNextPage carry the paging state between the scroll listener,
 * onResume and the search callback. The pin toggles a local pin in DataContainer, the favorite
 * button removes the venue alert after confirmation, and a tap on the address or map opens a geo
 * intent.
 */
package fr.obrerex.fnactickets.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.SimpleEvent;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.Locale;

public class VenueFragment extends BaseFragment implements IMenuFragment {


    /**
     * Argument keys written by getInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String EXTRA_VENUE_NAME = "EXTRA_VENUE_NAME";
    private static final String EXTRA_VENUE_CODE = "EXTRA_VENUE_CODE";


    @BindView(R.id.venue_name) protected TextView mVenueName;

    @BindView(R.id.venue_header_pin) protected CheckableImageView mPinButton;
    @BindView(R.id.venue_header_favorite) protected FavoriteView mFavoriteButton;

    @BindView(R.id.navigationButton) protected TextView mNavigationButton;
    @BindView(R.id.navigationMap) protected GlideImageView mNavigationMap;

    @BindView(R.id.mGlobalScrollView) protected NestedScrollView mGlobalScrollView;

    @BindView(R.id.recycler_view) protected RecyclerView mRecycler;
    @BindView(R.id.no_result_text) protected TextView mNoResultText;

    /**
     * Zero-based page of the event search: reset to 0 in onResume, raised by the scroll listener,
     * and lowered again when a page request fails so that the same page is retried.
     */
    private int mCurrentPage = 0;
    /**
     * Becomes false once a page comes back empty, and the scroll listener stops paging while it is
     * false.
     */
    private boolean mHasNextPage = true;

    /**
     * Null until the details call succeeds, and the pin and navigation clicks do nothing while it
     * is null.
     */
    private RealmVenue mVenue;
    private String mVenueCode;
    private String mVenueNameString;

    private MultiAdapter mAdapter;

    /**
     * The values go into the arguments Bundle rather than fields, so Android can restore them when
     * it recreates the fragment, and onCreate reads them back from there.
     */
    public static VenueFragment getInstance(@NonNull String venueName, @NonNull String venueCode) {
        VenueFragment fragment = new VenueFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VENUE_NAME, venueName);
        bundle.putString(EXTRA_VENUE_CODE, venueCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both values stay null, and the scroll listener's isEmpty check then
        // never requests further pages.
        if (args != null) {
            mVenueCode = args.getString(EXTRA_VENUE_CODE);
            mVenueNameString = args.getString(EXTRA_VENUE_NAME);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActionBar supportActionBar = getParentActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setIcon(null);
        }
        // The adapter is rebuilt each time the view is created, so list content from an earlier
        // view is not carried over.
        mAdapter = new MultiAdapter(mRecycler, MultiAdapter.VERTICAL, this);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        // Load the next page of events once the scroll view reaches its bottom
        mGlobalScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True only at the exact bottom: with a child 2400 px tall in a 1600 px viewport, this
            // fires when scrollY is 800.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // The isLoading check keeps a second page from being requested while one is in
                // flight. The page number is raised before the call because loadVenueEvents reads
                // mCurrentPage.
                if (!isLoading() && mHasNextPage && !TextUtils.isEmpty(mVenueCode)) {
                    mCurrentPage++;
                    loadVenueEvents(mVenueCode);
                }
            }
        });
    }


    @Override
    protected int getPageMenuResId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsFacade.INSTANCE.alertArtistsDisplayed();

        // Paging restarts from page 0 on every resume, and the search callback clears the adapter
        // for page 0, so old events are replaced rather than appended.
        mCurrentPage = 0;
        mHasNextPage = true;
        loadData();
    }

    private void updateMapUi(@NonNull RealmVenue venue) {
        // Address on the first line, then postal code and city on the second, e.g. a street line
        // followed by "75001 Paris".
        mNavigationButton.setText(String.format(Locale.getDefault(), "%s\n%s %s",
                venue.getAddress(),
                venue.getPostalCode(),
                venue.getCity()));

        String addressMapUrl = venue.getAddressMapUrl(getString(R.string.cms_map_suffix));
        mNavigationMap.loadImage(addressMapUrl, ImageView.ScaleType.CENTER_CROP, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
    }

    @OnClick({R.id.navigationButton, R.id.navigationMap})
    void onNavigationClick() {
        // Analytics is logged before the null check, so a tap is counted even before the venue
        // details have arrived.
        AnalyticsFacade.INSTANCE.onEventItineraryClick();

        if (mVenue == null)
            return;

        double lat = mVenue.getLatitude();
        double lon = mVenue.getLongitude();

        // Locale.US keeps a dot as the decimal separator, giving geo:48.85,2.35. A French default
        // locale would write 48,85 and break the comma-separated URI.
        Uri geoLocation = Uri.parse(String.format(Locale.US, "geo:%s,%s", lat, lon));
        Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);
        // Starting an intent that no app can handle throws ActivityNotFoundException, so the
        // intent is only started when some activity resolves it.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venue;
    }

    @OnClick(R.id.venue_header_pin)
    protected void onPinVenueButtonClick() {
        if (mVenue != null) {
            // The view is toggled first, so its new checked state is the value stored. The toast
            // confirms only pinning, not unpinning.
            mPinButton.toggle();
            DataContainer.INSTANCE.pinOrUnpinVenue(mVenue, mPinButton.isChecked());
            if (mPinButton.isChecked()) {
                UiUtils.toast(getContext(), R.string.pin_message);
            }
        }
    }


    @OnClick(R.id.venue_header_favorite)
    public void onFavoriteButton() {
        // The themed dialog needs a live context, so clicks arriving after the fragment is
        // detached are ignored.
        if (!isAdded() || getContext() == null)
            return;
        new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme))
                .setTitle(getString(R.string.favourites_delete_manifestation_popup_title))
                .setMessage(getString(R.string.favourites_delete_manifestation_popup_message))
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    setLoading(true);

                    // One request is built, the venue alert removal is added to it, and it is
                    // executed with mFavoriteCallback, which navigates back on success.
                    TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                    setLoading(1);
                    NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(request, mVenueCode);
                    DataContainer.INSTANCE.setFavoriteStatusUpdateInProgress(mVenueCode, false);
                    NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mFavoriteCallback);
                }).show();
    }

    private void loadData() { //Request the venue details along with the venue search
        setLoading(false);
        // The details call and the venue search are added to the same request and sent together,
        // and mWsCallback reads the venue from the response.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveDetailsVenueCall(request, mVenueCode);
        NetworkManager.INSTANCE.addTickAndLiveVenueSearch(request, mVenueNameString);
        NetworkManager.INSTANCE.executeWSRequest(request, mRealm, mWsCallback);
        // Pin state comes from DataContainer, not the server, so it is set at once without waiting
        // for the request.
        mPinButton.setChecked(DataContainer.INSTANCE.isVenuePinned(mVenueCode));
    }

    private void loadVenueEvents(String venueCode) {
        setLoading(1);
        SearchMethodParameters params = new SearchMethodParameters();
        params.setPage(mCurrentPage);
        params.setVenueCode(venueCode);
        NetworkManager.INSTANCE.searchEvents(params, mSearchCallback);
    }

    /**
     * The update-finished flag is recorded before the isResumed check, so DataContainer learns the
     * outcome even if the user has left. It passes false on success and true on both error paths.
     */
    private ITaskCallback<TickLiveResponse> mFavoriteCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mVenueCode, false);
            // Only a resumed fragment goes back, so a late reply does not pop a screen the user is
            // no longer on.
            if (!isResumed())
                return;
            setLoading(-1);
            if (getParentActivity() != null)
                getParentActivity().onBackPressed();
        }

        @Override
        public void onAuthenticationError() {
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mVenueCode, true);
            if (!isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable e) {
            DataContainer.INSTANCE.setFavoriteStatusUpdateFinished(mVenueCode, true);
            if (!isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

    };

    /**
     * Callbacks can arrive after the fragment has paused, and each method then returns early and
     * leaves the UI untouched.
     */
    private ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            if (!isResumed())
                return;
            if (response != null) {
                TickLiveCallResponse callResp = response.getResponse();
                // The call result is cast to a venue, and the code from the arguments is stamped
                // onto it before the favorite button and event search use it.
                mVenue = (RealmVenue) callResp.getResult();
                if (mVenue != null) {
                    mVenue.setVenueCode(mVenueCode);
                    updateMapUi(mVenue);
                    mVenueName.setText(mVenue.getVenueName());
                    mFavoriteButton.setAssociatedId(mVenueCode);
                    // Events are requested only after the details arrive. This happens before
                    // setLoading(-1), so the search's own setLoading(1) is issued first.
                    loadVenueEvents(mVenueCode);
                }
                setLoading(-1);
            } else {
                setLoading(false);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed())
                return;
            setLoading(false);

            // then inform the user
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {

        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            if (!isResumed())
                return;
            setLoading(-1);
            // A null result is reported as a network error, and the page number is left unchanged.
            if (response.getResult() != null) {
                // Page 0 replaces the list, while later pages append to it.
                if (mCurrentPage == 0)
                    mAdapter.clear();
                // An empty or missing event list ends paging: if page 3 returns no events,
                // mHasNextPage becomes false and further scrolling stops requesting pages.
                mHasNextPage = response.getResult().getEventList() != null && !response.getResult().getEventList().isEmpty();
                if (mHasNextPage) {
                    handleVisibility(true);
                    for (RealmEvent event : response.getResult().getEventList()) {
                        mAdapter.add(new SimpleEvent(event));
                    }
                } else if (mAdapter.getItemCount() == 0) {
                    handleVisibility(false);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed())
                return;
            setLoading(false);
            // Stepping the page back lets the next bottom scroll ask for the same page again: a
            // failure on page 2 leaves mCurrentPage at 1, and scrolling raises it to 2 once more.
            if (mCurrentPage > 0) {
                mCurrentPage--;
            }
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed())
                return;
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Shows either the event list or the no-result text, never both.
     */
    private void handleVisibility(boolean hasResult) {
        if (hasResult) {
            mRecycler.setVisibility(View.VISIBLE);
            mNoResultText.setVisibility(View.GONE);
        } else {
            mRecycler.setVisibility(View.GONE);
            mNoResultText.setVisibility(View.VISIBLE);
        }
    }
}
