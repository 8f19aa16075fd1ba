/*
 * Gives each fragment a common setup: it inflates the layout the subclass names, binds an optional
 * toolbar and swipe-refresh view, and gets a Realm from RealmGuardian that onDestroyView closes.
 * List clicks on events, artists, venues, categories and tickets become new content fragments,
 * which are handed to the HomeActivity. A favorite toggle builds one TickLive request, marks the
 * change as pending and bumps a loading counter that drives the refresh spinner;
 * SetFavoriteCallback then settles the status and notifies the registered listeners. An expired
 * session clears the stored user data and opens login for a result, which comes back through
 * onActivityResult to onAuthenticatedAgain.
 */
package fr.obrerex.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.FixedSwipeRefreshLayout;
import fr.obrerex.fnactickets.activities.HomeActivity;
import fr.obrerex.fnactickets.activities.LoginActivity;
import fr.obrerex.fnactickets.fragments.ArtistFragment;
import fr.obrerex.fnactickets.fragments.BookingFragment;
import fr.obrerex.fnactickets.fragments.CartWebFragment;
import fr.obrerex.fnactickets.fragments.EventFragment;
import fr.obrerex.fnactickets.fragments.FavoritesFragment;
import fr.obrerex.fnactickets.fragments.LocationFragment;
import fr.obrerex.fnactickets.fragments.LoginFragment;
import fr.obrerex.fnactickets.fragments.ResultsFragment;
import fr.obrerex.fnactickets.fragments.SearchFragment;
import fr.obrerex.fnactickets.fragments.SearchSubCategoriesFragment;
import fr.obrerex.fnactickets.fragments.TicketFragment;
import fr.obrerex.fnactickets.fragments.VenueFragment;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IFavorableListener;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.interfaces.ISearchListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.models.tickets.VaultService;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.tm.fnac.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class of the application that automatically makes some initial configuring tasks.
 */
public abstract class BaseFragment extends Fragment implements ISearchListener, IMultiAdapterListener {

    protected static final String TAG = "BaseFragment";

    /**
     * The default is the home menu, and subclasses may override it; returning 0 makes
     * onCreateOptionsMenu inflate nothing. The menu is only asked for when onCreate enabled
     * options menus, which happens only for IMenuFragment implementers.
     */
    @MenuRes
    protected int getPageMenuResId() {
        return R.menu.home;
    }

    /**
     * onActivityResult maps only this code to onAuthenticatedAgain, so a login started through the
     * two-argument onAuthenticationTokenExpired with another code never reaches that hook here.
     */
    private static final int REQUEST_AUTH_TOKEN_EXPIRED = 403;

    /**
     * Stays null when the inflated layout has no such view, so every use below checks for null
     * first.
     */
    @Nullable
    @BindView(R.id.swipeRefreshLayout)
    protected FixedSwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    /**
     * onFavoritesChanged notifies these listeners, and addFavorableListener fills the list.
     * onPause empties it, so listeners must be added again after each resume to keep receiving
     * updates.
     */
    public ArrayList<IFavorableListener> mFavorableListeners = new ArrayList<>();

    /**
     * Counts loading operations still running; the spinner shows while it is above zero (see
     * setLoading(int)).
     */
    private int mLoadingCount = 0;

    /**
     * Set in onCreateView and closed in onDestroyView; favorite requests run against this Realm.
     */
    protected Realm mRealm;

    protected abstract int getLayoutId();

    /**
     * Runs only after the login activity returns RESULT_OK for REQUEST_AUTH_TOKEN_EXPIRED.
     */
    protected void onAuthenticatedAgain(int requestCode) {
        // Can be implemented in subclass
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login is ignored, so the fragment stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AUTH_TOKEN_EXPIRED:
                    onAuthenticatedAgain(requestCode);
                    break;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new Realm is obtained every time the view is created, and onDestroyView closes it.
        mRealm = RealmGuardian.getRealm();

        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding fills mToolbar and mSwipeRefreshLayout; each stays null when the layout lacks
        // it.
        ButterKnife.bind(this, rootView);

        if (mToolbar != null) {
            // The fragment's own toolbar becomes the activity's action bar. IMenuFragment pages
            // then show the logo with no up arrow and no title, and other pages show both.
            getParentActivity().setSupportActionBar(mToolbar);

            // Configure the action bar icon and title
            final ActionBar actionBar = getParentActivity().getSupportActionBar();
            if (actionBar != null) {

                // Home display and name display
                if (this instanceof IMenuFragment) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                    actionBar.setIcon(R.drawable.logo_fnac_2017_toolbar);
                } else {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                }
            }
        }

        // Configure swipe refresh layout
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.fnac_orange_light, R.color.fnac_orange_dark);
            // The pull gesture is switched off, so the layout only shows the indicator that
            // setLoading turns on and off.
            mSwipeRefreshLayout.setEnabled(false);
        }

        View searchPlaceholder = rootView.findViewById(R.id.search_placeholder);
        // The search placeholder is wired only inside HomeActivity, the one host where
        // setContentFragment actually navigates.
        if (searchPlaceholder != null && getParentActivity() instanceof HomeActivity) {
            searchPlaceholder.setOnClickListener(view -> onSearchClick());
        }

        return rootView;
    }

    @Deprecated
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replaces whatever is in the container holding this fragment's view. This needs getView()
        // to be non-null and its parent to have an id.
        transaction.replace(((ViewGroup) getView().getParent()).getId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only IMenuFragment implementers get options-menu callbacks, so the two menu methods
        // below run only for them.
        if (this instanceof IMenuFragment) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        int menuId = getPageMenuResId();
        if (menuId != 0) {
            inflater.inflate(menuId, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_favorites:
                // Favorites need a signed-in user; anyone else is sent to the login fragment
                // instead.
                if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                    setContentFragment(new FavoritesFragment());
                } else {
                    setContentFragment(LoginFragment.getInstance(true));
                }
                return true;
            case R.id.menu_location:
                setContentFragment(LocationFragment.getInstance(LocationFragment.Theme.PROFILE));
                return true;
            case R.id.menu_cart:
                setContentFragment(new CartWebFragment());
                return true;
            default:
                // Items not handled here fall through to the default Fragment handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Update the content fragment of the current {@link fr.obrerex.fnactickets.activities.HomeActivity}.
     *
     * @param fragment the new content of the activity
     */
    protected void setContentFragment(@NonNull final BaseFragment fragment) {
        BaseActivity parent = getParentActivity();
        // In any other activity nothing happens, so this and setSelectedItem do nothing outside
        // HomeActivity.
        if (parent instanceof HomeActivity) {
            ((HomeActivity) parent).setContentFragment(fragment);
        }
    }

    /**
     * Sets the selected item in the bottom navigation view of the current {@link fr.obrerex.fnactickets.activities.HomeActivity}
     * according to the other fragment provided
     *
     * @param fragment the other fragment
     */
    protected void setSelectedItem(@NonNull final BaseFragment fragment) {
        BaseActivity parent = getParentActivity();
        if (parent instanceof HomeActivity) {
            ((HomeActivity) parent).setSelectedItem(fragment);
        }
    }

    public BaseActivity getParentActivity() {
        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // here.
        return (BaseActivity) getActivity();
    }

    protected final void setToolbarVisible(boolean visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void onAuthenticationTokenExpired(Realm realm) {
        // Uses the request code that onActivityResult routes to onAuthenticatedAgain.
        onAuthenticationTokenExpired(realm, REQUEST_AUTH_TOKEN_EXPIRED);
    }

    protected void onAuthenticationTokenExpired(Realm realm, int requestCode) {
        // When the fragment is not resumed, no dialog appears and nothing is cleared.
        if (!isResumed()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme));
        builder.setMessage(R.string.common_expired_session);
        builder.setPositiveButton(R.string.common_close,
                (dialog, which) -> {

                    // Stored session data is cleared only when the close button is tapped, right
                    // before login is started.
                    DataContainer.INSTANCE.saveUserInformation(null);
                    DataContainer.INSTANCE.setAuthenticationToken(null);
                    DataContainer.INSTANCE.setCustomHomeConfiguration(null);
                    DataContainer.INSTANCE.setFavoritesConfiguration(null);

                    getContext().startService(VaultService.createDeleteIntent(getContext()));

                    // Reset all the is_from_home_custom flags
                    if (realm == null) {
                        Realm r = RealmGuardian.getRealm();
                        RealmGuardian.resetCustomHomeFlagFromEvents(r, r::close, e -> r.close());
                    } else {
                        RealmGuardian.resetCustomHomeFlagFromEvents(realm, null);
                    }

                    // The login result comes back to onActivityResult with this request code.
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), requestCode);
                });

        builder.show();
    }

    @Override
    public void onSearchClick() {
        setContentFragment(new SearchFragment());
    }

    @Override
    public void onEventClick(@NonNull RealmEvent event) {
        // Analytics and the visited-events count are updated before the event page opens.
        AnalyticsFacade.INSTANCE.onEventClick(event.getId(), event.getType());
        DataContainer.INSTANCE.increaseVisitedEventsCount();
        setContentFragment(EventFragment.getInstance(event.getId()));
    }

    @Override
    public void onEventBookClick(@NonNull RealmEvent event) {
        AnalyticsFacade.INSTANCE.onEventBookClick(null);
        setContentFragment(BookingFragment.getInstance(event.getId(), event.getName(), false));
    }

    @Override
    public void onArtistClick(@NonNull RealmArtist artist) {
        AnalyticsFacade.INSTANCE.onAlertArtistClick();
        setContentFragment(ArtistFragment.getInstance(artist.getName()));
    }

    @Override
    public void onVenueClick(@NonNull RealmVenue venue) {
        AnalyticsFacade.INSTANCE.onAlertVenueClick();
        setContentFragment(VenueFragment.getInstance(venue.getVenueName(), venue.getVenueCode()));
    }

    @Override
    public void onCategoryClick(@NonNull RealmEventCategory category) {
        AnalyticsFacade.INSTANCE.onSearchCategoryClick(category.getId());
        // A category with children opens its subcategory list. A leaf category opens results
        // filtered to that one category, sorted by best sellers, around the stored GPS location
        // within the stored radius.
        if (category.hasChildren()) {
            setContentFragment(SearchSubCategoriesFragment.getInstance(category.getName(), category.getId()));
        } else {
            SearchMethodParameters params = new SearchMethodParameters();
            params.setSortingRule(SearchMethodParameters.SortingRule.BEST_SELLERS_DESCENDING);
            params.setUserLocation(DataContainer.INSTANCE.getGPSLocation());
            params.setSearchRadius(DataContainer.INSTANCE.getSearchRadius());
            params.addCategory(category.getId());
            setContentFragment(ResultsFragment.getInstance(category.getName(), true, params));
        }
    }

    @Override
    public void onFavoriteClick(@NonNull Favorable favorable, @Nullable Checkable checkable, boolean currentFavoriteState) {
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {

            AnalyticsFacade.INSTANCE.onFavoriteEventClick();

            // With a checkable, the view is toggled at once and the caller's currentFavoriteState
            // is used as given; without one, the state is read from DataContainer. For example, a
            // current state of true gives willBeFavorite false, and the removal calls below are
            // chosen.
            if (checkable != null) {
                checkable.toggle();
            } else {
                currentFavoriteState = DataContainer.INSTANCE.isFavorite(favorable.getCode());
            }
            boolean willBeFavorite = !currentFavoriteState;

            // The one request holds the single call chosen below; a favorable of none of the four
            // kinds adds no call to it.
            TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            // Currently favorite means removal: an event is unset as a favorite, an artist or
            // venue loses its alert, and a category is removed from the custom categories.
            if (currentFavoriteState) {
                if (favorable.isEvent()) {
                    NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(request, favorable.getCode(), false);
                } else if (favorable.isArtist()) {
                    NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(request, favorable.getCode());
                } else if (favorable.isVenue()) {
                    NetworkManager.INSTANCE.addTickAndLiveRemoveVenueAlert(request, favorable.getCode());
                } else if (favorable.isCategory()) {
                    NetworkManager.INSTANCE.addTickAndLiveRemoveCustomCategoryCall(request, favorable.getCode());
                }
            } else {
                if (favorable.isEvent()) {
                    NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(request, favorable.getCode(), true);
                } else if (favorable.isArtist()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(request, favorable.getCode());
                } else if (favorable.isVenue()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddVenueAlert(request, favorable.getCode());
                } else if (favorable.isCategory()) {
                    NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(request, favorable.getCode());
                }
            }
            // The pending state is recorded before the request starts, and SetFavoriteCallback
            // settles it when the request ends.
            DataContainer.INSTANCE.setFavoriteStatusUpdateInProgress(favorable.getCode(), willBeFavorite);
            // Counts this request as one loading operation; a successful callback takes it back
            // off with setLoading(-1).
            setLoading(1);

            // The callback carries the code and the requested state, so it can record the outcome
            // or roll it back.
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, new SetFavoriteCallback(favorable.getCode(), willBeFavorite));
        } else {
            // User is not authenticated, start with a login
            setContentFragment(LoginFragment.getInstance(true, favorable, checkable));
        }
    }

    @Override
    public void onTicketClick(@NonNull RealmTicket ticket) {
        setContentFragment(TicketFragment.getInstance(ticket.getCommandNumber()));
    }

    /**
     * Passes the settled state to every registered listener; SetFavoriteCallback calls this once
     * the request ends.
     */
    public void onFavoritesChanged(@NonNull String favorableCode, boolean newValue) {
        for (IFavorableListener listener : mFavorableListeners) {
            listener.onFavorableClicked(favorableCode, newValue);
        }
    }

    /**
     * An inner class, so it can reach the fragment's loading counter and listeners through
     * BaseFragment.this.
     */
    public class SetFavoriteCallback implements ITaskCallback<TickLiveResponse> {

        /**
         * Maps each favorable code to the state that was requested. When the map is null, both the
         * status update and the listener notification are skipped.
         */
        private Map<String, Boolean> mExpectedResults;

        /**
         * Lets callers settle several codes with one request, not just the single code the package
         * constructor takes.
         */
        public SetFavoriteCallback(Map<String, Boolean> expectedResults) {
            mExpectedResults = expectedResults;
        }

        SetFavoriteCallback(String favorableCode, boolean favorableValue) {
            mExpectedResults = new ArrayMap<>();
            mExpectedResults.put(favorableCode, favorableValue);
        }

        @Override
        public void onSuccess(TickLiveResponse response) {
            notifyFavoriteStatusUpdateFinished(true);
        }

        @Override
        public void onAuthenticationError() {
            notifyFavoriteStatusUpdateFinished(false);
        }

        @Override
        public void onFailure(Throwable t) {
            notifyFavoriteStatusUpdateFinished(false);
        }

        private void notifyFavoriteStatusUpdateFinished(boolean successful) {
            if (mExpectedResults != null) {
                FavoritesConfiguration configuration = DataContainer.INSTANCE.getFavoritesConfiguration();
                // Success records the requested value, and failure records its opposite, which is
                // the state before the toggle. For example, requesting true and then failing
                // stores false.
                for (Map.Entry<String, Boolean> entry : mExpectedResults.entrySet()) {
                    configuration.setFavoriteStatusUpdateFinished(entry.getKey(), successful ? entry.getValue() : !entry.getValue());
                }
                // Writes the configuration back even after the fragment has paused, since this
                // happens before the isResumed check.
                DataContainer.INSTANCE.setFavoritesConfiguration(configuration);
            }

            // Screen updates stop after a pause; onPause has already reset the loading state.
            if (!isResumed()) return;
            if (successful) {
                setLoading(-1);
            } else {
                // Failure resets the counter and hides the spinner even if other operations are
                // still running, and then shows a network error toast.
                setLoading(false);
                UiUtils.toast(getContext(), R.string.common_network_error);
            }

            if (mExpectedResults != null) {
                for (Map.Entry<String, Boolean> entry : mExpectedResults.entrySet()) {
                    BaseFragment.this.onFavoritesChanged(entry.getKey(), successful ? entry.getValue() : !entry.getValue());
                }
            }
        }
    }

    public void addFavorableListener(List<IFavorableListener> favorableListeners) {
        // A null or empty list is ignored; duplicates are added without any check.
        if (favorableListeners == null || favorableListeners.isEmpty()) return;
        mFavorableListeners.addAll(favorableListeners);
    }

    /**
     * The first positive increment from zero shows the spinner, and reaching zero or below hides
     * it and clamps the count to 0. For example, +1 and +1 make 2; -1 leaves 1 and the spinner
     * stays; another -1 makes 0 and hides it. An increment of 0 at count 0 also hides it.
     */
    public void setLoading(int increment) {
        if (mLoadingCount == 0 && increment > 0) {
            Log.d(TAG, "setLoading(true)");
            setLoading(true);
        }

        mLoadingCount += increment;
        Log.i(TAG, "LoadingCount: " + mLoadingCount);

        if (mLoadingCount <= 0) {
            Log.d(TAG, "setLoading(false)");
            setLoading(false);
            mLoadingCount = 0;
        }
    }

    /**
     * Passing false always resets the counter, even with no swipe layout. Passing true only shows
     * the spinner and leaves the counter unchanged.
     */
    public void setLoading(boolean loading) {
        if (!loading) {
            mLoadingCount = 0;
        }

        if (mSwipeRefreshLayout == null) return;
        mSwipeRefreshLayout.setRefreshing(loading);
    }

    /**
     * Reads the spinner, not the counter; it is false whenever the layout has no swipe view.
     */
    public boolean isLoading() {
        if (mSwipeRefreshLayout == null) return false;
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Listeners are dropped on every pause, so callbacks that arrive later notify no one.
        if (!mFavorableListeners.isEmpty()) {
            mFavorableListeners.clear();
        }

        // A paused fragment is left with no spinner and a zero count, whatever requests are still
        // pending.
        setLoading(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the Realm obtained in onCreateView; the next onCreateView gets a new one.
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
