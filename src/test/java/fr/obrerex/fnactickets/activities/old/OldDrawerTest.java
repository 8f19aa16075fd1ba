/*
 * Exercises the older screens end to end under Robolectric, driving them through their views,
 * drawer list and toolbar menus and checking which fragment or activity each action brings up.
 * Each screen goes through start, which records its controller in mScreens, runs setup and drains
 * the main looper; tearDown destroys them and resets the DataContainer singleton and the Realm
 * from setUp. Robolectric never launches started activities, so the tests take the intent from the
 * shadow, build the target activity from it and hand any result back with receiveResult. Backend
 * answers are awaited by polling conditions through LocalBackend.idleUntil before views are read.
 */
package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.old.AccountFragment;
import fr.obrerex.fnactickets.fragments.old.AlertsFragment;
import fr.obrerex.fnactickets.fragments.old.HistoryFragment;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The older screens' jobs as a user reaches them from MainActivity's drawer, against LocalBackend. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerTest {

    /** Closed after each test, so that their Realm listeners do not outlive it. */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    /**
     * Opened in setUp and closed in tearDown; handed to LocalBackend.execute and RealmGuardian
     * calls that fill the store before screens start.
     */
    private Realm mRealm;

    @Before
    public void setUp() {
        // Started before the Realm is fetched and before any screen, since every test reaches the
        // backend through it.
        LocalBackend.start();
        mRealm = RealmGuardian.getRealm();
        // Alerts left in the store by other tests would add their artists' events to the custom home.
        RealmGuardian.saveArtistAlerts(mRealm, Collections.emptyList());
        RealmGuardian.saveVenueAlerts(mRealm, Collections.emptyList());
    }

    @After
    public void tearDown() {
        // Controllers come out of setup resumed, so each is walked back through pause and stop
        // before destroy, in the order the screens were started.
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        // DataContainer.INSTANCE is shared by every test in the run, so the login, location and
        // configurations a test sets would otherwise carry into the next one.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        DataContainer.INSTANCE.setCustomHomeConfiguration(new CustomHomeConfiguration());
        DataContainer.INSTANCE.setCustomLocation(null);
        DataContainer.INSTANCE.setFavoritesConfiguration(null);
        // Closed only after the screens are destroyed, so they no longer hold listeners on it.
        mRealm.close();
    }

    @Test
    public void everyDrawerEntryOpensAScreen() throws Exception {
        LocalBackend.logIn();
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ListView menu = main.findViewById(R.id.main_navigation_list_view);
        // Position 0 is never clicked; every other entry must either swap the fragment in
        // main_fragment_root or start an activity.
        for (int i = 1; i < menu.getAdapter().getCount(); i++) {
            // SHARE opens a chooser only when an app takes text/plain, and the host has none.
            if (menu.getAdapter().getItemId(i) == MenuItem.MenuItemId.SHARE.ordinal()) continue;
            Fragment shown = shown(main);
            click(menu, i);
            // The fragments are compared by identity, so a new instance counts as opened even when
            // it has the same class. getNextStartedActivity also removes the intent it returns, so
            // each pass sees only what its own click started.
            boolean opened = shown(main) != shown || shadowOf(main).getNextStartedActivity() != null;
            // Item ids are compared with ordinal(), so the id maps back to the enum constant for
            // the message.
            assertTrue("drawer entry " + MenuItem.MenuItemId.values()[(int) menu.getAdapter().getItemId(i)] + " opened nothing", opened);
        }
    }

    @Test
    public void historyListsTheEventsSeenAndARowOpensTheEventPage() {
        // Marks E3001 as seen, which gives the history list a row to tap.
        RealmGuardian.updateEventLastAccessTimestamp(mRealm, "E3001");
        MainActivity main = openDrawerEntry(MenuItem.MenuItemId.HISTORY);
        assertTrue(shown(main) instanceof HistoryFragment);

        assertOpensEvent(main, shown(main).getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void aLocationEditOfTheCustomHomeReloadsItsTabWhoseRowsOpenTheEventPage() {
        CustomHomeConfiguration configuration = new CustomHomeConfiguration();
        // Only category 1MC is registered locally, and the categories fetched next into the Realm
        // give the configuration screen their labels.
        configuration.addRegisteredCategories(Collections.singletonList("1MC"));
        DataContainer.INSTANCE.setCustomHomeConfiguration(configuration);
        TickLiveRequest categories = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(categories);
        LocalBackend.execute(categories, mRealm);

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ViewPager pager = main.findViewById(R.id.pager);
        // Index 1 is the page that holds the custom home; idling lets the pager create that tab's
        // fragment before findTab looks for it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        findTab(main, R.id.custom_home_configure).findViewById(R.id.custom_home_configure).performClick();
        // Taken for its intent, which is used both to build the edit screen and to return its
        // result to main.
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustomHomeConfigurationActivity.class.getName(), edit.intent.getComponent().getClassName());

        CustomHomeConfigurationActivity screen = start(Robolectric.buildActivity(CustomHomeConfigurationActivity.class, edit.intent));
        ((TextView) screen.findViewById(R.id.search_filters_location)).setText("Lyon");
        shadowOf(screen).clickMenuItem(R.id.save_custom_configuration);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Robolectric matches the result to the request by the intent from
        // getNextStartedActivityForResult, so that same intent is passed back.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, null);
        View tab = findTab(main, R.id.custom_home_conf);
        // The reload of the tab is over once its SwipeRefreshLayout stops refreshing.
        LocalBackend.idleUntil(() -> !((SwipeRefreshLayout) tab.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // The events of one save come in no set order, and a group's row opens its results instead.
        List<RealmEvent> shown = RealmGuardian.getCustomHomeEvents(mRealm);
        // Skips group rows in the order getCustomHomeEvents gives them: if rows 0 and 1 are
        // groups, row ends at 2 and the child at index 2 is tapped.
        int row = 0;
        while (shown.get(row).isGroup()) row++;
        Intent event = assertOpens(main, tab.findViewById(R.id.recyclerView), row, EventDetailsActivity.class);
        assertEquals(shown.get(row).getId(), event.getStringExtra("EXTRA_EVENT_ID"));
    }

    @Test
    public void theCustomHomeConfigurationReopensAfterASaveSentToTheAccount() throws Exception {
        LocalBackend.logIn();
        CustomHomeConfiguration configuration = new CustomHomeConfiguration();
        configuration.addRegisteredCategories(Collections.singletonList("1MC"));
        DataContainer.INSTANCE.setCustomHomeConfiguration(configuration);
        TickLiveRequest categories = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(categories);
        // The category is also added to the account, so the save on the configuration screen is
        // sent there.
        NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(categories, "1MC");
        LocalBackend.execute(categories, mRealm);

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        findTab(main, R.id.custom_home_configure).findViewById(R.id.custom_home_configure).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        CustomHomeConfigurationActivity screen = start(Robolectric.buildActivity(CustomHomeConfigurationActivity.class, edit));
        ((TextView) screen.findViewById(R.id.search_filters_location)).setText("Lyon");
        shadowOf(screen).clickMenuItem(R.id.save_custom_configuration);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen closes 250 ms after the account's categories come back.
        LocalBackend.idleUntil(() -> {
            // Each poll moves the main looper clock on by 250 ms, so the delayed finish runs once
            // the categories have come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return screen.isFinishing();
        });

        // Rebuilt from the same intent, so the reopened screen reads the configuration the save
        // left behind.
        CustomHomeConfigurationActivity reopened = start(Robolectric.buildActivity(CustomHomeConfigurationActivity.class, edit));
        assertEquals("Concerts", ((TextView) reopened.findViewById(R.id.my_hobbies).findViewById(R.id.termSub)).getText().toString());
    }

    @Test
    public void theArtistsFollowedBringTheirEventsToTheCustomHome() throws Exception {
        LocalBackend.logIn();
        TickLiveRequest follow = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        // Follows ART02 and then fetches the artist alerts into the Realm before the home is
        // built.
        NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(follow, "ART02");
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(follow);
        LocalBackend.execute(follow, mRealm);

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = findTab(main, R.id.custom_home_conf);
        SwipeRefreshLayout loading = tab.findViewById(R.id.swipeRefreshLayout);
        LocalBackend.idleUntil(() -> !loading.isRefreshing());
        Intent event = assertOpens(main, tab.findViewById(R.id.recyclerView), EventDetailsActivity.class);
        // The tapped row is the last child laid out, and which of the artist's events lands there
        // is not fixed.
        assertTrue(Arrays.asList("E1002", "E1014", "E1009").contains(event.getStringExtra("EXTRA_EVENT_ID")));
    }

    @Test
    public void theOldLoginKeepsTheAccountsCustomHomeCategories() throws Exception {
        LocalBackend.logIn();
        String email = DataContainer.INSTANCE.getUserInformation().getUserEmail();
        TickLiveRequest add = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(add, "1MC");
        // No Realm is passed, since only the account needs to hold 1MC; the local login is then
        // dropped so the login form runs from a signed-out state.
        LocalBackend.execute(add, null);
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        logIn(main, email);

        // The categories pushed back after the login are answered in the background.
        long end = System.currentTimeMillis() + 2000;
        // Stops at 2 s or as soon as the categories empty; the assertion then fails if they
        // emptied and passes only if exactly one is left.
        LocalBackend.idleUntil(() -> System.currentTimeMillis() > end
                || DataContainer.INSTANCE.getCustomHomeConfiguration().getRegisteredCategories().isEmpty());
        assertEquals(1, DataContainer.INSTANCE.getCustomHomeConfiguration().getRegisteredCategories().size());
    }

    @Test
    public void theOldLoginMergesTheLocalFavouritesIntoTheAccount() throws Exception {
        LocalBackend.logIn();
        String email = DataContainer.INSTANCE.getUserInformation().getUserEmail();
        TickLiveRequest add = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(add, "E1002", true);
        LocalBackend.execute(add, null);
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        // E1002 is only on the account and E1003 only stored locally, so both being favourites
        // afterwards shows the two lists were merged.
        DataContainer.INSTANCE.setFavoritesConfiguration(new FavoritesConfiguration(Arrays.asList("E1003")));

        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        logIn(main, email);
        assertTrue(DataContainer.INSTANCE.isFavorite("E1002"));
        assertTrue(DataContainer.INSTANCE.isFavorite("E1003"));

        // The merged favourites are sent to the account in the background.
        LocalBackend.idleUntil(() -> {
            // Each poll sends a fresh favourites request to the account, so the check sees what
            // the backend holds, not the local copy.
            TickLiveRequest favourites = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(favourites);
            GetFavoritesMethodResponse ids = LocalBackend.execute(favourites, null).getResponses().get(0).getResult();
            return ids.getFavoritesIds() != null && ids.getFavoritesIds().contains("E1003");
        });
    }

    @Test
    public void alertsListTheArtistsFollowedAndTheAlertSearchFindsOthers() throws Exception {
        LocalBackend.logIn();
        TickLiveRequest add = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(add, "ART01");
        LocalBackend.execute(add, null);

        MainActivity main = openDrawerEntry(MenuItem.MenuItemId.NOTIFICATIONS);
        assertTrue(shown(main) instanceof AlertsFragment);
        View alerts = shown(main).getView();
        ((TabLayout) alerts.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView rows = alerts.findViewById(R.id.recyclerView);
        assertOpens(main, rows, ArtistAlertActivity.class);

        SearchView search = (SearchView) main.mToolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Passing true submits the query, which starts AlertSearchActivity.
        search.setQuery("Sorel", true);
        Intent found = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertSearchActivity.class.getName(), found.getComponent().getClassName());
        AlertSearchActivity results = start(Robolectric.buildActivity(AlertSearchActivity.class, found));
        assertOpens(results, results.findViewById(R.id.alert_search_list), ArtistAlertActivity.class);
    }

    @Test
    public void shareStartsItsChooserAndASocialLinkItsViewIntent() throws Exception {
        // An app on the device that takes shared text and one that views web pages.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Declares one installed app that takes text/plain sends and views https links, so both
        // the chooser and the social link have a handler.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        ComponentName other = new ComponentName("org.example.other", "org.example.other.Main");
        apps.addActivityIfNotPresent(other);
        apps.addIntentFilterForActivity(other, send);
        apps.addIntentFilterForActivity(other, view);

        MainActivity main = openDrawerEntry(MenuItem.MenuItemId.SHARE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, which carries the sharing text.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.sharing_message_content), shared.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.navigation_footer_twitter).performClick();
        // Runs what the click posted (ButterKnife turns its click listeners back on there).
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Only the host is checked, not the full link.
        assertEquals("twitter.com", link.getData().getHost());
    }

    @Test
    public void theFriendsSignInEndsInTheErrorMessage() throws Exception {
        LocalBackend.logIn();
        MainActivity main = openDrawerEntry(MenuItem.MenuItemId.FRIENDS);
        shown(main).getView().findViewById(R.id.sign_up_facebook).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The sign-in activity is built from the intent main started; its result code and intent
        // are forwarded to main as they stand.
        FacebookActivity service = start(Robolectric.buildActivity(FacebookActivity.class, signIn.intent));
        shadowOf(main).receiveResult(signIn.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The flow is expected to end on the network error toast, not on a signed-in state.
        assertEquals(main.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theForgottenPasswordScreenSendsTheEmailAndShowsTheAnswer() {
        PasswordForgottenActivity screen = start(Robolectric.buildActivity(PasswordForgottenActivity.class));
        ((TextView) screen.findViewById(R.id.password_forgotten_email)).setText("jeanne@example.org");
        screen.findViewById(R.id.password_forgotten_button).performClick();

        // Any toast ends the wait; the assertion then tells success from another message.
        LocalBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.password_forgotten_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignUpFromTheOldLoginThenAnEditIsSavedAndReadBack() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // With nobody signed in, the drawer header shows the login form.
        main.findViewById(R.id.navigation_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(main).getView().findViewById(R.id.login_sign_up).performClick();
        // No first name is awaited, since a sign-up form starts empty.
        AccountEditionActivity signUp = fill(main, null);
        signUp.findViewById(R.id.profile_edit_gender_mrs).performClick();
        ((TextView) signUp.findViewById(R.id.profile_edit_last_name)).setText("Martin");
        ((TextView) signUp.findViewById(R.id.profile_edit_first_name)).setText("Jeanne");
        ((TextView) signUp.findViewById(R.id.profile_edit_email)).setText("signup" + System.nanoTime() + "@example.org");
        ((TextView) signUp.findViewById(R.id.register_password)).setText("Secret12!");
        send(main, signUp);
        assertTrue(DataContainer.INSTANCE.hasAuthenticatedUser());

        main.findViewById(R.id.navigation_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once signed in, the same header opens the account screen instead of the login.
        assertTrue(shown(main) instanceof AccountFragment);
        shown(main).getView().findViewById(R.id.user_account_first_name).performClick();
        // Waits for the form to show the stored first name, so the edit replaces a loaded profile.
        AccountEditionActivity edit = fill(main, "Jeanne");
        ((TextView) edit.findViewById(R.id.profile_edit_first_name)).setText("Josette");
        send(main, edit);

        // The name shown is the profile the backend answered after the edit.
        assertEquals("Josette", ((TextView) shown(main).getView().findViewById(R.id.user_account_first_name)).getText().toString());
    }

    @Test
    public void aSignOutAnsweredAfterARecreationSignsOutAndClosesTheProgressDialog() throws Exception {
        LocalBackend.logIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = start(screen);
        main.findViewById(R.id.navigation_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(main).getView().findViewById(R.id.user_account_sign_out).performClick();
        // The logout answer is handled only after the activity is recreated.
        screen.recreate();
        LocalBackend.idleUntil(() -> !DataContainer.INSTANCE.hasAuthenticatedUser());

        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof ProgressDialogFragment);
        }
    }

    @Test
    public void theInformationPagesLoadTheirUrls() throws Exception {
        LocalBackend.logIn();
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.navigation_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View account = shown(main).getView();

        for (int entry : new int[]{R.id.user_account_notices, R.id.user_account_conditions}) {
            // Each entry's page class is read from the started intent, so notices and conditions
            // may use different AbstractWebViewActivity subclasses.
            AbstractWebViewActivity page = open(main, account, entry);
            String url = shadowOf((WebView) page.findViewById(R.id.webview_root)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("https://"));
        }
        // The about page has no URL of its own: it shows the version.
        AbstractWebViewActivity about = open(main, account, R.id.user_account_about);
        // The version is passed through the app's own formatter string, so only the number is
        // fixed here.
        assertEquals(main.getString(R.string.about_version_formatter, "4.5.2"),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void theOrdersBasketOpensTheCartPage() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // The ORDERS entry clicks the toolbar basket, which opens the booking page with no event.
        main.mBasketView.onClick(null);

        BookingWebActivity booking = start(Robolectric.buildActivity(BookingWebActivity.class, shadowOf(main).getNextStartedActivity()));
        String url = shadowOf((WebView) booking.findViewById(R.id.webview_root)).getLastLoadedUrl();
        // Only the path end is checked, leaving the host to the configuration.
        assertTrue(url, url.endsWith("/cart-lt.htm"));
    }

    @Test
    public void aTypedQueryOpensItsResults() {
        SearchActivity search = start(Robolectric.buildActivity(SearchActivity.class));

        ((SearchView) search.mToolbar.getMenu().findItem(R.id.search_menu_search).getActionView()).setQuery("cygnes", true);
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), found.getComponent().getClassName());
        SearchResultsActivity results = start(Robolectric.buildActivity(SearchResultsActivity.class, found));

        RecyclerView rows = results.findViewById(R.id.recyclerView);
        LocalBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView has no children until it is measured and laid out, so rows are sized to a
        // 1080×1920 screen before their texts are read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(LocalBackend.texts(rows).contains("Le Lac des cygnes"));
    }

    @Test
    public void aQuickDoubleScrollAtTheBottomOfTheResultsLoadsOnePage() {
        // Built with no intent, so the first page is whatever the results screen loads by default.
        SearchResultsActivity results = start(Robolectric.buildActivity(SearchResultsActivity.class));
        RecyclerView rows = results.findViewById(R.id.recyclerView);
        SwipeRefreshLayout loading = results.findViewById(R.id.swipeRefreshLayout);
        LocalBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0 && !loading.isRefreshing());
        int firstPage = rows.getAdapter().getItemCount();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);

        // The bottom is reached twice before the next page comes back.
        rows.scrollBy(0, 100000);
        rows.scrollBy(0, -1);
        rows.scrollBy(0, 1);
        long end = System.currentTimeMillis() + 2000;
        // Waits until 2 s have passed with no refresh running, or stops early once the count
        // exceeds two pages. With a first page of 20, a second load would make 60; the wait ends
        // past 40 and the assertion, which wants exactly 40, fails.
        LocalBackend.idleUntil(() -> System.currentTimeMillis() > end && !loading.isRefreshing()
                || rows.getAdapter().getItemCount() > 2 * firstPage);
        assertEquals(2 * firstPage, rows.getAdapter().getItemCount());
    }

    @Test
    public void theMembersTabsAnswersAfterTheScreenIsClosedAreDropped() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Creating the members tab sends its searches; the screen is closed before they come back.
        ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(3);
        screen.pause().stop().destroy();

        long end = System.currentTimeMillis() + 2000;
        // Nothing is asserted: the test passes if the late answers reaching the destroyed screen
        // throw nothing during these 2 s.
        LocalBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the list's first event row, taps it and checks that the event page opens. */
    private static void assertOpensEvent(Activity activity, RecyclerView rows) {
        // Taps the last row shown, since assertOpens is given no row.
        Intent event = assertOpens(activity, rows, EventDetailsActivity.class);
        assertNotNull(event.getStringExtra("EXTRA_EVENT_ID"));
    }

    private static Intent assertOpens(Activity activity, RecyclerView rows, Class<? extends Activity> screen) {
        // -1 means the last child laid out.
        return assertOpens(activity, rows, -1, screen);
    }

    /** Taps the given row, or the last one shown when row is -1. */
    private static Intent assertOpens(Activity activity, RecyclerView rows, int row, Class<? extends Activity> screen) {
        // Waits until an adapter is set and holds rows, since the list may still be loading.
        LocalBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Clears intents started earlier, so the one read after the tap comes from that row.
        shadowOf(activity).clearNextStartedActivities();
        // row indexes the laid-out children, not adapter positions: with five children shown, -1
        // taps child 4.
        rows.getChildAt(row < 0 ? rows.getChildCount() - 1 : row).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the row opened nothing", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Starts the account form the screen asked for, and waits for the stored first name when one is given. */
    private AccountEditionActivity fill(MainActivity main, String firstName) {
        // Peeks instead of taking the intent, so send can later consume the same request and
        // return its result.
        Intent form = shadowOf(main).peekNextStartedActivityForResult().intent;
        AccountEditionActivity screen = start(Robolectric.buildActivity(AccountEditionActivity.class, form));
        TextView first = screen.findViewById(R.id.profile_edit_first_name);
        if (firstName != null) LocalBackend.idleUntil(() -> firstName.equals(first.getText().toString()));
        return screen;
    }

    /** Validates the form, waits for it to close and hands its result back to MainActivity. */
    private static void send(MainActivity main, AccountEditionActivity form) {
        // The form closes only once the backend has answered.
        form.findViewById(R.id.profile_edit_validate).performClick();
        LocalBackend.idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Consumes the request fill peeked at and delivers RESULT_OK for it, then drains the
        // looper so main reacts.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks an account entry and starts the page it opens; Class.forName throws if the class is
     * unknown, and asSubclass throws if it is not an AbstractWebViewActivity.
     */
    private AbstractWebViewActivity open(MainActivity main, View account, int entry) throws ClassNotFoundException {
        account.findViewById(entry).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        return start(Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(AbstractWebViewActivity.class), page));
    }

    /** Starts MainActivity and picks the entry in its drawer, as a user does. */
    private MainActivity openDrawerEntry(MenuItem.MenuItemId entry) {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ListView menu = main.findViewById(R.id.main_navigation_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == entry.ordinal()) click(menu, i);
        }
        return main;
    }

    /**
     * performItemClick needs a row view, so one is made from the adapter; the looper is then
     * drained so the fragment change the click posts takes effect.
     */
    private static void click(ListView menu, int position) {
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, menu.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the account in through the drawer header's login form. */
    private static void logIn(MainActivity main, String email) {
        main.findViewById(R.id.navigation_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View login = shown(main).getView();
        ((TextView) login.findViewById(R.id.login_email)).setText(email);
        ((TextView) login.findViewById(R.id.login_password)).setText("Secret123");
        login.findViewById(R.id.login_button).performClick();
        LocalBackend.idleUntil(DataContainer.INSTANCE::hasAuthenticatedUser);
    }

    /**
     * The fragment in main_fragment_root, or null when none is attached.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root);
    }

    /** The view of the home tab shown in the pager that holds the id. */
    private static View findTab(MainActivity main, int id) {
        for (Fragment tab : shown(main).getChildFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getView().findViewById(id) != null) return tab.getView();
        }
        throw new AssertionError("no home tab holds the view");
    }

    /**
     * The controller is recorded before setup so that tearDown also destroys it, and the looper is
     * drained afterwards so work posted during creation has run before the test reads views.
     */
    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        T activity = screen.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
