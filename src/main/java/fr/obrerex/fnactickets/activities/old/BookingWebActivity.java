/*
 * Runs the ticket booking flow in a web view supplied by the base class. It picks the start URL
 * from the intent extras, sends the user's token as a header when someone is signed in, and checks
 * each URL the page loads. A Realm is opened in onCreate and closed in onDestroy, and the URL
 * lookup uses it in between. The URL check also logs a booking success or failure when the
 * checkout's end or error page appears. A password-recovery URL is sent to the native password
 * screen instead.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.eulerian.android.sdk.EAnalytics;

import fr.obrerex.common.activities.AbstractWebViewActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import io.realm.Realm;

import java.util.Locale;
import java.util.Map;

public class BookingWebActivity extends AbstractWebViewActivity {

    /**
     * Only the presence of this extra is checked; its value is never read here.
     */
    public final static String EXTRA_BASKET = "EXTRA_BASKET";

    public final static String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    private static final String TAG = BookingWebActivity.class.getName();

    /**
     * Any URL that contains this text is handled by onAppRedirectionUrlReceived instead of the web
     * page.
     */
    private static final String RETRIEVE_PASSWORD_WEB_METHOD = "retrouverMotDePasse.do";

    /**
     * Matched as a substring of the lowercased URL in isAllowedUrl, as is FAILURE_PAGE_NAME.
     */
    private static final CharSequence SUCCESS_PAGE_NAME = "fin.do";

    private static final CharSequence FAILURE_PAGE_NAME = "erreur.do";

    /**
     * One map is reused across calls; the token entry is overwritten while a user is authenticated
     * and is not removed when nobody is.
     */
    private final Map<String, String> mCustomHeaders = new ArrayMap<String, String>();

    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The Realm is opened before super.onCreate so it is already set if the base class asks
        // for the URL during creation, since getWebViewBaseUrl queries it.
        mRealm = RealmGuardian.getRealm();

        super.onCreate(savedInstanceState);

        // Clears cookies left by earlier web sessions so each booking starts without them.
        CookieManager.getInstance().removeAllCookie();

        Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the Realm obtained in onCreate, so no Realm query may run after this.
        mRealm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.old_reservation_web_view, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The close item ends the activity and returns true to consume the event.
        if (item.getItemId() == R.id.close_webview) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getWebViewBaseUrl() {

        // Example: event id "123" whose event has one session leads to the availability page; no
        // id but a basket extra leads to the cart; neither extra ends the activity.
        String eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);

        if (eventId != null || getIntent().hasExtra(EXTRA_BASKET)) {

            String url;

            RealmEvent event = RealmGuardian.getEventById(mRealm, eventId);

            // Without an event id the basket extra opens the cart page, as CartWebFragment does.
            // A valid event with exactly one session goes straight to the availability page.
            // Otherwise the event page is shown so the user can pick a session.
            if (eventId == null) {

                url = "https://mobileapp.tickets.example/place-spectacle/ticket-evenement/cart-lt.htm";
            } else if (event == null || !event.isValid() || !event.hasOnlyOneSession()) {

                // Locale.FRANCE fixes the formatting, and the analytics SDK's EUIDL is appended as
                // a query parameter.
                url = String.format(Locale.FRANCE,
                        "https://tickets-mobile.example/place-spectacle/manifestation/-%s.htm?_lang=fr-GB&_v=mobile&ea-euidl-bypass=%s",
                        eventId, EAnalytics.getEuidl());
            } else {

                url = String.format(Locale.FRANCE,
                        "https://tickets-mobile.example/processreservation/disponibilite.do?typeDisponibilite=0&code=%s&seanceChoisie=_&_v=mobile&ea-euidl-bypass=%s",
                        eventId, EAnalytics.getEuidl());
            }
            Log.i(TAG, "Booking web view URL: " + url);

            return url;
        }
        // With neither extra there is nothing to load, so the activity closes and null is
        // returned.
        finish();
        return null;
    }

    @Override
    protected Map<String, String> getAdditionalHeaders() {

        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {

            mCustomHeaders.put("TLUserToken", DataContainer.INSTANCE.getAuthenticationToken());

            return mCustomHeaders;
        }

        // No authenticated user means no extra headers are sent.
        return null;
    }

    @Override
    protected boolean isAllowedUrl(String url) {

        boolean contains = false;

        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            contains = url.startsWith("http");

            // Tracking happens as a side effect of the check, so every call with a matching URL
            // logs again.
            if (url.contains(SUCCESS_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_success");
                Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(true));
            } else if (url.contains(FAILURE_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_error");
                Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(false));
            }
        }

        return contains;
    }

    @Override
    protected boolean isAppRedirectionUrl(String url) {
        // Unlike isAllowedUrl, this match is case-sensitive.
        return url.contains(RETRIEVE_PASSWORD_WEB_METHOD);
    }

    @Override
    protected void onAppRedirectionUrlReceived() {
        // Opens the password screen on top; this activity is not finished.
        startActivity(new Intent(this, PasswordForgottenActivity.class));
    }
}
