package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.menu.old.MenuItem;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.network.LocalBackend;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's drawer entries that leave the app or sign in elsewhere: share, social links, friends. */
@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {

    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @Before
    public void setUp() {
        LocalBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
    }

    @Test
    public void shareStartsItsChooserAndASocialLinkItsViewIntent() throws Exception {
        // An app on the device that takes shared text and one that views web pages.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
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
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.sharing_message_content), shared.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.navigation_footer_twitter).performClick();
        // Runs what the click posted (ButterKnife turns its click listeners back on there).
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("twitter.com", link.getData().getHost());
    }

    @Test
    public void theFriendsSignInEndsInTheErrorMessage() throws Exception {
        LocalBackend.logIn();
        MainActivity main = openDrawerEntry(MenuItem.MenuItemId.FRIENDS);
        main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_root).getView()
                .findViewById(R.id.sign_up_facebook).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        FacebookActivity service = start(Robolectric.buildActivity(FacebookActivity.class, signIn.intent));
        shadowOf(main).receiveResult(signIn.intent, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
    }

    /** Starts MainActivity and picks the entry in its drawer, as a user does. */
    private MainActivity openDrawerEntry(MenuItem.MenuItemId entry) {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        ListView menu = main.findViewById(R.id.main_navigation_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == entry.ordinal()) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return main;
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        T activity = screen.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
