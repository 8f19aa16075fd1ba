package fr.obrerex.fnactickets.activities;

import static fr.obrerex.fnactickets.network.LocalBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.CartWebFragment;
import fr.obrerex.fnactickets.fragments.EventFragment;
import fr.obrerex.fnactickets.fragments.MusicAnalyzerFragment;
import fr.obrerex.fnactickets.fragments.ProfileFragment;
import fr.obrerex.fnactickets.fragments.ProfileSettingsFragment;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Left running, the home's screens would go on reacting to the store in later tests. */
    private ActivityController<HomeActivity> mHome;

    @After
    public void logOut() {
        if (mHome != null) mHome.pause().stop().destroy();
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    /** A VIEW deep link that starts the home opens the event's page. */
    @Test
    public void anEventDeepLinkThatStartsTheHomeOpensTheEvent() {
        LocalBackend.start();
        mHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tickets://event/E1001"))).setup();
        HomeActivity home = mHome.get();

        idleUntil(() -> shown(home) instanceof EventFragment);
    }

    /** The page menu's cart item opens the cart page, loaded with the logged-in user's token. */
    @Test
    public void theHomeMenuCartOpensTheCartWithTheUsersToken() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = mHome.get();
        idleUntil(() -> home.findViewById(R.id.common_toolbar) != null);
        // On a narrow screen the item sits in the toolbar's overflow: picked from the menu itself.
        Toolbar toolbar = home.findViewById(R.id.common_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_cart, 0));
        idleUntil(() -> shown(home) instanceof CartWebFragment);

        ShadowWebView web = shadowOf((WebView) home.findViewById(R.id.webview_root));
        assertTrue(web.getLastLoadedUrl().endsWith("/cart-lt.htm"));
        assertEquals(DataContainer.INSTANCE.getAuthenticationToken(), web.getLastAdditionalHttpHeaders().get("TLUserToken"));
    }

    /** The music scan from the profile goes on once the storage permission is granted. */
    @Test
    public void theProfileMusicScanGoesOnOnceTheStoragePermissionIsGranted() throws Exception {
        LocalBackend.start();
        LocalBackend.logIn();
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(402, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(402, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Once scanned, the screen goes back to the settings after 2 s.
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
        idleUntil(() -> splash.get().findViewById(R.id.interstitial_view) != null);
        splash.get().findViewById(R.id.closeButton).performClick();
        mHome = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        HomeActivity home = mHome.get();
        for (int i = 0; i < 3; i++) {
            idleUntil(() -> firstCard(home) != null);
            firstCard(home).performClick();
            idleUntil(() -> shown(home) instanceof EventFragment);
            home.onBackPressed();
        }

        mHome.pause().resume();
        assertEquals("count", home.findViewById(R.id.interstitial_view).getTag());
        home.findViewById(R.id.closeButton).performClick();
        assertNull(home.findViewById(R.id.interstitial_view));
        assertEquals(0, DataContainer.INSTANCE.getVisitedEventsCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        mHome.pause().resume();
        assertEquals("timer", home.findViewById(R.id.interstitial_view).getTag());
    }

    /** The first event card of the home feed's first section. */
    private static View firstCard(HomeActivity home) {
        RecyclerView feed = home.findViewById(R.id.home_custom_content);
        View section = feed == null ? null : feed.getChildAt(1);
        RecyclerView cards = section == null ? null : section.findViewById(R.id.home_section_content);
        return cards == null ? null : cards.getChildAt(0);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
