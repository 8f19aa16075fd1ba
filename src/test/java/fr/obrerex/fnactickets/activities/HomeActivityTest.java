/*
 * Drives HomeActivity in Robolectric against LocalBackend, covering a deep link, a rotation, the
 * cart, the profile's music scan and the interstitials. Each test starts the backend and builds
 * the home through an ActivityController kept in mHome. It then clicks views and calls idleUntil,
 * which runs the main looper until the expected screen shows. The helper shown reads which
 * fragment fills the container. logOut tears the controllers down and clears the token and
 * profile, because DataContainer.INSTANCE is shared by every test and LocalBackend.logIn fills it.
 */
package fr.obrerex.fnactickets.activities;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.CartWebFragment;
import fr.obrerex.fnactickets.activities.old.MusicScanArtistSelectionActivity;
import fr.obrerex.fnactickets.fragments.EventFragment;
import fr.obrerex.fnactickets.fragments.IncomingEventsFragment;
import fr.obrerex.fnactickets.fragments.MusicAnalyzerFragment;
import fr.obrerex.fnactickets.fragments.ProfileFragment;
import fr.obrerex.fnactickets.fragments.ProfileSettingsFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Left running, the home's screens would go on reacting to the store in later tests. */
    private ActivityController<HomeActivity> mHome;
    /**
     * The artist selection screen, built only by the music scan test from the intent the home
     * started.
     */
    private ActivityController<MusicScanArtistSelectionActivity> mSelection;

    @After
    public void logOut() {
        // JUnit makes a new instance for each test, so a controller is null unless this test built
        // it.
        if (mSelection != null) mSelection.pause().stop().destroy();
        if (mHome != null) mHome.pause().stop().destroy();
        // DataContainer.INSTANCE outlives the test instance, so without this the token and profile
        // stored by logIn would leave later tests logged in.
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    /** A VIEW deep link that starts the home opens the event's page. */
    @Test
    public void anEventDeepLinkThatStartsTheHomeOpensTheEvent() {
        // start launches the backend only on its first call and points the clients at it, so it
        // must run before the activity makes any request.
        LocalBackend.start();
        // setup takes the activity through create, start, resume and visible, launched with this
        // VIEW intent.
        mHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tickets://event/E1001"))).setup();
        HomeActivity home = mHome.get();

        // idleUntil runs the main looper, where network answers are delivered, until EventFragment
        // fills the container; it fails after 30 seconds.
        idleUntil(() -> shown(home) instanceof EventFragment);
    }

    /** After a rotation the home keeps the tab that was open. */
    @Test
    public void aRotationKeepsTheOpenTab() {
        LocalBackend.start();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        mHome.get().findViewById(R.id.menu_to_come).performClick();
        idleUntil(() -> shown(mHome.get()) instanceof IncomingEventsFragment);

        // recreate destroys the activity and builds a new one from its saved state, so mHome.get()
        // now returns another instance; that is why this test does not keep it in a local
        // variable.
        mHome.recreate();
        // Runs pending main-looper work so that fragment transactions posted during the restore
        // are applied before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(IncomingEventsFragment.class, shown(mHome.get()).getClass());
    }

    /** The page menu's cart item opens the cart page, loaded with the logged-in user's token. */
    @Test
    public void theHomeMenuCartOpensTheCartWithTheUsersToken() throws Exception {
        LocalBackend.start();
        // logIn creates a fresh account and stores its token, which the cart page is expected to
        // send.
        LocalBackend.logIn();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = mHome.get();
        // The toolbar is not looked up until it exists, since the page may still be building after
        // setup.
        idleUntil(() -> home.findViewById(R.id.common_toolbar) != null);
        // On a narrow screen the item sits in the toolbar's overflow: picked from the menu itself.
        Toolbar toolbar = home.findViewById(R.id.common_toolbar);
        // performIdentifierAction returns true only when the menu holds the item and has handled
        // it.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_cart, 0));
        idleUntil(() -> shown(home) instanceof CartWebFragment);

        // The shadow records the URL and the extra headers of the last loadUrl call on the cart's
        // WebView.
        ShadowWebView web = shadowOf((WebView) home.findViewById(R.id.webview_root));
        assertTrue(web.getLastLoadedUrl().endsWith("/cart-lt.htm"));
        assertEquals(DataContainer.INSTANCE.getAuthenticationToken(), web.getLastAdditionalHttpHeaders().get("TLUserToken"));
    }

    /**
     * The music scan from the profile, once the storage permission is granted, offers the device's
     * artists that the catalogue holds; the ticked ones become alerts, then the screen goes on.
     */
    @Test
    public void theProfileMusicScanOffersTheMatchedArtistsThenGoesOn() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        // Registers DeviceMusic under the MediaStore authority, so the scan's query for the
        // device's artists gets its four rows.
        Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Only the write permission is granted at this point; the read permission is asked for and
        // granted further down.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = mHome.get();
        home.findViewById(R.id.menu_profile).performClick();
        idleUntil(() -> shown(home) instanceof ProfileFragment);
        home.findViewById(R.id.profile_settings).performClick();
        idleUntil(() -> shown(home) instanceof ProfileSettingsFragment);
        home.findViewById(R.id.settings_music_analyze).performClick();
        idleUntil(() -> shown(home) instanceof MusicAnalyzerFragment);

        home.findViewById(R.id.mScanMusicButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan asks for a permission with request code 402, and the reply below must repeat
        // that code.
        assertEquals(402, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(home).getNextStartedActivityForResult(); // the permission dialog
        // The grant is set on the shadow as well as reported to the activity, so later permission
        // checks also pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(402, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The matches come from the backend, so the looper runs until the selection screen has
        // been started for a result.
        idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult selection = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MusicScanArtistSelectionActivity.class.getName(), selection.intent.getComponent().getClassName());
        // The scan stays on screen while the selection is open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown(home) instanceof MusicAnalyzerFragment);
        // Robolectric only records the started activity, so it is built here from the same intent
        // and receives the scan's extras.
        mSelection = Robolectric.buildActivity(MusicScanArtistSelectionActivity.class, selection.intent).setup();
        MusicScanArtistSelectionActivity screen = mSelection.get();
        RecyclerView artists = screen.findViewById(R.id.recyclerView);
        // Three rows are expected: Zorglub Quintet, the fourth device artist, is not in the
        // catalogue and does not appear.
        idleUntil(() -> artists.getChildCount() == 3);
        assertEquals("Lou Perrin", name(artists, 0));
        assertEquals("Marc Delorme", name(artists, 1));
        assertEquals("Nina Sorel", name(artists, 2));
        // The first and third artists are ticked, which makes ART01 and ART03 the alerts asserted
        // below.
        artists.getChildAt(0).findViewById(R.id.music_scan_switch).performClick();
        artists.getChildAt(2).findViewById(R.id.music_scan_switch).performClick();
        // Validating sends the chosen alerts and finishes the screen, which the next line waits
        // for.
        shadowOf(screen).clickMenuItem(R.id.music_scan_menu_validation);
        idleUntil(screen::isFinishing);
        // The alerts are read back through a new artist-alert call whose answer is saved into this
        // Realm. The Realm is closed afterwards.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        Realm realm = RealmGuardian.getRealm();
        List<String> alerts = new ArrayList<>();
        // The result is a list of RealmISubscribedArtistAlert, cast one at a time to collect their
        // codes.
        for (Object alert : (List<?>) LocalBackend.execute(request, realm).getResponse().getResult()) {
            alerts.add(((RealmISubscribedArtistAlert) alert).getCode());
        }
        realm.close();
        assertEquals(Arrays.asList("ART01", "ART03"), alerts);

        // Once the selection is closed, the screen goes back to the settings after 2 s.
        shadowOf(home).receiveResult(selection.intent, shadowOf(screen).getResultCode(), null);
        // Each check moves the looper clock forward 100 ms. The 2 s delay therefore runs out after
        // about twenty passes instead of through real waiting.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown(home) instanceof ProfileSettingsFragment;
        });
    }

    /**
     * After a later launch, the catalogue's 3 events opened from the home feed bring the "count"
     * interstitial on the home's next resume; once its 5 minutes have passed, the "timer" one.
     * The two classes that read the time are instrumented, so that it is the looper's clock.
     */
    @Test
    @Config(instrumentedPackages = {"fr.obrerex.fnactickets.models.DataContainer", "fr.obrerex.common.activities.BaseActivity"})
    public void theCountAndTimerInterstitialsShowOverTheHome() {
        LocalBackend.start();
        DataContainer.INSTANCE.setFirstTimeLaunch();
        ActivityController<StartUpActivity> splash = Robolectric.buildActivity(StartUpActivity.class).setup();
        // The splash first shows its own interstitial, and closing it makes the splash start the
        // home.
        idleUntil(() -> splash.get().findViewById(R.id.interstitial_view) != null);
        splash.get().findViewById(R.id.closeButton).performClick();
        // The home is built from the intent the splash recorded. The splash is then destroyed,
        // since only the home is used from here on.
        mHome = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        HomeActivity home = mHome.get();
        // Each of the three passes waits for the feed, opens its first card and goes back, so
        // three events count as visited.
        for (int i = 0; i < 3; i++) {
            idleUntil(() -> firstCard(home) != null);
            firstCard(home).performClick();
            idleUntil(() -> shown(home) instanceof EventFragment);
            home.onBackPressed();
        }

        // Pausing and resuming the same activity triggers the home's resume check, which adds the
        // interstitial.
        mHome.pause().resume();
        assertEquals("count", home.findViewById(R.id.interstitial_view).getTag());
        home.findViewById(R.id.closeButton).performClick();
        assertNull(home.findViewById(R.id.interstitial_view));
        // Closing the count interstitial brings the visited-events count back to 0.
        assertEquals(0, DataContainer.INSTANCE.getVisitedEventsCount());

        // The instrumented classes read time from the looper clock, so six minutes here exceed the
        // 5 minutes the timer interstitial waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        mHome.pause().resume();
        assertEquals("timer", home.findViewById(R.id.interstitial_view).getTag());
    }

    /** The first event card of the home feed's first section. */
    private static View firstCard(HomeActivity home) {
        RecyclerView feed = home.findViewById(R.id.home_custom_content);
        // The feed's child at index 1 is taken as the first section. Any view not laid out yet
        // yields null, so idleUntil can poll this helper.
        View section = feed == null ? null : feed.getChildAt(1);
        RecyclerView cards = section == null ? null : section.findViewById(R.id.home_section_content);
        return cards == null ? null : cards.getChildAt(0);
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment that currently fills the container holding the home's pages.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String name(RecyclerView list, int row) {
        // row is an index among the laid-out children, not an adapter position, so it must be on
        // screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.music_scan_artist_name)).getText().toString();
    }

    /** A device's music library: three artists of the catalogue and one it does not hold. */
    public static class DeviceMusic extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the ARTIST column is filled, and every URI and selection gets the same four
            // rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Artists.ARTIST});
            for (String artist : new String[]{"Lou Perrin", "Marc Delorme", "Nina Sorel", "Zorglub Quintet"}) {
                cursor.addRow(new Object[]{artist});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded successfully.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are no-ops that return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
