/*
 * Shows one ticketed event, chosen by an id from the launching intent, by reading it from a Realm
 * database and rebinding the screen each time that Realm reports a change. onCreate binds any
 * event already stored, then sends one batched request for the event details and ratings, passing
 * mRealm to the network layer. bindEvent always runs the same update methods in a fixed order and
 * then starts the enter transition that onCreate postponed. Toggling a favorite changes
 * DataContainer first. For a logged-in user it also sends an update plus a favorites reload, whose
 * reply replaces the stored favorites configuration. Actions that need a user start a login with a
 * request code, and onActivityResult maps that code back to the same click handler.
 */
package fr.obrerex.fnactickets.activities.old;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.IntentUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.ForegroundImageView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.models.ImageInfo;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetFavoritesMethodResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventPrice;
import fr.obrerex.fnactickets.models.realm.RealmRating;
import fr.obrerex.fnactickets.network.NetworkManager;
import fr.obrerex.fnactickets.views.CountdownView;
import fr.obrerex.fnactickets.views.old.EventImagesPager;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Listens to its own Realm instance: the listener is added in onCreate and removed in onDestroy
 * just before the instance is closed, so the two calls must stay paired on the same mRealm.
 */
public class EventDetailsActivity extends BaseActivity implements RealmChangeListener<Realm> {

    /**
     * Extra key for the event id. It is required, since onCreate finishes at once without it. The
     * same key passes the id on to RatingsListActivity and BookingWebActivity.
     */
    public static final String INTENT_EVENT_ID = "EXTRA_EVENT_ID";
    /**
     * Read only in onBookClick, where it is handed to analytics; it may be absent, in which case
     * the value passed is null.
     */
    public static final String INTENT_EVENT_ORIGIN = "INTENT_EVENT_ORIGIN";
    private static final String SELLING_POINTS_URL = "http://www.tickets.example/listePointVenteEdito.do";
    /**
     * Login request codes: on RESULT_OK, onActivityResult runs the click handler that matches the
     * code, so each code must stay distinct from the others and from REQUEST_RATING.
     */
    private static final int REQUEST_LOG_USER_NOTIFICATIONS = 304;
    private static final int REQUEST_LOG_USER_RATE = 303;
    private static final int REQUEST_LOG_USER_FAVORITE = 305;
    private static final int REQUEST_RATING = 310;
    /**
     * onDescriptionClick treats a maxLines equal to this value as collapsed, and any other value
     * as expanded.
     */
    public static final int DEFAULT_DESCRIPTION_MAX_LINES = 4;
    private static final String INSURANCE_URL = "https://www.tickets.example/editorial.do?page=detailAssurance";
    private static final String ETICKET_URL = "http://www.tickets.example/editorial.do?page=comment_marche_print_at_home";
    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.favoriteButton)
    ForegroundImageView mFavoriteButton;
    @BindView(R.id.eventImagesPager)
    EventImagesPager mEventImagesPager;
    @BindView(R.id.eventNameDescription)
    TextView mEventNameDescription;
    @BindView(R.id.eventName)
    TextView mEventName;
    @BindView(R.id.eventSubtitle)
    TextView mEventSubtitle;
    @BindView(R.id.eventPrice)
    TextView mEventPrice;
    @BindView(R.id.eventPlace)
    TextView mEventPlace;
    @BindView(R.id.eventDate)
    TextView mEventDate;
    @BindView(R.id.promoLabel)
    TextView mPromoLabel;
    @BindView(R.id.eventPriceLayout)
    View mEventPriceLayout;
    @BindView(R.id.eventDescription)
    TextView mEventDescription;
    @BindView(R.id.eventDescriptionMore)
    protected ImageView mEventDescriptionMore;
    @BindView(R.id.addToAlertsButton)
    TextView mAddToAlertsButton;
    @BindView(R.id.bookButton)
    View mBookButton;
    @BindView(R.id.mTicketButton)
    View mTicketButton;
    @BindView(R.id.rateEventButton)
    View mRateEventButton;
    @BindView(R.id.ratedEventlayout)
    View mRatedEventLayout;
    @BindView(R.id.ratingsCount)
    TextView mRatingsCount;
    @BindView(R.id.ratingBar)
    RatingView mRatingBar;
    @BindView(R.id.navigationMap)
    GlideImageView mNavigationMap;
    @BindView(R.id.navigationButton)
    TextView mNavigationButton;
    @BindView(R.id.notAvailableLabel)
    TextView mNotAvailableLabel;
    @BindView(R.id.countdownView)
    CountdownView mCountdownView;
    @BindView(R.id.layoutRoot)
    ViewGroup mLayoutRoot;
    @BindView(R.id.eticketHint)
    TextView mEticketHint;
    @BindView(R.id.eTicketButton)
    View mETicketButton;
    @BindView(R.id.insuranceHint)
    TextView mInsuranceHint;
    @BindView(R.id.withdrawHint)
    TextView mWithdrawHint;
    /**
     * Handles the reply to the batch built in setAsFavorite, which holds an add-or-remove call
     * followed by a favorites reload.
     */
    ITaskCallback<TickLiveResponse> mFavoritesUpdateCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse tickResponse) {
            boolean isSuccess = true;
            String errorMessage = null;
            GetFavoritesMethodResponse result = null;
            // Scans every sub-response. A failed add-or-remove call marks the whole update as
            // failed and keeps only the first error message found; the favorites-list call
            // supplies the result.
            for (TickLiveCallResponse singleResponse : tickResponse.getResponses()) {
                TickLiveMethod method = TickLiveMethod.parseMethodId(singleResponse.getId());

                if (TickLiveMethod.ADD_OR_REMOVE_FAVORITE.equals(method) && !singleResponse.isSuccess()) {
                    isSuccess = false;
                    if (errorMessage == null && singleResponse.hasErrorMessage()) {
                        errorMessage = singleResponse.getErrorMessage();
                    }
                } else if (TickLiveMethod.GET_USER_FAVORITES.equals(method)) {
                    result = (GetFavoritesMethodResponse) singleResponse.getResult();
                }
            }

            // The stored configuration is replaced only when the update succeeded and a favorites
            // list came back. Otherwise the local change made in setAsFavorite stays in
            // DataContainer, and only a warning is logged.
            if (isSuccess && result != null) {
                FavoritesConfiguration favoritesConfiguration = new FavoritesConfiguration(result.getFavoritesIds());
                DataContainer.INSTANCE.setFavoritesConfiguration(favoritesConfiguration);
            } else {
                Log.w("TICKETS", "Cannot save the new favorite state for the event " + mSelectedEventId +
                        (errorMessage != null ? ". Error: " + errorMessage : ""));
            }
        }

        @Override
        public void onFailure(Throwable t) {
            Log.w("TICKETS", "Cannot save the new favorite state for the event " + mSelectedEventId, t);
        }

        @Override
        public void onAuthenticationError() {
            // onAuthenticatedAgain below resends the favorite state that was asked for.
            onAuthenticationTokenExpired(mRealm);
        }
    };
    ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            // Only stops the spinner; the event is drawn through onChange when the Realm changes,
            // not here.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(Throwable t) {
            mSwipeRefreshLayout.setRefreshing(false);
            // With no event found in Realm there is nothing to show, so the screen reports a
            // network error and closes. When an event is already bound, a failure leaves its data
            // on screen.
            if (mSelectedEvent == null) {
                UiUtils.toast(EventDetailsActivity.this, R.string.manifestation_network_error);
                finish();
            }
        }

        // An authentication error ends the details load as a failure does.
        @Override
        public void onAuthenticationError() {
            onFailure(null);
        }
    };
    /**
     * Id from the intent. It is fixed for the life of the activity and used to query Realm again
     * on each change.
     */
    private String mSelectedEventId;
    /**
     * Re-read on every Realm change. It can be null when the event has not been stored yet.
     */
    private RealmEvent mSelectedEvent;
    /**
     * Opened in onCreate and closed in onDestroy; every Realm query and network write in this
     * class uses this instance.
     */
    private Realm mRealm;
    /** The favorite state of the last update sent, sent again after a re-login. */
    private boolean mRequestedFavorite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_details;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // These flags let the layout extend under the status bar, which is made transparent below
        // on Lollipop and later.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);

        AnalyticsFacade.INSTANCE.eventDetailsDisplayed();

        // The Realm is opened and the listener added before the intent check, so an activity that
        // finishes early still has a matching remove and close in onDestroy.
        mRealm = RealmGuardian.getRealm();
        mRealm.addChangeListener(this);

        if (!getIntent().hasExtra(INTENT_EVENT_ID)) {
            finish();
            return;
        }

        // The enter transition waits until bindEvent has filled the views; it is only started
        // there.
        supportPostponeEnterTransition();

        mSelectedEventId = getIntent().getStringExtra(INTENT_EVENT_ID);
        mSelectedEvent = RealmGuardian.getEventById(mRealm, mSelectedEventId);

        setSupportActionBar(mToolbar);

        if (isLollipop()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initActionBar();
        setActionBarTitle("");

        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        // A stored event is shown at once, and the network refresh below then updates it.
        if (mSelectedEvent != null && mSelectedEvent.isValid()) {
            RealmGuardian.updateEventLastAccessTimestamp(mRealm, mSelectedEventId);
            bindEvent();
        }

        RealmGuardian.updateEventLastAccessTimestamp(mRealm, mSelectedEventId);
        // Always refreshes from the network, even when a stored event was bound; this also turns
        // the spinner on.
        loadEventDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. The alert request has no callback, so nothing on
        // this screen waits for it.
        updateAlerts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mRealm.removeChangeListener(this);
        mRealm.close();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login does nothing, so the user stays on the screen without the action
        // running.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOG_USER_RATE) {
                // The rating block is refreshed before the ratings flow opens again with the user
                // now logged in.
                updateRatingUi();
                onRateEventClick();

            } else if (requestCode == REQUEST_LOG_USER_NOTIFICATIONS) {
                onNotificationsClick();

            } else if (requestCode == REQUEST_LOG_USER_FAVORITE) {
                onFavoriteClick();
            }
        }
    }

    @Override
    public void onChange(final Realm element) {
        // The event is queried again instead of reusing the old object, because that object may be
        // null or no longer valid after a change. A missing or invalid event leaves the screen as
        // it was.
        mSelectedEvent = RealmGuardian.getEventById(mRealm, mSelectedEventId);
        if (mSelectedEvent != null && mSelectedEvent.isValid()) {
            bindEvent();
        }
    }

    @Override
    protected void onAuthenticatedAgain() {
        // After re-authentication, the favorite state the user asked for is sent again and shown.
        setAsFavorite(mRequestedFavorite);
        // Passing false refreshes only the favorite button and leaves the image pager alone.
        updateHeaderUi(false);
    }

    private void bindEvent() {
        // Images are reloaded only here, on a full bind; favorite toggles pass false.
        updateHeaderUi(true);
        updateEventDetailsUi();
        updateMapUi();
        updateRatingUi();
        displayInfoHints();
        // Called last so that the transition animates views that are already filled. Later binds
        // call it again after each Realm change.
        supportStartPostponedEnterTransition();
    }

    private void displayInfoHints() {
        // The e-ticket hint is shown only for e-ticket events; the insurance and withdrawal hints
        // below are always filled.
        if (mSelectedEvent != null && mSelectedEvent.isETicket()) {
            // Each hint is built the same way: a bold title, a line break, then the description,
            // all parsed as HTML.
            mEticketHint.setText(Html.fromHtml(
                    String.format(
                            Locale.US,
                            "<b>%s</b><br/>%s",
                            getString(R.string.manifestation_eticket_info_title),
                            getString(R.string.manifestation_eticket_info_description)
                    )
            ));
            mEticketHint.setVisibility(View.VISIBLE);
        } else {
            mEticketHint.setVisibility(View.GONE);
        }

        mInsuranceHint.setText(Html.fromHtml(
                String.format(
                        Locale.US,
                        "<b>%s</b><br/>%s",
                        getString(R.string.manifestation_insurance_info_title),
                        getString(R.string.manifestation_insurance_info_description)
                )
        ));

        mWithdrawHint.setText(Html.fromHtml(
                String.format(
                        Locale.US,
                        "<b>%s</b><br/>%s",
                        getString(R.string.manifestation_withdraw_info_title),
                        getString(R.string.manifestation_withdraw_info_description)
                )
        ));
    }

    private void updateHeaderUi(boolean updateImages) {
        if (updateImages) {
            // The pager gets a list of exactly one image, the event's image URL.
            mEventImagesPager.bind(Collections.singletonList(new ImageInfo(mSelectedEvent.getImageUrl(), null)));
        }
        if (mSelectedEvent != null && mSelectedEvent.isValid()) {
            // The checked state comes from DataContainer's favorites, not from the event record.
            mFavoriteButton.setChecked(DataContainer.INSTANCE.isFavorite(mSelectedEventId));
        }
    }

    private void updateEventDetailsUi() {
        mEventName.setText(mSelectedEvent.getName());

        // A null or empty subtitle hides the view completely, so it takes no space in the layout.
        if (StringUtils.isNullOrEmpty(mSelectedEvent.getSubtitle())) {
            mEventSubtitle.setVisibility(View.GONE);
        } else {
            mEventSubtitle.setVisibility(View.VISIBLE);
            mEventSubtitle.setText(mSelectedEvent.getSubtitle());
        }
        mEventDate.setText(mSelectedEvent.getFormattedDate());
        mEventNameDescription.setText(mSelectedEvent.getName());

        mAddToAlertsButton.setText(getString(R.string.manifestation_add_to_alerts, mSelectedEvent.getName()));

        // No price text hides the whole price block. The promo branch below can still override the
        // text, color and background of that block.
        if (!StringUtils.isNullOrEmpty(mSelectedEvent.getPrice(getApplicationContext()))) {
            mEventPriceLayout.setVisibility(View.VISIBLE);
            mEventPrice.setText(Html.fromHtml(mSelectedEvent.getPrice(getApplicationContext())));

        } else {
            mEventPriceLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(mSelectedEvent.getDescription())) {
            mEventDescription.setText(Html.fromHtml(mSelectedEvent.getDescription()));

            // The line count is only known after layout, so the check runs in a one-shot pre-draw
            // listener that removes itself. Returning true lets the frame draw. Each bind adds a
            // new listener.
            mEventDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The expand arrow is shown only when the text has more lines than the current
                    // limit, for example 7 lines against a limit of 4.
                    if (mEventDescription.getLineCount() > mEventDescription.getMaxLines()) {
                        mEventDescriptionMore.setVisibility(View.VISIBLE);

                    } else {
                        mEventDescriptionMore.setVisibility(View.GONE);
                    }

                    mEventDescription.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            });
        }

        final boolean isFnacFlavor = isFnacFlavor();
        // The promo price is chosen according to the isFnacFlavor flag. When one exists, it
        // replaces the price text and sets the label, its colors and the tinted price background.
        final RealmEventPrice promoPrice = mSelectedEvent.getEventPrice(isFnacFlavor);
        if (promoPrice != null) {
            mPromoLabel.setVisibility(View.VISIBLE);
            if (promoPrice.getPrice() != null) {
                mEventPrice.setText(Html.fromHtml(promoPrice.getPrice()));
            }

            // The four resolvers below switch on the same price id. For the id marked flash, the
            // label is the flash string, the background is price_red, the label text is white and
            // the price text is price_red.
            final int promoLabelId = getPromoLabel(promoPrice, isFnacFlavor);
            final int promoBackgroundColor = getResources().getColor(getPromoBackgroundColor(promoPrice, isFnacFlavor));
            final int promoTextColor = getResources().getColor(getPromoTextColor(promoPrice, isFnacFlavor));
            final int priceTextColor = getResources().getColor(getPriceTextColor(promoPrice, isFnacFlavor));

            // A label of -1 clears the text, but the label view stays visible with only its
            // background color.
            if (promoLabelId > 0) {
                mPromoLabel.setText(promoLabelId);
            } else {
                mPromoLabel.setText(null);
            }
            mPromoLabel.setBackgroundColor(promoBackgroundColor);
            mEventPrice.setTextColor(priceTextColor);
            mPromoLabel.setTextColor(promoTextColor);

            // mutate() gives this view its own copy of the drawable, so the tint does not spread
            // to other users of price_square.
            final Drawable priceBackground = getResources().getDrawable(R.drawable.price_square).mutate();
            DrawableCompat.setTintList(priceBackground, ColorStateList.valueOf(promoBackgroundColor));
            mEventPriceLayout.setBackground(priceBackground);

        } else {
            mPromoLabel.setVisibility(View.GONE);
        }

        if (mSelectedEvent.isMTicket()) {
            mTicketButton.setVisibility(View.VISIBLE);
        } else {
            mTicketButton.setVisibility(View.GONE);
        }

        if (mSelectedEvent.isETicket()) {
            mETicketButton.setVisibility(View.VISIBLE);
        } else {
            mETicketButton.setVisibility(View.GONE);
        }

        // The book button is shown and the countdown hidden before the state switch, so values
        // from an earlier bind do not linger; setBookable then sets the final visibility.
        mBookButton.setVisibility(View.VISIBLE);
        mCountdownView.setVisibility(View.GONE);

        // Every known state except bookable hides the book button. An unlisted state leaves the
        // button visible and the unavailable label as it was.
        switch (mSelectedEvent.getState()) {

            case RealmEvent.STATE_RESCHEDULED:
                // If the reschedule text is null or empty, setBookable hides both the button and
                // the label.
                setBookable(false, mSelectedEvent.getRescheduleText());
                break;

            case RealmEvent.STATE_CURRENTLY_UNAVAILABLE:
                setBookable(false, getString(R.string.manifestation_state_currently_unavailable));
                break;

            case RealmEvent.STATE_END:
                setBookable(false, getString(R.string.manifestation_state_end));
                break;

            case RealmEvent.STATE_UNAVAILABLE_IN_OUR_NETWORK:
                setBookable(false, getString(R.string.manifestation_state_unavailable_network));
                break;

            case RealmEvent.STATE_CANCELLED:
                setBookable(false, getString(R.string.manifestation_state_canceled));
                break;

            case RealmEvent.STATE_FULL:
                setBookable(false, getString(R.string.manifestation_state_full));
                break;

            case RealmEvent.STATE_NOT_BOOKABLE_YET:
                // Uses the event's own start-of-sale text and falls back to a generic message when
                // that text is null or empty.
                final String startOfSaleText = mSelectedEvent.getStartOfSaleText();
                setBookable(false,
                        StringUtils.isNullOrEmpty(startOfSaleText)
                                ? getString(R.string.manifestation_state_start_sale_soon)
                                : startOfSaleText
                );

                // The countdown is shown only while the opening time is still ahead. For example,
                // an opening time ten minutes from now shows it; one already passed hides it.
                if (System.currentTimeMillis() < mSelectedEvent.getCountdownOpeningTime()) {
                    mCountdownView.setVisibility(View.VISIBLE);
                    mCountdownView.bind(mSelectedEvent, this);
                    mCountdownView.hideEventInformation();

                } else {
                    mCountdownView.setVisibility(View.GONE);
                }
                break;

            case RealmEvent.STATE_BOOKABLE:
                setBookable(true, null);
                break;

            case RealmEvent.STATE_NO_BOOKING:
                setBookable(false, getString(R.string.manifestation_state_no_booking));
                break;

            case RealmEvent.STATE_UNKNOWN:
                setBookable(false, getString(R.string.manifestation_state_not_available));
                break;

            default:
                break;
        }
    }

    /**
     * The label appears only when booking is unavailable and a text is given. For example, (false,
     * "Full") shows the label and hides the button, (true, null) shows only the button, and
     * (false, "") hides both.
     */
    private void setBookable(final boolean available, final String text) {
        final boolean display = !available && !StringUtils.isNullOrEmpty(text);

        mNotAvailableLabel.setVisibility(display ? View.VISIBLE : View.GONE);
        mBookButton.setVisibility(available ? View.VISIBLE : View.GONE);

        // A null or empty text leaves the previous label text in place; it stays hidden because
        // display is false.
        if (!StringUtils.isNullOrEmpty(text)) {
            mNotAvailableLabel.setText(text);
        }
    }

    // Returns -1 when no label is shown
    @StringRes
    private int getPromoLabel(final RealmEventPrice promoPrice, final boolean isFnacFlavor) {
        // The member label exists only when isFnacFlavor is true. The child and student labels
        // exist only when it is false. Ids that are not listed get no label.
        switch (promoPrice.getId()) {
            case "2165588843426530751":     // flash
                return R.string.manifestation_type_flash;

            case "796925006161402399":      // membre
                return isFnacFlavor ? R.string.manifestation_type_member : -1;

            case "1084234086811209489":     // promo
                return R.string.manifestation_type_promo;

            case "2357708339777712074":     // enfant
                return isFnacFlavor ? -1 : R.string.manifestation_type_child;

            case "1910344769602817494":     // etudiant
                return isFnacFlavor ? -1 : R.string.manifestation_type_student;

            default:
                return -1;
        }
    }

    @ColorRes
    private int getPromoBackgroundColor(final RealmEventPrice promoPrice, final boolean isFnacFlavor) {
        // For the member id, the background is subscribers_price_color when isFnacFlavor is true
        // and default_price_color otherwise. The student and child ids get price_red only when the
        // flag is false.
        switch (promoPrice.getId()) {
            case "2165588843426530751":     // flash
            case "1084234086811209489":     // promo
                return R.color.price_red;

            case "796925006161402399":      // membre
                return isFnacFlavor ? R.color.subscribers_price_color : R.color.default_price_color;

            case "1910344769602817494":     // etudiant
            case "2357708339777712074":     // enfant
                return isFnacFlavor ? R.color.default_price_color : R.color.price_red;

            default:
                return R.color.default_price_color;
        }
    }

    @ColorRes
    private int getPriceTextColor(final RealmEventPrice promoPrice, final boolean isFnacFlavor) {
        // Member and unlisted ids keep the default price color. Flash and promo are always red,
        // and student and child are red only when isFnacFlavor is false.
        switch (promoPrice.getId()) {
            case "2165588843426530751":     // flash
            case "1084234086811209489":     // promo
                return R.color.price_red;

            case "1910344769602817494":     // etudiant
            case "2357708339777712074":     // enfant
                return isFnacFlavor ? R.color.default_price_color : R.color.price_red;

            case "796925006161402399":      // membre
            default:
                return R.color.default_price_color;
        }
    }

    @ColorRes
    private int getPromoTextColor(final RealmEventPrice promoPrice, final boolean isFnacFlavor) {
        // Label text is white only on the red backgrounds above: flash, promo, and student or
        // child when isFnacFlavor is false. Every other case uses default_price_color.
        switch (promoPrice.getId()) {
            case "796925006161402399":      // membre
                return R.color.default_price_color;

            case "2165588843426530751":     // flash
            case "1084234086811209489":     // promo
                return R.color.white;

            case "2357708339777712074":     // enfant
            case "1910344769602817494":     // etudiant
                return isFnacFlavor ? R.color.default_price_color : R.color.white;

            default:
                return R.color.default_price_color;
        }
    }
    private void updateRatingUi() {
        if (mSelectedEvent != null) {
            // Whether any rating exists decides between the rate button and the rating summary.
            final List<RealmRating> ratings = RealmGuardian.getRatingsForEvent(mRealm, mSelectedEventId);

            if (ratings.isEmpty()) {
                mRateEventButton.setVisibility(View.VISIBLE);
                mRatedEventLayout.setVisibility(View.GONE);
            } else {
                mRateEventButton.setVisibility(View.GONE);
                mRatedEventLayout.setVisibility(View.VISIBLE);

                // The event stores its rating as a string, parsed here; a null rating shows as 0.
                mRatingBar.setRating(mSelectedEvent.getRating() == null ? 0 : Float.parseFloat(mSelectedEvent.getRating()));

                // Counts above 25 show a fixed string. For example, 30 ratings show that string,
                // while 25 ratings show the count 25.
                if (ratings.size() > 25) {
                    mRatingsCount.setText(R.string.review_ratings_max_count);
                } else {
                    mRatingsCount.setText(getString(R.string.review_ratings_count, ratings.size()));
                }
            }
        }
    }

    private void updateMapUi() {
        // Latitude and longitude both exactly 0 mean the event has no location, so the map and the
        // address button are hidden. Their content is still set below.
        if (mSelectedEvent.getLatitude() == 0 && mSelectedEvent.getLongitude() == 0) {
            mNavigationButton.setVisibility(View.GONE);
            mNavigationMap.setVisibility(View.GONE);
        } else {
            mNavigationButton.setVisibility(View.VISIBLE);
            mNavigationMap.setVisibility(View.VISIBLE);
        }

        mNavigationButton.setText(String.format(Locale.US, "%s\n%s\n%s %s",
                mSelectedEvent.getVenue(), mSelectedEvent.getVenueAddress(),
                mSelectedEvent.getZipCode(), mSelectedEvent.getCity()));

        // The map image URL comes from the event, built with a suffix taken from resources.
        final String addressMapUrl = mSelectedEvent.getAddressMapUrl(getString(R.string.cms_map_suffix));

        // The placeholder uses CENTER_INSIDE while the loaded map uses CENTER_CROP.
        mNavigationMap.loadImage(addressMapUrl, ImageView.ScaleType.CENTER_CROP, R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);

        mEventPlace.setText(mSelectedEvent.getVenue());
    }

    @OnClick(R.id.favoriteButton)
    void onFavoriteClick() {
        AnalyticsFacade.INSTANCE.onEventFavoriteClick();

        // The new state is the opposite of what the button shows now, not a value read from
        // DataContainer.
        setAsFavorite(!mFavoriteButton.isChecked());

        updateHeaderUi(false);
    }

    @OnClick({
            R.id.notificationsButton,
            R.id.addToAlertsButton
    })
    void onNotificationsClick() {
        AnalyticsFacade.INSTANCE.onEventAddToAlertClick();
        // Alerts need a logged-in user. Otherwise a login starts, and onActivityResult calls this
        // handler again when it succeeds.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            startActivity(EventAlertActivity.createIntent(this, mRealm, mSelectedEvent));
        } else {
            startLoginActivity(REQUEST_LOG_USER_NOTIFICATIONS);
        }
    }

    @OnClick(R.id.shareButton)
    void onShareClick() {
        AnalyticsFacade.INSTANCE.onEventShareClick();

        // Sharing does nothing when no event is loaded or the event has no share URL.
        if (mSelectedEvent != null) {
            final String shareUrl = mSelectedEvent.getShareUrl();
            if (!StringUtils.isNullOrEmpty(shareUrl)) {
                IntentUtils.shareText(this, shareUrl, mSelectedEvent.getName());
            }
        }
    }

    @OnClick({
            R.id.rateEventButton,
            R.id.rateEventLayout
    })
    void onRateEventClick() {
        AnalyticsFacade.INSTANCE.onEventRateClick();
        // Rating needs a logged-in user. After a successful login, onActivityResult refreshes the
        // rating block and runs this handler again.
        if (!DataContainer.INSTANCE.hasAuthenticatedUser()) {
            startLoginActivity(REQUEST_LOG_USER_RATE);

        } else {
            final Intent intent = new Intent(this, RatingsListActivity.class);
            intent.putExtra(INTENT_EVENT_ID, mSelectedEventId);

            startActivityForResult(intent, REQUEST_RATING);
        }
    }

    @OnClick({
            R.id.navigationButton,
            R.id.navigationMap
    })
    void onNavigationClick() {
        AnalyticsFacade.INSTANCE.onEventItineraryClick();

        final double eventLatitude = mSelectedEvent.getLatitude();
        final double eventLongitude = mSelectedEvent.getLongitude();

        // Builds a geo URI from the coordinates. For example, 48.85 and 2.35 give geo:48.85,2.35.
        final Uri mapIntentUri = Uri.parse(String.format(Locale.US, "geo:%s,%s", eventLatitude, eventLongitude));
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapIntentUri);
        // The intent starts only if some installed app can handle it; otherwise the click does
        // nothing.
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    @OnClick(R.id.eventDescriptionLayout)
    void onDescriptionClick() {
        final boolean isExpand = mEventDescription.getMaxLines() == DEFAULT_DESCRIPTION_MAX_LINES;

        // 1000 lines works as "no limit" when expanded. The arrow turns 180 degrees when expanded
        // and back to 0 when collapsed.
        final int maxLines = isExpand ? 1000 : DEFAULT_DESCRIPTION_MAX_LINES;
        final int descriptionMoreRotation = isExpand ? 180 : 0;

        // The animator changes the TextView's maxLines property step by step over 650 ms, the same
        // time as the arrow rotation.
        final ObjectAnimator descriptionMoreAnimator = ObjectAnimator.ofInt(mEventDescription, "maxLines", maxLines);
        descriptionMoreAnimator.setDuration(650);
        descriptionMoreAnimator.start();

        mEventDescriptionMore.animate()
                .rotation(descriptionMoreRotation)
                .setDuration(650)
                .start();
    }

    @OnClick({
            R.id.bookButton,
    })
    void onBookClick() {
        // Booking needs a network connection; offline, only a toast is shown and analytics is not
        // called.
        if (ConnectivityChecker.isConnected(this)) {
            AnalyticsFacade.INSTANCE.onEventBookClick(getIntent().getStringExtra(INTENT_EVENT_ORIGIN));

            final Intent intent = new Intent(this, BookingWebActivity.class);
            intent.putExtra(INTENT_EVENT_ID, mSelectedEventId);

            startActivity(intent);

        } else {
            UiUtils.toast(this, R.string.common_network_required);
        }
    }

    @OnClick(R.id.eticketHint)
    void onETicketHintClick() {
        IntentUtils.sendViewIntent(this, ETICKET_URL);
    }

    @OnClick(R.id.insuranceHint)
    void onInsuranceHintClick() {
        IntentUtils.sendViewIntent(this, INSURANCE_URL);
    }

    @OnClick(R.id.withdrawHint)
    void onWithdrawHintClick() {
        IntentUtils.sendViewIntent(this, SELLING_POINTS_URL);
    }

    private void loadEventDetails() {
        // The spinner stays on until mWsCallback stops it, whether the request succeeds or fails.
        mSwipeRefreshLayout.setRefreshing(true);

        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        // Details and ratings go into one batch, which runs with mRealm and reports to
        // mWsCallback.
        NetworkManager.INSTANCE.addEventDetailsCall(request, mSelectedEventId);
        NetworkManager.INSTANCE.addEventRatingsCall(request, mSelectedEventId);

        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
    }

    private void updateAlerts() {
        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();

        NetworkManager.INSTANCE.addTickAndLiveArtistAlertCall(request);
        NetworkManager.INSTANCE.addTickAndLiveVenueAlertCall(request);

        // A null callback means this screen does nothing with the result or a failure.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, null);
    }

    private void setAsFavorite(final boolean isFavorite) {
        // The local favorite state changes first, so the button updates at once whether or not a
        // user is logged in.
        if (isFavorite) {
            DataContainer.INSTANCE.addFavorite(mSelectedEventId);
        } else {
            DataContainer.INSTANCE.removeFavorite(mSelectedEventId);
        }

        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            // Kept so that onAuthenticatedAgain can send the same state again after an expired
            // login.
            mRequestedFavorite = isFavorite;

            // The update is followed by a favorites reload in the same batch;
            // mFavoritesUpdateCallback uses that reload to replace the stored configuration.
            NetworkManager.INSTANCE.addTickAndLiveUpdateFavoriteCall(request, mSelectedEventId, isFavorite);
            NetworkManager.INSTANCE.addTickAndLiveGetFavoritesCall(request);

            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mFavoritesUpdateCallback);
        }
    }
}
