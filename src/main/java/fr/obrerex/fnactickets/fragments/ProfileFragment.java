/*
 * Shows the signed-in user's profile page: a title with the first name, an underlined ticket-count
 * subtitle, and four horizontal rows of tickets, favorite events, artists and venues, each hidden
 * until it has items. On every resume, and whenever a favorite changes, loadData queues the
 * ticket, artist, venue and (for an authenticated user) favorites calls into one batched request.
 * mWsCallback then sends each call result, by method kind, to the matching update code. Favorites
 * arrive only as event ids, so a second search call fetches the full events for the events row.
 * The favorites, artist and venue branches also write codes into the shared favorites
 * configuration held by DataContainer.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.extensions.recyclerview.MarginItemDecoration;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.UserInformation;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveSearchResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.ArtistAlertResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.network.ticklive.methods.TransactionsResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.VenueAlertResponse;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the third MultiAdapter constructor argument for every row, so all four adapters report
 * back to this fragment through IMultiAdapterListener.
 */
public class ProfileFragment extends BaseFragment implements IHomeFragment, IMenuFragment, IMultiAdapterListener {

    @BindView(R.id.profile_title)
    TextView mProfileTitle;
    @BindView(R.id.profile_subtitle)
    TextView mProfileSubtitle;

    @BindView(R.id.profile_eventpart_tickets)
    View mCardViewTickets;
    @BindView(R.id.profile_recyler_tickets)
    RecyclerView mRecyclerTickets;

    @BindView(R.id.profile_eventpart_events)
    View mCardViewEvents;
    @BindView(R.id.profile_events)
    RecyclerView mRecyclerEvents;

    @BindView(R.id.profile_eventpart_artists)
    View mCardViewArtists;
    @BindView(R.id.profile_artists)
    RecyclerView mRecyclerArtists;

    @BindView(R.id.profile_eventpart_venues)
    View mCardViewVenues;
    @BindView(R.id.profile_venues)
    RecyclerView mRecyclerVenues;

    /**
     * One adapter per row. Each is created in onViewCreated and refilled by the update methods and
     * callbacks, so none may be touched before the view exists.
     */
    private MultiAdapter mTicketsAdapter;
    private MultiAdapter mEventsAdapter;
    private MultiAdapter mArtistsAdapter;
    private MultiAdapter mVenuesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // TICKETS
        mCardViewTickets.setVisibility(View.GONE);

        // HORIZONTAL makes the row scroll sideways. The adapter receives the RecyclerView it
        // serves and this fragment as its listener.
        mTicketsAdapter = new MultiAdapter(mRecyclerTickets, MultiAdapter.HORIZONTAL, this);
        mRecyclerTickets.setAdapter(mTicketsAdapter);
        // Adds small spacing between the items of the row.
        mRecyclerTickets.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        addFavorableListener(mTicketsAdapter.getFavorableListeners());

        // EVENTS
        mCardViewEvents.setVisibility(View.GONE);

        mEventsAdapter = new MultiAdapter(mRecyclerEvents, MultiAdapter.HORIZONTAL, this);
        mRecyclerEvents.setAdapter(mEventsAdapter);
        mRecyclerEvents.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        addFavorableListener(mEventsAdapter.getFavorableListeners());

        // ARTIST
        mCardViewArtists.setVisibility(View.GONE);

        mArtistsAdapter = new MultiAdapter(mRecyclerArtists, MultiAdapter.HORIZONTAL, this);
        mRecyclerArtists.setAdapter(mArtistsAdapter);
        mRecyclerArtists.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        addFavorableListener(mArtistsAdapter.getFavorableListeners());

        // VENUE
        mCardViewVenues.setVisibility(View.GONE);

        mVenuesAdapter = new MultiAdapter(mRecyclerVenues, MultiAdapter.HORIZONTAL, this);
        mRecyclerVenues.setAdapter(mVenuesAdapter);
        mRecyclerVenues.addItemDecoration(new MarginItemDecoration(view.getContext(), R.dimen.margin_small));

        addFavorableListener(mVenuesAdapter.getFavorableListeners());

        // Without stored user information the title is never set here, and the subtitle waits for
        // the network reply.
        UserInformation userInformation = DataContainer.INSTANCE.getUserInformation();
        if (userInformation != null) {
            mProfileTitle.setText(userInformation.getFirstName());
            // Passes null so the tickets row and subtitle are drawn at once, before any network
            // result. What appears then depends on what RealmTicket.filterTickets returns for a
            // null response.
            updateTickets(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsFacade.INSTANCE.accountDisplayed();

        // Reloads on every resume, so returning from the tickets or settings screens refreshes all
        // rows.
        loadData();
    }

    private void loadData() {
        // Resets the loading state before counting up. Each queued call below adds one, and
        // mWsCallback subtracts the number of responses it gets. For example, an authenticated
        // user queues four calls, so the count reaches 4 and a four-response reply brings it back
        // to 0; a guest queues three.
        setLoading(false);
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        // User Account favorites
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            setLoading(1);
            NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(tickLiveRequest);
        } else {
            mCardViewEvents.setVisibility(View.GONE);
        }

        // Tickets
        setLoading(1);
        NetworkManager.INSTANCE.addTransactionsCall(tickLiveRequest);

        // Artists
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(tickLiveRequest);

        // Venues
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(tickLiveRequest);

        // Send
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, mRealm, mWsCallback);
    }

    @Override
    public void onFavoritesChanged(@NonNull String eventCode, boolean favorited) {
        super.onFavoritesChanged(eventCode, favorited);

        // Any favorite toggle re-runs the whole batch rather than patching a single row.
        loadData();
    }

    @OnClick(R.id.profile_settings)
    public void onSettings() {
        setContentFragment(new ProfileSettingsFragment());
    }

    @OnClick({R.id.profile_subtitle, R.id.profile_text_tickets})
    public void onTickets() {
        setContentFragment(new MyTicketsFragment());
    }

    private void updateTickets(@Nullable TransactionsResponse transactionsResponse) {
        // The adapter is emptied even when the fragment is detached. The isAdded check below
        // guards only the getString calls and view updates, which need an attached fragment.
        mTicketsAdapter.clear();

        if (!isAdded()) {
            return;
        }

        List<RealmTicket> tickets = RealmTicket.filterTickets(transactionsResponse, RealmTicket.class);
        mTicketsAdapter.setItems(tickets);

        int ticketCount = mTicketsAdapter.getItemCount();

        String subtitle;
        // The plural string is picked only above one. A count of 0 or 1 uses the singular form and
        // 2 uses the plural; the count itself is passed as the format argument.
        if (ticketCount > 1) {
            subtitle = getString(R.string.profile_detail_tickets, ticketCount);
        } else {
            subtitle = getString(R.string.profile_detail_ticket, ticketCount);
        }
        SpannableString subtitleSpan = new SpannableString(subtitle);
        // Underlines the whole subtitle text. The subtitle is also a click target that opens
        // MyTicketsFragment.
        subtitleSpan.setSpan(new UnderlineSpan(), 0, subtitle.length(), 0);
        mProfileSubtitle.setText(subtitleSpan);

        // The card is shown only when the filtered ticket list is non-empty.
        mCardViewTickets.setVisibility(mTicketsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mTicketsAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the full events for the favorite ids found in the GET_USER_FAVORITES result and
     * fills the events row with them.
     */
    private ITaskCallback<TickLiveSearchResponse> mSearchFavoritesCallback = new ITaskCallback<TickLiveSearchResponse>() {
        @Override
        public void onSuccess(TickLiveSearchResponse response) {
            // Dropped when the fragment is no longer resumed, so a late reply never touches a
            // paused screen.
            if (!isResumed()) return;
            setLoading(-1);

            if (response.getResult() != null) {
                // The row is replaced only when a result object is present. A result with a null
                // or empty event list still clears the row and hides its card.
                mEventsAdapter.clear();

                if (response.getResult().getEventList() != null) {
                    for (RealmEvent event : response.getResult().getEventList()) {
                        mEventsAdapter.add(event);
                    }
                }
                mCardViewEvents.setVisibility(mEventsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

                mEventsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            if (!isResumed()) return;
            // Errors reset the loading state entirely rather than decrementing it, then show the
            // generic network error toast.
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

    /**
     * Handles the batched reply to the request built in loadData.
     */
    private ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            if (!isResumed()) return;

            // Posts the work to the main thread's looper, so adapter and view updates run on the
            // UI thread whichever thread delivered the reply.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.getResponse() != null) {
                    // Subtracts one per returned call result, matching the one added per queued
                    // call in loadData.
                    setLoading(-(response.getResponses().size()));

                    for (TickLiveCallResponse call : response.getResponses()) {
                        // Each call result carries an id naming the queued method it answers, and
                        // the result is cast to that method's response type.
                        TickLiveMethod method = TickLiveMethod.parseMethodId(call.getId());
                        if (TickLiveMethod.TRANSACTION.equals(method)) {
                            updateTickets((TransactionsResponse) call.getResult());

                        } else if (TickLiveMethod.GET_USER_FAVORITES.equals(method)) {
                            List<String> favoritesKeys = new ArrayList<>();
                            FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
                            // The configuration is rebuilt from scratch out of the favorite event
                            // ids. Codes that updateArtists and updateVenues add remain only if
                            // their results are handled after this one in the loop.
                            configuration.clear();
                            if (call.getResult() != null) {
                                GetFavoritesMethodResponse result = (GetFavoritesMethodResponse) call.getResult();
                                for (RealmEvent event : result) {
                                    configuration.addEventWithId(event.getId());
                                    favoritesKeys.add(event.getId());
                                }
                            }
                            DataContainer.INSTANCE.setFavoritesConfiguration(configuration);

                            // When at least one favorite id was collected, a search by those event
                            // codes with no sorting rule loads the full events into the row
                            // through mSearchFavoritesCallback. With none, the row is cleared and
                            // its card hidden at once.
                            if (favoritesKeys.size() > 0) {
                                // Search for events matching these codes
                                SearchMethodParameters parameters = new SearchMethodParameters();
                                parameters.setEventCodes(favoritesKeys);
                                parameters.setSortingRule(null);

                                NetworkManager.INSTANCE.searchEvents(parameters, mSearchFavoritesCallback);
                            } else {
                                mEventsAdapter.clear();
                                mCardViewEvents.setVisibility(mEventsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                                mEventsAdapter.notifyDataSetChanged();
                            }

                        } else if (TickLiveMethod.ARTIST_ALERT.equals(method)) {
                            updateArtists((ArtistAlertResponse) call.getResult());

                        } else if (TickLiveMethod.VENUE_ALERT.equals(method)) {
                            updateVenues((VenueAlertResponse) call.getResult());
                        }
                    }
                } else {
                    // A reply without responses resets the loading state instead of decrementing
                    // it.
                    setLoading(false);
                }
            });
        }

        // Both failure paths reset loading and show the network error toast, and only while the
        // fragment is resumed.
        @Override
        public void onFailure(Throwable error) {
            if (isResumed()) {
                setLoading(false);
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (isResumed()) {
                setLoading(false);
                UiUtils.toast(getContext(), R.string.common_network_error);
            }
        }
    };

    /**
     * Rebuilds the artists row from the alert subscriptions, wrapping each one in a RealmArtist.
     * Each subscription code is recorded in the shared favorites configuration, which is then
     * stored back. A null response leaves the row empty and the card hidden, and still stores the
     * configuration.
     */
    private void updateArtists(ArtistAlertResponse artists) {
        mArtistsAdapter.clear();
        FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
        if (artists != null) {
            for (RealmISubscribedArtistAlert realmISubscribedArtistAlert : artists) {
                configuration.addEventWithId(realmISubscribedArtistAlert.getCode());

                mArtistsAdapter.add(new RealmArtist(realmISubscribedArtistAlert));
            }
        }
        DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        mCardViewArtists.setVisibility(mArtistsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mArtistsAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the venues row from the alert subscriptions, wrapping each one in a RealmVenue.
     * Each code is added to the shared favorites configuration before it is stored back. A null
     * response leaves the row empty and its card hidden.
     */
    private void updateVenues(VenueAlertResponse venues) {
        mVenuesAdapter.clear();
        FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
        if (venues != null) {
            for (RealmISubscribedVenueAlert realmISubscribedVenueAlert : venues) {
                configuration.addEventWithId(realmISubscribedVenueAlert.getCode());

                mVenuesAdapter.add(new RealmVenue(realmISubscribedVenueAlert));
            }
        }
        DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
        mCardViewVenues.setVisibility(mVenuesAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mVenuesAdapter.notifyDataSetChanged();
    }
}
