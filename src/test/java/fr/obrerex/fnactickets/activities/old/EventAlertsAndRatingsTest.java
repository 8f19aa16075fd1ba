package fr.obrerex.fnactickets.activities.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.network.LocalBackend;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/** The alert and rating screens reached from the older event page, against LocalBackend. */
@RunWith(RobolectricTestRunner.class)
public class EventAlertsAndRatingsTest {

    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    private Realm mRealm;

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        mRealm = RealmGuardian.getRealm();
        LocalBackend.logIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.pause().stop().destroy();
        }
        DataContainer.INSTANCE.setAuthenticationToken(null);
        DataContainer.INSTANCE.saveUserInformation(null);
        mRealm.close();
    }

    @Test
    public void anArtistAlertSwitchedOnIsHeldByTheBackend() {
        EventDetailsActivity page = open("E3001");
        page.findViewById(R.id.notificationsButton).performClick();
        Intent choice = shadowOf(page).getNextStartedActivity();
        assertEquals(EventAlertActivity.class.getName(), choice.getComponent().getClassName());
        EventAlertActivity alerts = start(Robolectric.buildActivity(EventAlertActivity.class, choice));

        // Rows: the venue header, the venue, the artist header, the artist.
        RecyclerView rows = layout(alerts.findViewById(R.id.recyclerView));
        rows.getChildAt(3).performClick();

        // The backend's alerts, read back into the store, hold the event's artist.
        LocalBackend.idleUntil(() -> {
            TickLiveRequest held = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(held);
            LocalBackend.execute(held, mRealm);
            return RealmGuardian.isArtistAlertSubscribed(mRealm, "ART09");
        });
    }

    @Test
    public void aReviewSentFromTheRatingsListShowsInIt() {
        EventDetailsActivity page = open("E3001");
        page.findViewById(R.id.rateEventButton).performClick();
        RatingsListActivity list = start(Robolectric.buildActivity(RatingsListActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        LocalBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows).getChildAt(0).findViewById(R.id.rateEventButton).performClick();

        ShadowActivity.IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        WriteRatingActivity form = start(Robolectric.buildActivity(WriteRatingActivity.class, write.intent));
        String review = "Review " + System.nanoTime() + ": une danse vive et précise, des lumières superbes, une salle conquise.";
        ((TextView) form.findViewById(R.id.commentField)).setText(review);
        shadowOf(form).clickMenuItem(R.id.action_validate);
        LocalBackend.idleUntil(form::isFinishing);

        shadowOf(list).receiveResult(write.intent, shadowOf(form).getResultCode(), null);
        LocalBackend.idleUntil(() -> texts(layout(rows)).contains(review));
    }

    /** Opens the page for the event and waits until the backend's event is shown. */
    private EventDetailsActivity open(String eventId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailsActivity.class);
        intent.putExtra(EventDetailsActivity.INTENT_EVENT_ID, eventId);
        EventDetailsActivity page = start(Robolectric.buildActivity(EventDetailsActivity.class, intent));
        TextView name = page.findViewById(R.id.eventName);
        LocalBackend.idleUntil(() -> name.getText().length() > 0);
        return page;
    }

    private static RecyclerView layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /** Every text the view shows, its children's included. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private <T extends Activity> T start(ActivityController<T> screen) {
        mScreens.add(screen);
        T activity = screen.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
