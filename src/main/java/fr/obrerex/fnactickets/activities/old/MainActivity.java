/*
 * Hosts a navigation drawer whose menu swaps one current DrawerFragment into the content frame,
 * with a toolbar rebuilt on request by initialiseToolbar. Menu picks go through selectDrawerItem,
 * which defers the swap while the drawer is visible: the id is parked in mMenuItemIdToCreate and
 * the drawer toggle's close callback applies it. Login and sign-out callbacks refresh the drawer
 * header and then select a screen. VIEW intents at launch or from onNewIntent are parsed into an
 * event or a search. A Realm instance is held from onCreate to onDestroy and is also passed to the
 * alert requests.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.common.tools.IntentUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.events.MusicScanPermissionEvent;
import fr.obrerex.fnactickets.fragments.old.AccountFragment;
import fr.obrerex.fnactickets.fragments.old.AlertsFragment;
import fr.obrerex.fnactickets.fragments.old.FriendsFragment;
import fr.obrerex.fnactickets.fragments.old.HistoryFragment;
import fr.obrerex.fnactickets.fragments.old.HomeFragment;
import fr.obrerex.fnactickets.fragments.old.LoginFragment;
import fr.obrerex.fnactickets.fragments.old.MusicScanFragment;
import fr.obrerex.fnactickets.fragments.old.TicketsFragment;
import fr.obrerex.fnactickets.interfaces.IOldLoginListener;
import fr.obrerex.fnactickets.menu.old.MenuArrayAdapter;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.old.BasketView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements IOldLoginListener {
    private static final String TAG = MainActivity.class.getName();

    private static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/exampleshows/";
    private static final String TWITTER_PAGE_URL = "https://twitter.com/exampleshows";
    private static final String INSTAGRAM_PAGE_URL = "https://www.instagram.com/example_official/";

    /**
     * Literal text compared with the user's first name, so a first name stored as the word "null"
     * is shown as empty.
     */
    private static final String NULL = "null";

    /**
     * Request code matched in onRequestPermissionsResult, where the outcome is turned into a
     * MusicScanPermissionEvent.
     */
    public static final int PERMISSION_STORAGE = 402;

    /*********** VIEW BINDING ***********/
    @BindView(R.id.main_drawer_layout)
    protected DrawerLayout mDrawerLayout;

    @BindView(R.id.navigation_header_icon)
    protected View mNavigationHeaderIcon;

    @BindView(R.id.navigation_header_text)
    protected TextView mNavigationHeaderText;

    @BindView(R.id.main_navigation_list_view)
    protected ListView mNavigationListView;

    @BindView(R.id.main_fragment_root)
    protected FrameLayout mFragmentRoot;

    @BindView(R.id.toolbar_container)
    protected FrameLayout mToolbarContainer;

    /**
     * Not bound by ButterKnife: both are set each time initialiseToolbar inflates a new toolbar,
     * so they are null before the first call.
     */
    protected Toolbar mToolbar;
    protected BasketView mBasketView;

    /*********** ATTRIBUTES ***********/

    private Realm mRealm;
    /**
     * Fragment currently shown in the content frame; it stays unchanged for menu entries that only
     * trigger an action.
     */
    private DrawerFragment mDrawerFragment;
    private MenuArrayAdapter mMenuAdapter;
    /**
     * Screen waiting for the drawer to close; cleared by every replaceDrawerItem(MenuItemId) call.
     */
    private MenuItem.MenuItemId mMenuItemIdToCreate;
    /**
     * Last toggle registered on the drawer, kept so it can be unregistered when the toolbar is
     * rebuilt.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /*********** OVERRIDDEN METHODS ***********/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Realm is fetched before initCustomConfigurationFromAlerts, which passes it to the
        // request.
        super.onCreate(savedInstanceState);

        /** Get realm instance **/
        mRealm = RealmGuardian.getRealm();

        /**  Creating menu items, adapter and populating accordingly */
        mMenuAdapter = new MenuArrayAdapter(this);
        // The adapter must be set before updateNavigationViewContent, which calls
        // notifyDataSetChanged on it.
        mNavigationListView.setAdapter(mMenuAdapter);

        updateNavigationViewContent();
        // Calls replaceDrawerItem directly rather than selectDrawerItem, so HOME is shown at once
        // with no deferral; HOME does not use mBasketView, which is still null here.
        replaceDrawerItem(MenuItem.MenuItemId.HOME);

        // Only on a fresh start, so a recreated activity does not replay its launch intent; later
        // intents come through onNewIntent.
        if (savedInstanceState == null) {
            manageDeepLinking(getIntent());
        }
        initCustomConfigurationFromAlerts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        manageInterstitial();
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm fetched in onCreate; nothing may use mRealm after this.
        super.onDestroy();

        /** Close realm instance **/
        mRealm.close();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns any other screen to HOME, and only from
        // HOME leaves the activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (!MenuItem.MenuItemId.HOME.equals(mMenuAdapter.getCurrentSelectionItemId())) {
            selectDrawerItem(MenuItem.MenuItemId.HOME);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        manageDeepLinking(intent);
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_STORAGE: {
                // Granted only when at least one result came back and the first is
                // PERMISSION_GRANTED, so an empty result array counts as refused.
                MusicScanPermissionEvent event = new MusicScanPermissionEvent(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                EventBus.getDefault().post(event);
            }
            // Returning here keeps the storage case from reaching the default branch.
            return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragment on screen; it is null only before the first fragment
        // swap.
        if (mDrawerFragment != null) mDrawerFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void initialiseToolbar(final boolean isTranslucent, final boolean withLogoTitle, final int titleResId) {
        // Detach toolbar from activity
        setSupportActionBar(null);
        // The action bar is detached before its views are removed, so the activity never keeps a
        // toolbar that has left the hierarchy.
        mToolbarContainer.removeAllViews();

        // Get toolbar based on appearance
        int toolbarLayoutId = isTranslucent ? R.layout.toolbar_translucent : R.layout.toolbar;
        // With attachToRoot true, inflate returns the container itself, so the toolbar is then
        // looked up inside the container.
        View inflatedView = LayoutInflater.from(this).inflate(toolbarLayoutId, mToolbarContainer, true);

        // Create toolbar and attach activity to it
        mToolbar = ButterKnife.findById(inflatedView, R.id.common_toolbar);
        setSupportActionBar(mToolbar);

        // Set logo title appropriately
        View logoTitleView = ButterKnife.findById(mToolbar, R.id.toolbar_logo_title);
        logoTitleView.setVisibility(withLogoTitle ? View.VISIBLE : View.GONE);

        // Clear the title when the logo is shown, otherwise use the given title if any
        if (getSupportActionBar() != null) {
            // A logo clears the title; otherwise a positive resource id sets it, and zero leaves
            // whatever title was already there.
            if (withLogoTitle) {
                getSupportActionBar().setTitle(null);
            } else if (titleResId > 0) {
                getSupportActionBar().setTitle(titleResId);
            }
        }

        // Set basket view and drawer toggle appropriately
        onToolbarConfigured(mToolbar, isTranslucent);
    }

    /**
     * Called after every toolbar rebuild to re-find the basket view, place the content below the
     * toolbar and rebind the drawer toggle to the new toolbar.
     */
    private void onToolbarConfigured(final Toolbar toolbar, boolean isTranslucent) {
        mBasketView = ButterKnife.findById(toolbar, R.id.toolbar_basket);

        // Only home view has basket view
        if (MenuItem.MenuItemId.HOME == mMenuAdapter.getCurrentSelectionItemId()) {
            mBasketView.setVisibility(View.VISIBLE);
        } else {
            mBasketView.setVisibility(View.GONE);
        }

        // Offset the fragment root below an opaque toolbar
        int marginTop = 0;
        // An opaque toolbar pushes the content down by the theme's actionBarSize; a translucent
        // one keeps a margin of 0, so content sits under it.
        if (!isTranslucent) {
            TypedArray styledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            marginTop = styledAttributes.getDimensionPixelSize(0, 0);
            styledAttributes.recycle();
        }

        // The margin is changed on the existing layout params object rather than through a new
        // one.
        FrameLayout.LayoutParams fragmentRootLayoutParams = (FrameLayout.LayoutParams) mFragmentRoot.getLayoutParams();
        fragmentRootLayoutParams.topMargin = marginTop;

        // Set up navigation drawer behavior
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Swaps in any screen parked by selectDrawerItem once the drawer has finished closing,
            // so the fragment change does not happen during the close animation.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                if (mMenuItemIdToCreate != null) {
                    replaceDrawerItem(mMenuItemIdToCreate);
                }
            }
        };
        // Without removing the old toggle, each rebuild would add another drawer listener and
        // another close callback.
        if (mDrawerToggle != null) mDrawerLayout.removeDrawerListener(mDrawerToggle);
        mDrawerToggle = drawerToggle;
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Brings the toolbar's drawer indicator in line with the drawer's current open or closed
        // state.
        drawerToggle.syncState();
    }

    /*********** ON AUTHENTICATION SUCCEEDED / ON SIGN OUT SUCCEEDED ***********/

    @Override
    public void onAuthenticationSucceeded(MenuItem.MenuItemId menuItemId) {
        // The header is refreshed before the screen is chosen so the drawer shows the signed-in
        // name; alerts are then reloaded for the new user.
        updateNavigationViewContent();
        selectDrawerItem(menuItemId);
        initCustomConfigurationFromAlerts();
    }

    public void onSignOutSucceeded() {
        updateNavigationViewContent();
        selectDrawerItem(MenuItem.MenuItemId.HOME);
    }

    /*********** ON CLICK AND ON ITEM CLICKED METHODS ***********/

    @OnItemClick(R.id.main_navigation_list_view)
    protected void onMenuItemClicked(int position) {

        MenuItem selectedMenuItem = mMenuAdapter.getMenuItem(position);
        // Tapping the entry already shown only logs it; the drawer is closed in both cases.
        if (mMenuAdapter.getCurrentSelection() != position) {
            selectDrawerItem(selectedMenuItem.getItemId());
        } else {
            Log.d(TAG, "Menu '" + getString(selectedMenuItem.getTextResId()) + "' already displayed");
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.navigation_header)
    protected void onNavigationHeaderClick() {
        // Account menu item
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            // The drawer is still open here, so selectDrawerItem parks the choice and the
            // closeDrawer call below triggers the swap.
            selectDrawerItem(MenuItem.MenuItemId.ACCOUNT);
        }
        // Login menu item
        else {
            selectDrawerItem(MenuItem.MenuItemId.LOGIN);
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        updateNavigationViewContent();
    }

    @OnClick(R.id.navigation_footer_twitter)
    protected void onTwitterButtonClick() {
        AnalyticsFacade.INSTANCE.onTwitterClick();
        IntentUtils.sendViewIntent(this, TWITTER_PAGE_URL);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.navigation_footer_facebook)
    protected void onFacebookButtonClick() {
        AnalyticsFacade.INSTANCE.onFacebookClick();
        IntentUtils.sendViewIntent(this, FACEBOOK_PAGE_URL);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.navigation_footer_instagram)
    protected void onInstagramButtonClick() {
        AnalyticsFacade.INSTANCE.onInstagramClick();
        IntentUtils.sendViewIntent(this, INSTAGRAM_PAGE_URL);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /*********** OTHER PRIVATE METHODS ***********/

    private void updateNavigationViewContent() {

        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {

            String firstName = DataContainer.INSTANCE.getUserInformation().getFirstName();
            // A missing name is shown as empty text.
            if (NULL.equals(firstName)) firstName = "";
            mNavigationHeaderIcon.setVisibility(View.GONE);
            mNavigationHeaderText.setText(getString(R.string.navigation_header_connected, firstName));

        } else {

            mNavigationHeaderIcon.setVisibility(View.VISIBLE);
            mNavigationHeaderText.setText(R.string.navigation_header_not_connected);
        }

        mMenuAdapter.notifyDataSetChanged();
    }

    private void selectDrawerItem(MenuItem.MenuItemId menuItemId) {
        // If the drawer is visible, for example during a tap inside it, the swap waits for
        // onDrawerClosed; otherwise the fragment is replaced at once.
        if (mDrawerLayout.isDrawerVisible(Gravity.LEFT)) {

            mMenuItemIdToCreate = menuItemId;

        } else {

            replaceDrawerItem(menuItemId);
        }

    }

    private void replaceDrawerItem(MenuItem.MenuItemId menuItemId) {
        // Converts the id into its adapter position and clears any pending id, so the close
        // callback does not apply it a second time.
        replaceDrawerItem(menuItemId, mMenuAdapter.getItemPosition(menuItemId));
        mMenuItemIdToCreate = null;
    }

    /**
     * Entries that build a fragment replace the content frame and move the menu selection; ORDERS
     * and SHARE only act (basket click, share sheet) and leave the previous fragment and selection
     * in place.
     */
    private void replaceDrawerItem(MenuItem.MenuItemId menuItemId, int position) {
        DrawerFragment previousFragment = mDrawerFragment;
        mDrawerFragment = null;
        switch (menuItemId) {
            case HOME: {
                mDrawerFragment = new HomeFragment();
                break;
            }
            case LOGIN: {
                // Opening login from the menu passes HOME, while NOTIFICATIONS below passes itself
                // when no user is signed in.
                mDrawerFragment = LoginFragment.buildFragment(MenuItem.MenuItemId.HOME);
                break;
            }
            case ACCOUNT: {
                mDrawerFragment = new AccountFragment();
                break;
            }
            case TICKETS: {

                mDrawerFragment = new TicketsFragment();
                break;
            }
            case NOTIFICATIONS: {

                if (DataContainer.INSTANCE.hasAuthenticatedUser()) {

                    mDrawerFragment = new AlertsFragment();

                } else {

                    mDrawerFragment = LoginFragment.buildFragment(MenuItem.MenuItemId.NOTIFICATIONS);

                }

                break;
            }
            case HISTORY: {
                mDrawerFragment = new HistoryFragment();
                break;
            }
            case MUSIC_SCAN: {
                mDrawerFragment = new MusicScanFragment();
                break;
            }
            case ORDERS: {
                // Relies on initialiseToolbar having set mBasketView.
                mBasketView.onClick(null);
                break;
            }
            case SHARE: {
                AnalyticsFacade.INSTANCE.onMenuShareClick();
                IntentUtils.shareText(this, R.string.sharing_message_content, R.string.sharing_message_title);
                break;
            }
            case FRIENDS: {
                mDrawerFragment = new FriendsFragment();
                break;
            }
        }

        // Stays true for action-only entries so the existing selection is checked again; for
        // fragment entries it takes the result of setCurrentSelection.
        boolean keepCurrentSelection = true;
        if (mDrawerFragment != null) {
            keepCurrentSelection = mMenuAdapter.setCurrentSelection(position);
            replaceFragment(R.id.main_fragment_root, mDrawerFragment, false);
        } else {
            // Action-only entries leave mDrawerFragment null, so the previous fragment is restored
            // for onActivityResult forwarding.
            mDrawerFragment = previousFragment;
        }

        if (keepCurrentSelection)
            mNavigationListView.setItemChecked(mMenuAdapter.getCurrentSelection(), true);

        mMenuAdapter.notifyDataSetChanged();
    }

    /*********** DEEP LINKING AND ALERTS PRIVATE METHODS ***********/

    private void manageDeepLinking(Intent intent) {

        if (intent != null) {

            String action = intent.getAction();
            Uri data = intent.getData();

            if (Intent.ACTION_VIEW.equals(action)) {

                // Only the last two path segments matter: a URI ending in "manifestation/123"
                // opens event "123", and one ending in "search/rock+band%21" searches for "rock
                // band!".
                String dataValuesRaw = data.toString();
                String[] dataValues = dataValuesRaw.split("/");

                String typeValue = dataValues[dataValues.length - 2];
                String pathValue = dataValues[dataValues.length - 1];

                if (typeValue != null && pathValue != null) {

                    if ("manifestation".equalsIgnoreCase(typeValue)) {

                        onEventClick(pathValue, "navigation");

                    } else if ("search".equalsIgnoreCase(typeValue)) {

                        String parsedText = pathValue.trim();
                        // Plus signs become spaces before percent-decoding, so an encoded plus
                        // ("%2B") survives as a literal "+".
                        parsedText = Uri.decode(parsedText.replace("+", " "));

                        searchDeepLink(parsedText);
                    }
                }
            }
        }
    }

    private void searchDeepLink(String text) {
        Intent searchResultIntent = new Intent(this, SearchResultsActivity.class);

        // Only the query text is set; every other search parameter keeps its default.
        SearchMethodParameters searchParameters = new SearchMethodParameters();
        searchParameters.setQueryText(text);

        searchResultIntent.putExtra("EXTRA_SEARCH_PARAMETERS", searchParameters);
        startActivity(searchResultIntent);
    }

    private void initCustomConfigurationFromAlerts() {
        // Artist and venue alert calls are batched into one request, which runs with the
        // activity's Realm; this happens at start and after each login.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, null);
    }

}
