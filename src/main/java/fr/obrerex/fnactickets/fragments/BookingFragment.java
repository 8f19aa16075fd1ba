package fr.obrerex.fnactickets.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.Tracker;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.TransactionsResponse;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.network.NetworkManager;

import java.math.BigDecimal;
import java.util.Map;

import timber.log.Timber;

/**
 * A Web fragment specialized for book events.
 *
 */
public class BookingFragment extends BaseWebFragment {

    /**
     * Event ID caller argument.
     */
    public static final String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

    /**
     * Event Name caller argument.
     */
    public static final String EXTRA_EVENT_NAME = "EXTRA_EVENT_NAME";

    /**
     * Boolean argument set by getInstance: true when the booking is opened from the cart.
     */
    public final static String EXTRA_BASKET = "EXTRA_BASKET";

    /**
     * Query parameter holding the transaction reference, read from every URL passed to
     * isAllowedUrl.
     */
    private static final String REFTRA_PAGE_PARAMETER = "reftra";

    /**
     * The page names are matched as substrings of the lowercased URL, so they must stay lowercase.
     */
    private static final CharSequence CONFIRMATION_PAGE_NAME = "confirmation.do";
    private static final CharSequence SUCCESS_PAGE_NAME = "fin.do";

    private static final CharSequence FAILURE_PAGE_NAME = "erreur.do";

    /**
     * Unlike the page names, this is matched case-sensitively against the URL as received.
     */
    private static final String RETRIEVE_PASSWORD_WEB_METHOD = "retrouverMotDePasse.do";

    /**
     * Container keeping track of different values to be appended to follow up request headers.
     */
    private final Map<String, String> mCustomHeaders = new ArrayMap<>();
    /**
     * URL requested before asking authentication.
     */
    private String mUrlToLoad = null;
    /**
     * Last URL accepted in this Webview while no authentication was pending.
     */
    private String mLastSavedUrl = null;
    /**
     * Reference of the currently executing transaction.
     */
    private String mTransactionReference;

    private String mEventId;
    private String mEventName;


    /**
     * Invoke BookingFragment.
     *
     * @param eventId   The ID of the target event.
     * @param eventName The name of the event.
     * @param fromCart  True if coming from cart.
     * @return A BookingFragment pre set.
     */
    public static BookingFragment getInstance(String eventId, String eventName, boolean fromCart) {
        BookingFragment fragment = new BookingFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_EVENT_ID, eventId);
        b.putString(EXTRA_EVENT_NAME, eventName);
        b.putBoolean(EXTRA_BASKET, fromCart);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Fragment creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears every cookie held by the process-wide CookieManager, so each booking starts
        // without an earlier web session.
        CookieManager.getInstance().removeAllCookie();
        Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
        mEventId = getArguments().getString(EXTRA_EVENT_ID);
        mEventName = getArguments().getString(EXTRA_EVENT_NAME);

        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("item_category","booking.start");
        analyticsParams.putString("item_id", mEventId);
        analyticsParams.putString("item_name", mEventName);
        Tracker.INSTANCE.logEvent("add_to_cart", analyticsParams);
    }

    /**
     * On resume, load the URL requested before authentication once a user is logged in, else the last saved URL.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The URL kept for after login is loaded once, on the first resume with a logged-in user,
        // and becomes the last saved URL. Otherwise the last saved URL reloads; while a login is
        // pending that is the page shown before the confirmation request.
        if (!TextUtils.isEmpty(mUrlToLoad) && DataContainer.INSTANCE.hasAuthenticatedUser()) {
            String urlToLoad = mUrlToLoad;
            mUrlToLoad = null;
            mLastSavedUrl = urlToLoad;
            loadUrl(urlToLoad);
        } else if (!TextUtils.isEmpty(mLastSavedUrl)) {
            loadUrl(mLastSavedUrl);
        }
    }

    /**
     * Get event ID formatted into the web-view reservation based URL.
     */
    @Override
    protected String getWebViewBaseUrl() {
        String eventId = getArguments().getString(EXTRA_EVENT_ID);
        // The event ID appears twice. For example, ID 123 gives ".../123-res123-lt.htm".
        String url = "https://mobileapp.tickets.example/place-spectacle/ticket-evenement/" + eventId + "-res" + eventId + "-lt.htm";
        Timber.i("Booking web view URL: %s", url);
        return url;
    }

    /**
     * Append customer token to Web view requests.
     *
     * @return the token in the "TLUserToken" key if a person is logged-in, else null.
     */
    @Override
    protected Map<String, String> getAdditionalHeaders() {
        // The same map is reused, so the token is overwritten on each call. Without a logged-in
        // user, null is returned and no header is added.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            mCustomHeaders.put("TLUserToken", DataContainer.INSTANCE.getAuthenticationToken());
            return mCustomHeaders;
        }
        return null;
    }

    /**
     * Filter URLs for booking widget.
     *
     * @param url the requested URL.
     * @return True if URL should be opened in widget, false if it should be opened in navigator.
     */
    @Override
    protected boolean isAllowedUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only the matching uses the lowercased copy. The URL as received is what gets stored
            // and reloaded.
            String lowerUrl = url.toLowerCase();
            // Both http and https pass. Any other scheme is refused.
            boolean allow = lowerUrl.startsWith("http");
            // Runs before the page checks, so a reference seen on any earlier page is kept.
            // Because it comes from the lowercased URL, the stored reference is lowercase.
            saveTransactionRef(lowerUrl);
            if (lowerUrl.contains(CONFIRMATION_PAGE_NAME) && !DataContainer.INSTANCE.hasAuthenticatedUser()) { // confirmation needs a logged-in user: keep the page and show the login screen
                mUrlToLoad = url;
                setContentFragment(LoginFragment.getInstance(true, false));
            } else if (lowerUrl.contains(SUCCESS_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_success");
                Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(true).putItemName(mEventName).putItemId(mEventId));
                // Without a reference, no ticket can be matched, so only the generic success event
                // is logged.
                if (TextUtils.isEmpty(getTransactionReference())) {
                    sendSuccessUnknownTicket();
                }else{
                    // The web view stays hidden and the display blocked until mWsCallback answers.
                    mWebView.setVisibility(View.GONE);
                    TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
                    NetworkManager.INSTANCE.addTransactionsCall(request);
                    setLoading(1);
                    NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
                    getParentActivity().mDisplayBlocked = true;
                }
            } else if (lowerUrl.contains(FAILURE_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_error");
            }
            // While a login is pending, the last saved URL stays frozen on the page before
            // confirmation.
            if (TextUtils.isEmpty(mUrlToLoad)) {
                mLastSavedUrl = url;
            }
            return allow;
        } else {
            return false;
        }
    }

    private void sendSuccessUnknownTicket(){
        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("item_category","booking.success");
        analyticsParams.putString("item_name", mEventName);
        analyticsParams.putString("item_id", mEventId);
        Tracker.INSTANCE.logEvent("add_payment_info", analyticsParams);
    }

    private void saveTransactionRef(String url){
        Uri pageUri = Uri.parse(url);
        String reference = pageUri.getQueryParameter(REFTRA_PAGE_PARAMETER);
        // A missing or empty parameter never overwrites a reference found earlier.
        if(!StringUtils.isNullOrEmpty(reference)){
            setTransactionReference(reference);
        }
    }

    @Override
    protected boolean isAppRedirectionUrl(String url) {
        return url.contains(RETRIEVE_PASSWORD_WEB_METHOD);
    }

    @Override
    protected void onAppRedirectionUrlReceived() {
    }

    private void setTransactionReference(String reference) {
        mTransactionReference = reference;
    }

    private String getTransactionReference() {
        return mTransactionReference;
    }

    private final ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {

        @Override
        public void onSuccess(final TickLiveResponse response) {
            // Cleared before the resumed check, so leaving the screen does not keep the display
            // blocked.
            getParentActivity().mDisplayBlocked = false;
            if (!isResumed()) {
                return;
            }
            // Posted to the main looper, so view changes run on the main thread whichever thread
            // delivers the response.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.getResponse()!=null) {
                    // Undoes the setLoading(1) made when the transactions request was sent.
                    setLoading(-1);
                    for(TickLiveCallResponse responseIte : response.getResponses()) {
                            TickLiveMethod method = TickLiveMethod.parseMethodId(responseIte.getId());
                            if (TickLiveMethod.TRANSACTION.equals(method)) {
                                onTicketsReceived((TransactionsResponse) responseIte.getResult());
                            } else {
                                sendSuccessUnknownTicket();
                            }
                        }
                } else {
                    setLoading(false);
                }
                mWebView.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public void onFailure(Throwable error) {
            getParentActivity().mDisplayBlocked = false;
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            mWebView.setVisibility(View.VISIBLE);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }

        @Override
        public void onAuthenticationError() {
            getParentActivity().mDisplayBlocked = false;
            if (!isResumed()) {
                return;
            }
            setLoading(false);
            mWebView.setVisibility(View.VISIBLE);
            UiUtils.toast(getContext(), R.string.common_network_error);
        }
    };

    /**
     * Logs the purchase details of the ticket whose reference matches. Case is ignored because the
     * saved reference was lowercased. If several tickets match, the last one wins. If none match,
     * only the category and transaction_id are sent.
     */
    private void onTicketsReceived(TransactionsResponse transactions) {
        if(transactions!=null) {
            Bundle analyticsParams = new Bundle();
            analyticsParams.putString("item_category", "booking.success");
            analyticsParams.putString("transaction_id", getTransactionReference());
            for (RealmTicket ticket : transactions) {
                if (ticket.getTransactionReference().equalsIgnoreCase(getTransactionReference())) {
                    analyticsParams.putString("item_name", ticket.getTitle());
                    // The amount uses a decimal comma: "12,50" becomes 12.5.
                    analyticsParams.putDouble("price", new BigDecimal(ticket.getCommandAmount().replaceAll(",", ".")).doubleValue());
                    analyticsParams.putInt("quantity", ticket.getTicketCount());
                    analyticsParams.putString("achievement_id", ticket.getCommandNumber());
                }
            }
            Tracker.INSTANCE.logEvent("add_payment_info", analyticsParams);
        } else {
            sendSuccessUnknownTicket();
        }
    }
}
