package fr.obrerex.fnactickets.fragments;

import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.fnactickets.interfaces.IHomeFragment;
import fr.obrerex.fnactickets.interfaces.IMenuFragment;
import fr.obrerex.fnactickets.models.DataContainer;

import java.util.Collections;
import java.util.Map;

/**
 * A Web fragment specialized for Cart.
 */
public class CartWebFragment extends BaseWebFragment implements IHomeFragment, IMenuFragment {

    /**
     * Matched against the lowercased URL, so these names must stay lowercase.
     */
    private static final CharSequence SUCCESS_PAGE_NAME = "fin.do";

    private final static CharSequence FAILURE_PAGE_NAME = "erreur.do";

    private static final String RETRIEVE_PASSWORD_WEB_METHOD = "retrouverMotDePasse.do";

    /**
     * Filter cart URLs.
     *
     * @param url the requested URL.
     * @return True if URL should be opened in widget, false if it should be opened in navigator.
     */
    @Override
    protected boolean isAllowedUrl(String url) {
        boolean allow;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            allow = url.startsWith("http");
            // Unlike BookingFragment, this logs a failed purchase too and sends no event details.
            if (url.contains(SUCCESS_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_success");
                Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(true));
            } else if (url.contains(FAILURE_PAGE_NAME)) {
                AnalyticsFacade.INSTANCE.trackScreenDisplayed("page_booking_error");
                Answers.getInstance().logPurchase(new PurchaseEvent().putSuccess(false));
            }
        } else {
            allow = false;
        }
        return allow;
    }

    @Override
    protected boolean isAppRedirectionUrl(String url) {
        // Case-sensitive, because this receives the URL before any lowercasing.
        return url.contains(RETRIEVE_PASSWORD_WEB_METHOD);
    }

    @Override
    protected String getWebViewBaseUrl() {
        return "https://mobileapp.tickets.example/place-spectacle/ticket-evenement/cart-lt.htm";
    }

    /**
     * Append customer token to Web view requests, as the booking page does.
     *
     * @return the token in the "TLUserToken" key if a person is logged-in, else null.
     */
    @Override
    protected Map<String, String> getAdditionalHeaders() {
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            return Collections.singletonMap("TLUserToken", DataContainer.INSTANCE.getAuthenticationToken());
        }
        return null;
    }

}
