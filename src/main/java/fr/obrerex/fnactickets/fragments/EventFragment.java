package fr.obrerex.fnactickets.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.IntentUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Main {@link fr.obrerex.fnactickets.models.realm.RealmEvent} screen.
 */
public class EventFragment extends BaseFragment implements IMenuFragment, RealmChangeListener<Realm> {

    /**
     * Parameter used to store the current eventId.
     */
    public static final String INTENT_EVENT_ID = "EXTRA_EVENT_ID";

    /**
     * Currently displayed {@link RealmEvent}.
     */
    private RealmEvent mEvent;

    /**
     * {@link RealmEvent} unique identifier.
     */
    private String mEventId;

    /**
     * {@link NestedScrollView} implementation used to display {@link #mEvent} details.
     */
    @SuppressWarnings("deprecation")
    @BindView(R.id.event_content_scroll)
    protected NestedScrollView mContentScrollView;

    /**
     * Book now {@link View}.
     */
    @BindView(R.id.bookButton)
    protected View mBookButton;

    /**
     * Favorite {@link View}.
     */
    @BindView(R.id.favoriteButton)
    protected View mFavoriteButton;

    /**
     * Secondary header container.
     */
    @BindView(R.id.event_secondary_header)
    protected View mSecondaryHeaderLayout;

    /**
     * Secondary header background {@link ImageView} view.
     */
    @BindView(R.id.event_secondary_header_image)
    protected GlideImageView mSecondaryHeaderImageView;

    /**
     * Secondary header name {@link TextView} view.
     */
    @BindView(R.id.event_secondary_header_name)
    protected TextView mSecondaryHeaderNameTextView;

    /**
     * Secondary header {@link fr.obrerex.fnactickets.models.realm.RealmEvent} favorite {@link ImageView} view.
     */
    @BindView(R.id.event_secondary_header_favorite)
    protected FavoriteView mSecondaryHeaderFavoriteStatusImageView;

    /**
     * Primary header favorite {@link fr.obrerex.fnactickets.models.realm.RealmEvent} {@link FavoriteView} view.
     */
    @BindView(R.id.event_header_favorite)
    protected FavoriteView mFavoriteStatusImageView;

    /**
     * Primary header {@link fr.obrerex.fnactickets.models.realm.RealmEvent} {@link ImageView} view.
     */
    @BindView(R.id.eventImage)
    protected GlideImageView mEventImage;

    /**
     * Primary header background {@link ImageView} view.
     */
    @BindView(R.id.eventBackgroundImage)
    protected GlideImageView mEventBackgroundImage;

    /**
     * Main header container  {@link View} view.
     */
    @BindView(R.id.event_primary_header)
    protected View mPrimaryHeaderLayout;

    /**
     * Primary header {@link fr.obrerex.fnactickets.models.realm.RealmEvent} name {@link TextView} view.
     */
    @BindView(R.id.eventName)
    protected TextView mEventName;

    /**
     * {@link fr.obrerex.fnactickets.models.realm.RealmEvent} venue address {@link TextView} view.
     */
    @BindView(R.id.navigationButton)
    TextView mNavigationButton;

    /**
     * {@link fr.obrerex.fnactickets.models.realm.RealmEvent} venue {@link ImageView} view.
     */
    @BindView(R.id.navigationMap)
    GlideImageView mNavigationMap;

    @BindView(R.id.eventDescription)
    TextView mEventDescription;

    @BindView(R.id.availability_layout)
    View mAvailabilityLayout;

    /**
     * Current {@link fr.obrerex.fnactickets.models.realm.RealmEvent} availability {@link TextView} view.
     */
    @BindView(R.id.availability)
    TextView mAvailability;

    /**
     * Current {@link fr.obrerex.fnactickets.models.realm.RealmEvent} localized date and time {@link TextView} view.
     */
    @BindView(R.id.eventDate)
    TextView mEventDate;

    /**
     * Current {@link fr.obrerex.fnactickets.models.realm.RealmEvent} localized start price {@link TextView} view.
     */
    @BindView(R.id.eventPrice)
    TextView mEventPrice;

    /**
     * Layout associated to {@link #mEventPrice}.
     */
    @BindView(R.id.price_layout)
    View mPriceLayout;

    @BindView(R.id.text_related)
    TextView mTextRelated;

    @BindView(R.id.recycler_related)
    RecyclerView mRecyclerRelated;

    @BindView(R.id.eventPlace)
    TextView mEventPlace;

    /**
     * Secondary header {@link SpringAnimation}.
     */
    private SpringAnimation mSecondaryHeaderAnimation;

    private MultiAdapter mRelatedAdapter;

    /**
     * {@link ITaskCallback<TickLiveResponse>} implementation getting notified of {@link fr.obrerex.fnactickets.models.network.ticklive.TickLiveService} result.
     */
    ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse output) {
            // Results that arrive while the fragment is not resumed are dropped without touching
            // views or the loading state. The same guard applies in every callback below.
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            // Passing false refreshes details and map only. Header images, name and favorite ids
            // are refreshed by bindEvent(true) from onChange.
            bindEvent(false);
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    private ITaskCallback<TickLiveSearchResponse> mSearchCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse output) {
            if (!isResumed()) {
                return;
            }
            // This -1 pairs with the single setLoading(1) issued in onChange before searchEvents.
            setLoading(-1);
            // A null result shows an error and leaves the previous related list untouched. A
            // result with a null event list clears the list.
            if (output.getResult() != null) {
                mRelatedAdapter.clear();
                if (output.getResult().getEventList()!=null) {
                    for (RealmEvent event : output.getResult().getEventList()) {
                        // We skip same event (cause we are on its details page = should not display itself in related ones!)
                        if (!TextUtils.equals(event.getId(), mEventId)) {
                            mRelatedAdapter.add(event);
                        }
                    }
                }
                // The count is taken after the current event is filtered out. A result containing
                // only this event therefore hides the related title.
                mTextRelated.setVisibility(mRelatedAdapter.getItemCount() == 0 ? View.GONE :View.VISIBLE);
                mRelatedAdapter.notifyDataSetChanged();
            } else {
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onFailure(Throwable e) {
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Needed bundled parameters wrapper.
     *
     * @param eventId {@link RealmEvent} unique identifier.
     * @return An initialized {@link EventFragment} instance.
     */
    public static EventFragment getInstance(@NonNull final String eventId) {
        final EventFragment fragment = new EventFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(INTENT_EVENT_ID, eventId);
        // The id is read back from these arguments in onViewCreated. It is the only source of
        // mEventId.
        fragment.setArguments(arguments);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ActionBar actionBar = getParentActivity().getSupportActionBar();
        // Without a support action bar, the up button and icon are left unchanged.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(null);
        }

        // We register to Realm changes to update ui
        mRealm.addChangeListener(this);

        // We try to access requested RealmEvent
        mEventId = getArguments().getString(INTENT_EVENT_ID);
        mEvent = RealmGuardian.getEventById(mRealm, mEventId);

        // isValid filters out an object whose Realm row has been deleted. Reading fields from such
        // an object would throw.
        if (mEvent != null && mEvent.isValid()) {
            // We update "last access" timestamp
            RealmGuardian.updateEventLastAccessTimestamp(mRealm, mEventId);

            // We update our ui with event details
            bindEvent(false);
        }


        // mSearchCallback writes into this adapter without a null check, so it must exist before
        // any related search can complete.
        mRelatedAdapter = new MultiAdapter(mRecyclerRelated, MultiAdapter.HORIZONTAL, this);

        mRecyclerRelated.setAdapter(mRelatedAdapter);

        // We flag event as seen
        RealmGuardian.updateEventLastAccessTimestamp(mRealm, mEventId);
        DataContainer.INSTANCE.addEventSeenHistoryItem(mEventId);
        mContentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only a crossing of the primary header's bottom edge starts an animation, so
                // continuous scrolling does not restart it on every frame. With a 600px header,
                // scrolling from 590 to 610 shows the secondary header and scrolling from 610 to
                // 590 hides it. A height of 0 means the header is not measured yet, and the event
                // is ignored.
                final int layoutMeasuredHeight = mPrimaryHeaderLayout.getMeasuredHeight();
                if (layoutMeasuredHeight > 0) {
                    // We animate header visibility
                    if (scrollY >= layoutMeasuredHeight && oldScrollY < layoutMeasuredHeight) {
                        animateSecondaryHeaderVisibilityChange(true);
                    } else if (scrollY < layoutMeasuredHeight && oldScrollY >= layoutMeasuredHeight) {
                        animateSecondaryHeaderVisibilityChange(false);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Flag page has displayed
        AnalyticsFacade.INSTANCE.eventDetailsDisplayed();

        // Data is reloaded on every resume, not only on first display.
        loadData();
    }

    @Override
    public void onPause() {
        // The running spring is cancelled and dropped so it does not keep driving the view while
        // paused. The next threshold crossing builds a new one.
        if (mSecondaryHeaderAnimation != null) {
            mSecondaryHeaderAnimation.cancel();
            mSecondaryHeaderAnimation = null;
        }
        super.onPause();
    }

    /**
     * Triggered when user interact with an {@link android.view.MenuItem}.
     *
     * @param menuItem Current interacted {@link android.view.MenuItem} instance.
     * @return True if the event has been notified to this {@link Fragment} instance.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_share) {
            // Flag share interaction
            AnalyticsFacade.INSTANCE.onEventShareClick();

            // We share "deep-link" URL
            if (mEvent != null) {
                final String shareUrl = mEvent.getShareUrl();
                if (!StringUtils.isNullOrEmpty(shareUrl)) {
                    IntentUtils.shareText(EventFragment.this.getContext(), shareUrl, mEvent.getName());
                }
            }
            // The share click is consumed and logged even when there is no event or share URL.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void loadData() {
        // Loading is reset first, then raised once per call added to the batch. All three calls go
        // out in one request, and mWsCallback clears loading with setLoading(false).
        setLoading(false);

        // We create Tick&Live WS request
        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        // We add EVENT_DETAILS request
        setLoading(1);
        NetworkManager.INSTANCE.addEventDetailsCall(request, mEventId);

        // We add TICK&LIVE ARTIST ALERTS data
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);

        // We add TICK&LIVE VENUE ALERTS data
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);

        // We trigger a web-service call to Tick&Live WS
        NetworkManager.INSTANCE.executeWSRequest(request, mRealm, mWsCallback);
    }

    @Override
    public void onChange(@NonNull Realm element) {
        // The listener stays registered until onDestroyView, and any Realm change can call this.
        // Nothing is done once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // We try to access requested RealmEvent
        mEvent = RealmGuardian.getEventById(mRealm, mEventId);

        if (mEvent != null && mEvent.isValid()) {
            String typeId = mEvent.getTypeId();
            // Without a type id, this change neither refreshes the UI nor searches. Every change
            // with one re-binds the header and starts a new related search.
            if(!TextUtils.isEmpty(typeId)) {
                // We update our ui with event details
                bindEvent(true);

                // We search related events of the same category
                setLoading(1);
                final SearchMethodParameters searchMethodParameters = new SearchMethodParameters();
                final List<String> categories = new ArrayList<>();
                categories.add(typeId);
                searchMethodParameters.setCategories(categories);
                // Location and radius are only sent with a custom home configuration. Otherwise
                // the search carries categories and sorting alone.
                if (DataContainer.INSTANCE.hasCustomHomeConfiguration()) {
                    // We define a custom user location
                    searchMethodParameters.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
                    searchMethodParameters.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
                }

                searchMethodParameters.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);

                NetworkManager.INSTANCE.searchEvents(searchMethodParameters, mSearchCallback);
            }
        }
    }

    /**
     * Update the layout UI based on {@link RealmEvent} data.
     *
     * @param refreshHeader Indicates if the header images and names should be refreshed too.
     */
    private void bindEvent(final boolean refreshHeader) {
        // Only this null check protects updateEventDetailsUi and updateMapUi, which dereference
        // mEvent directly.
        if (mEvent != null) {
            // We update header ui
            updateHeaderUi(refreshHeader);

            // We update event details ui
            updateEventDetailsUi();

            updateMapUi();
        }
    }

    private void updateHeaderUi(boolean refreshHeader) {
        if (mEvent != null && mEvent.isValid()) {
            if (refreshHeader) {

                mEventBackgroundImage.loadBlurImage(mEvent.getImageUrl(),
                        ImageView.ScaleType.CENTER_CROP, R.drawable.manif_placeholder,
                        ImageView.ScaleType.CENTER_INSIDE, true);
                mEventImage.loadImage(mEvent.getImageUrl(), ImageView.ScaleType.CENTER_CROP, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);

                // We update event favorite status
                mFavoriteStatusImageView.setAssociatedId(mEvent.getId());

                // We display image in secondary header
                mSecondaryHeaderImageView.loadImage(mEvent.getImageUrl(), ImageView.ScaleType.CENTER_CROP, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);

                // We display our event name in secondary header
                mSecondaryHeaderNameTextView.setText(mEvent.getName());

                // We notify favorite status image to observe data changes
                mSecondaryHeaderFavoriteStatusImageView.setAssociatedId(mEvent.getId());
            }
        }
    }

    private void updateEventDetailsUi() {
        // We try to display current event price
        if (!StringUtils.isNullOrEmpty(mEvent.getPrice(getContext()))) {
            mPriceLayout.setVisibility(View.VISIBLE);
            mEventPrice.setText(mEvent.getPrice(getContext()));
        } else {
            // We hide our price layout as we have no data to display yet!
            mPriceLayout.setVisibility(View.GONE);
        }

        // Update Availability
        switch (mEvent.getState()){
            // States 0 and 5 to 7 share the no-booking text. State 2 falls back to a generic
            // start-of-sale text when the event has none. State 8 shows the event's reschedule
            // text. Any other state, including 1, hides the availability line.
            case RealmEvent.STATE_NO_BOOKING:
				mAvailabilityLayout.setVisibility(View.VISIBLE);
                mAvailability.setText(getString(R.string.manifestation_detail_details_availability_noBooking));

                break;

            case RealmEvent.STATE_NOT_BOOKABLE_YET:
                String startOfSaleText = mEvent.getStartOfSaleText();
                if (StringUtils.isNullOrEmpty(startOfSaleText)){
                    startOfSaleText = getString(R.string.manifestation_detail_details_availability_startSale);
                }
				mAvailabilityLayout.setVisibility(View.VISIBLE);
				mAvailability.setText(startOfSaleText);
				break;

            case RealmEvent.STATE_FULL:
				mAvailabilityLayout.setVisibility(View.VISIBLE);
				mAvailability.setText(getString(R.string.manifestation_detail_details_availability_full));
				break;

            case RealmEvent.STATE_CANCELLED:
				mAvailabilityLayout.setVisibility(View.VISIBLE);
				mAvailability.setText(getString(R.string.manifestation_detail_details_availability_cancel));
				break;

            case RealmEvent.STATE_UNAVAILABLE_IN_OUR_NETWORK:
            case RealmEvent.STATE_END:
            case RealmEvent.STATE_CURRENTLY_UNAVAILABLE:
				mAvailabilityLayout.setVisibility(View.VISIBLE);
				mAvailability.setText(getString(R.string.manifestation_detail_details_availability_noBooking));
				break;

            case RealmEvent.STATE_RESCHEDULED:
                mAvailabilityLayout.setVisibility(View.VISIBLE);
                mAvailability.setText(mEvent.getRescheduleText());
                break;

            default:
				mAvailabilityLayout.setVisibility(View.GONE);
        }

        // We display current event name
        mEventName.setText(mEvent.getName());

        // We display current event localized date
        mEventDate.setText(mEvent.getFormattedDate());

        // We display current event venue
        mEventPlace.setText(mEvent.getVenue());

        // We display current event description
        if (!StringUtils.isNullOrEmpty(mEvent.getDescription())) {
            // The text is trimmed before HTML parsing. An empty description leaves whatever text
            // the view already shows.
            mEventDescription.setText(Html.fromHtml(mEvent.getDescription().trim()));
        }

        // We hide book now button if necessary
        mBookButton.setVisibility(mEvent.getState() == RealmEvent.STATE_BOOKABLE ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateMapUi() {
        // Check map
        if (mEvent.getLatitude() == 0.0 && mEvent.getLongitude() == 0.0) {
            // Exactly 0.0, 0.0 is treated as no location and hides both navigation views. The
            // address text and map image below are still filled in.
            mNavigationButton.setVisibility(View.GONE);
            mNavigationMap.setVisibility(View.GONE);
        } else {
            mNavigationButton.setVisibility(View.VISIBLE);
            mNavigationMap.setVisibility(View.VISIBLE);
        }
        // Display information on map
        mNavigationButton.setText(String.format(Locale.US, "%s\n%s\n%s %s", mEvent.getVenue(), mEvent.getVenueAddress(),
                mEvent.getZipCode(), mEvent.getCity()));
        // Update image
        String addressMapUrl = mEvent.getAddressMapUrl(getString(R.string.cms_map_suffix));
        mNavigationMap.loadImage(addressMapUrl, ImageView.ScaleType.CENTER_CROP, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
        // Set back text
        mEventPlace.setText(mEvent.getVenue());

    }

    /**
     * Triggered when we interact with a favorite status view.
     */
    @OnClick({R.id.favoriteButton, R.id.event_secondary_header_favorite})
    protected void onChangeFavoriteStatusButtonClick() {
        // Both favorite buttons pass the checked state of the primary header view, so that view's
        // state is the one that counts.
        if (mEvent != null && mEvent.isValid()) {
            onFavoriteClick(new Favorable(mEvent), null, mFavoriteStatusImageView.isChecked());
        }
    }

    /**
     * Opens the event favorites screen, or the login screen without an authenticated user.
     */
    @OnClick(R.id.itinerary)
    void onFavoriteClick() {
        // We verify that we have an authenticated CMS session
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            // We handle favorite status
            setContentFragment(EventFavoritesFragment.getInstance(mEventId));
			AnalyticsFacade.INSTANCE.onEventFavoriteClick();
            updateHeaderUi(false);
        } else {
            setContentFragment(LoginFragment.getInstance(true));
        }
    }

    /**
     * Triggered when we interact with the venue navigation views.
     */
    @OnClick({R.id.navigationButton, R.id.navigationMap, R.id.itineraryText})
    void onNavigationClick() {
		AnalyticsFacade.INSTANCE.onEventItineraryClick();

        // We verify current event
        if (mEvent != null) {
            final double latitude = mEvent.getLatitude();
            final double longitude = mEvent.getLongitude();
            // Locale.US forces a decimal point, as in 48.85 rather than 48,85. A comma would be
            // read as the separator between latitude and longitude.
            final Uri mapIntentUrl = Uri.parse(String.format(Locale.US, "geo:%s,%s?q=%s,%s(%s)", latitude, longitude, latitude, longitude, Uri.encode(mEvent.getVenue())));
            final Intent intent = new Intent(Intent.ACTION_VIEW, mapIntentUrl);

            // Without an app that handles geo URIs, startActivity would throw
            // ActivityNotFoundException, so the click is silently ignored instead.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            // Without an event the click still counts in analytics and only shows the network
            // error.
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    }

    /**
     * Triggered when we interact with {@link #mBookButton} {@link Button}.
     */
    @OnClick({R.id.book, R.id.bookButton})
    void onBookClick() {
        // We verify that we have a network connection
        if (ConnectivityChecker.isConnected(getParentActivity())) {
            if (mEvent != null) {
                setContentFragment(BookingFragment.getInstance(mEventId, mEvent.getName(), true));
            }
        } else {
            UiUtils.toast(getContext(), R.string.common_network_required);
        }
    }

    @Override
    public void onDestroyView() {
        // We remove Realm changes listener
        mRealm.removeChangeListener(this);
        super.onDestroyView();
    }

    /**
     * Called by {@link NestedScrollView#setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener)}
     * to animated {@link #mSecondaryHeaderLayout} visibility.
     *
     * @param show Expected visibility.
     */
    private void animateSecondaryHeaderVisibilityChange(boolean show) {
        if (mSecondaryHeaderAnimation == null) {
            final SpringForce spring = new SpringForce(0);
            spring.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
            // The spring is built once and reused. Later calls only retarget it with
            // animateToFinalPosition, so reversing direction mid-flight continues from the current
            // position instead of jumping. No-bounce damping keeps the header from overshooting
            // past 0.
            mSecondaryHeaderAnimation = new SpringAnimation(mSecondaryHeaderLayout, DynamicAnimation.Y, 0).setStartVelocity(5000).setSpring(spring);
        }
        if (show) {
            mSecondaryHeaderAnimation.animateToFinalPosition(0);
        } else {
            // Hiding moves the header's Y to minus its own measured height, so it sits entirely
            // above the top edge. Showing moves it back to 0.
            mSecondaryHeaderAnimation.animateToFinalPosition(-mSecondaryHeaderLayout.getMeasuredHeight());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event;
    }

    @Override
    protected int getPageMenuResId() {
        return R.menu.event;
    }

}
