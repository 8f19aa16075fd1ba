/*
 * Tests the older EventDetailsActivity and the alert, rating and favourite screens it opens,
 * against the local backend and a shared Realm. open() and start() track every activity they
 * launch in mScreens, which tearDown destroys before closing the Realm. tearDown also clears the
 * token, user information and favourites configuration from the DataContainer singleton. Several
 * tests add requests through NetworkManager and run them with LocalBackend.execute to act as
 * another screen, or to read back what the backend holds. Since screens started by the page are
 * not launched automatically, their intents are taken from shadows and built by hand.
 */
package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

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

import fr.obrerex.common.views.ForegroundImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.LoginActivity;
import fr.obrerex.fnactickets.adapters.old.EventAlertAdapter;
import fr.obrerex.fnactickets.models.alerts.ArtistAlertEvent;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.InfinitePagerAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older event page, opened for an event of the backend's catalogue and filled from it. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsActivityTest {

    /** Closed after each test, so that their Realm listeners do not outlive it. */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    /**
     * Opened per test in setUp; it is the store that requests executed with it write to and that
     * RealmGuardian lookups read.
     */
    private Realm mRealm;

    @Before
    public void setUp() {
        LocalBackend.start();
        mRealm = RealmGuardian.getRealm();
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the Realm is closed, since their listeners are
        // registered on the same store.
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        DataContainer.INSTANCE.setFavoritesConfiguration(null);
        mRealm.close();
    }

    @Test
    public void theHeaderPagerShowsTheEventImage() {
        EventDetailsActivity page = open("E3001");

        ViewPager pager = page.findViewById(R.id.pager);
        LocalBackend.idleUntil(() -> pager.getChildCount() > 0);
        // One real page means the event has a single header image; the infinite adapter's own
        // count would not show that.
        assertEquals(1, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        assertNotNull(pager.getChildAt(0).findViewById(R.id.event_image));
    }

    @Test
    public void aRatingWrittenForAnUnratedEventShowsInsteadOfCrashing() throws Exception {
        EventDetailsActivity page = open("E3002");
        // Logging in after the page is open means the page first rendered without a session.
        LocalBackend.logIn();

        // What WriteRatingActivity then RatingsListActivity send: the event page stays open and
        // rebinds on the ratings saved, while its event still has no average rating.
        TickLiveRequest write = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addWriteRatingCall(write, RealmGuardian.getEventById(mRealm, "E3002"), "Jeanne", 4, "Superbe");
        // Null is passed as the Realm because only the write's effect on the backend matters; the
        // ratings request below passes mRealm so its answer lands in the store the page watches.
        LocalBackend.execute(write, null);
        TickLiveRequest ratings = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addEventRatingsCall(ratings, "E3002");
        LocalBackend.execute(ratings, mRealm);

        assertEquals(View.VISIBLE, page.findViewById(R.id.ratedEventlayout).getVisibility());
        // The expected text is built from the app's own plural string with the single rating just
        // written.
        assertEquals(page.getString(R.string.review_ratings_count, 1), ((TextView) page.findViewById(R.id.ratingsCount)).getText().toString());
    }

    @Test
    public void aFavouriteTappedWithAnExpiredSessionIsAddedAfterTheReLogin() {
        LocalBackend.createAccount("favourite-relogin@example.org");
        // The token is stale before the page opens, so the favourite tap is the first request
        // rejected for it.
        DataContainer.INSTANCE.setAuthenticationToken("expired-token");
        EventDetailsActivity page = open("E1002");

        page.findViewById(R.id.favoriteButton).performClick();
        LocalBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        Activity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((TextView) loginActivity.findViewById(R.id.login_email)).setText("favourite-relogin@example.org");
        ((TextView) loginActivity.findViewById(R.id.login_password)).setText("Secret123");
        loginActivity.findViewById(R.id.login_button).performClick();
        LocalBackend.idleUntil(loginActivity::isFinishing);
        // The result is delivered by hand to the event page, which then resends the pending add
        // with the new token.
        shadowOf(page).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());

        // The page sends the add again with the new session: the account now holds the favourite.
        LocalBackend.idleUntil(() -> {
            // A fresh request is built on each poll, so each check reads the backend's current
            // favourites rather than a cached answer.
            TickLiveRequest favourites = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(favourites);
            // get(0) is the only call added to this request.
            GetFavoritesMethodResponse ids = LocalBackend.execute(favourites, null).getResponses().get(0).getResult();
            return ids.getFavoritesIds() != null && ids.getFavoritesIds().contains("E1002");
        });
        // The button's checked state must agree with what the backend now holds.
        assertTrue(((ForegroundImageView) page.findViewById(R.id.favoriteButton)).isChecked());
    }

    @Test
    public void anArtistAlertSwitchedOnIsHeldByTheBackend() throws Exception {
        LocalBackend.logIn();
        EventDetailsActivity page = open("E3001");
        page.findViewById(R.id.notificationsButton).performClick();
        // The alert chooser is started as a plain activity, not for a result.
        Intent choice = shadowOf(page).getNextStartedActivity();
        assertEquals(EventAlertActivity.class.getName(), choice.getComponent().getClassName());
        EventAlertActivity alerts = start(Robolectric.buildActivity(EventAlertActivity.class, choice));

        // Rows: the venue header, the venue, the artist header, the artist.
        RecyclerView rows = layout(alerts.findViewById(R.id.recyclerView));
        // layout() first gives the list a size so that its rows exist; index 3 is the artist row
        // described above.
        rows.getChildAt(3).performClick();

        // The backend's alerts, read back into the store, hold the event's artist.
        LocalBackend.idleUntil(() -> {
            TickLiveRequest held = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(held);
            LocalBackend.execute(held, mRealm);
            // ART09 is the artist id the check expects for event E3001 in the backend catalogue;
            // the poll ends once the stored alerts include it.
            return RealmGuardian.isArtistAlertSubscribed(mRealm, "ART09");
        });
    }

    @Test
    public void aReviewSentFromTheRatingsListShowsInIt() throws Exception {
        LocalBackend.logIn();
        EventDetailsActivity page = open("E3001");
        page.findViewById(R.id.rateEventButton).performClick();
        RatingsListActivity list = start(Robolectric.buildActivity(RatingsListActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        LocalBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The first row's own rate button opens the rating form.
        layout(rows).getChildAt(0).findViewById(R.id.rateEventButton).performClick();

        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        WriteRatingActivity form = start(Robolectric.buildActivity(WriteRatingActivity.class, write.intent));
        // nanoTime makes the text unique, so the final contains check cannot match a review left
        // by an earlier run on the shared backend.
        String review = "Review " + System.nanoTime() + ": une danse vive et précise, des lumières superbes, une salle conquise.";
        ((TextView) form.findViewById(R.id.commentField)).setText(review);
        // Sending happens from the menu's validate item, not a view, so the shadow clicks it by
        // id.
        shadowOf(form).clickMenuItem(R.id.action_validate);
        LocalBackend.idleUntil(form::isFinishing);

        // Only the result code is passed on; the list reloads from the backend rather than reading
        // a result intent.
        shadowOf(list).receiveResult(write.intent, shadowOf(form).getResultCode(), null);
        // The list is laid out again on each poll so newly bound rows are included in the
        // collected texts.
        LocalBackend.idleUntil(() -> LocalBackend.texts(layout(rows)).contains(review));
    }

    @Test
    public void aFavouriteTappedBeforeTheEventIsShownIsKept() {
        // The backend has no such event, so the page holds none, as while an uncached one loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        // An event id absent from the catalogue, so open() would never see a name; start() is used
        // instead.
        intent.putExtra(EventDetailsActivity.INTENT_EVENT_ID, "E0000");
        EventDetailsActivity page = start(Robolectric.buildActivity(EventDetailsActivity.class, intent));

        page.findViewById(R.id.favoriteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The favourite is recorded in DataContainer by id even though no event object was ever
        // loaded.
        assertTrue(DataContainer.INSTANCE.isFavorite("E0000"));
    }

    @Test
    public void aRecycledAlertRowDoesNotActForThePreviousAlert() {
        EventAlertActivity alerts = start(Robolectric.buildActivity(EventAlertActivity.class));
        // The first alert is followed and the second is not; the two strings are the section
        // headers.
        EventAlertAdapter adapter = new EventAlertAdapter(Arrays.asList(new ArtistAlertEvent("Les Baladins", "ART02", true),
                new ArtistAlertEvent("Autre", "ART03", false)), "Salles", "Artistes");
        // Offline, a listener left from the followed artist turns the switch back on; online it would unfollow it.
        shadowOf((ConnectivityManager) alerts.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Row 0 is the artist header: one row view shows the followed artist, then is reused for the other.
        EventAlertAdapter.ViewHolder row = adapter.onCreateViewHolder(alerts.findViewById(R.id.recyclerView), 0);
        // Position 1 binds the followed artist, then position 2 rebinds the same holder with the
        // unfollowed one, as a recycled row would.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);

        // The switch must show the second alert's unfollowed state; a listener from the first
        // binding would leave it checked.
        assertFalse(((SwitchCompat) row.itemView).isChecked());
    }

    /** Opens the page for the event and waits until the backend's event is shown. */
    private EventDetailsActivity open(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        intent.putExtra(EventDetailsActivity.INTENT_EVENT_ID, eventId);
        EventDetailsActivity page = start(Robolectric.buildActivity(EventDetailsActivity.class, intent));
        TextView name = page.findViewById(R.id.eventName);
        // An empty name means the backend's event has not been bound yet; polling on it is the
        // readiness signal used by every caller.
        LocalBackend.idleUntil(() -> name.getText().length() > 0);
        return page;
    }

    private static RecyclerView layout(RecyclerView rows) {
        // Exact specs of 1080 by 4000 pixels give the list a size so it creates child views; with
        // zero size getChildAt would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        // Registered before setup so tearDown always destroys it, whatever the test does with it.
        mScreens.add(screen);
        T activity = screen.setup().get();
        // Idling runs the tasks setup posted to the main looper before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
