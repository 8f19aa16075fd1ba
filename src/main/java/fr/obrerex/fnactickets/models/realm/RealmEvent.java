/*
 * Stores one event as a Realm object whose fields are mapped from JSON keys through the
 * SerializedName annotations. Accessors turn the raw stored values into display values: relative
 * media paths become absolute URLs, cent amounts become localized price text or doubles,
 * coordinate strings become doubles, and the state code string is narrowed to the EventState
 * constants. Some fields have no SerializedName and are only set locally: the countdown,
 * custom-home, best-seller and valid-id flags, the creation date and the price pictogram list.
 * Price pictogram selection needs setListPictos to have been called first; otherwise getEventPrice
 * returns null.
 */
package fr.obrerex.fnactickets.models.realm;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class RealmEvent extends RealmObject implements ITickLiveMethodResponse, MultiAdapter.Item {

    /**
     * Integer state codes that getState accepts from mState; any other parsed value is reported as
     * STATE_UNKNOWN.
     */
    public static final int STATE_UNKNOWN = -1;
    public static final int STATE_NO_BOOKING = 0;
    public static final int STATE_BOOKABLE = 1;
    public static final int STATE_NOT_BOOKABLE_YET = 2;
    public static final int STATE_FULL = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_UNAVAILABLE_IN_OUR_NETWORK = 5;
    public static final int STATE_END = 6;
    public static final int STATE_CURRENTLY_UNAVAILABLE = 7;
    public static final int STATE_RESCHEDULED = 8;
    /**
     * Pictogram ids compared with the mId of each RealmEventPrice in mListPictos; the lookup order
     * in the two price helpers decides which one wins.
     */
    public static final String PRICE_SUBSCRIBERS_PIC_ID = "796925006161402399";
    public static final String PRICE_PROMO_PIC_ID = "1084234086811209489";
    public static final String PRICE_FLASH_PIC_ID = "2165588843426530751";
    public static final String PRICE_STUDENTS_PIC_ID = "1910344769602817494";
    public static final String PRICE_CHILDREN_PIC_ID = "2357708339777712074";
    /**
     * Realm primary key, so two events with the same id map to one stored row; it is also indexed
     * for lookups.
     */
    @Index
    @PrimaryKey
    @SerializedName("codeManifestation")
    private String mId;
    @SerializedName("titre")
    private String mName;
    /**
     * These four flags have no SerializedName, so they are set through their setters; the
     * constructor starts three of them at false and mHasValidEventId defaults to false.
     */
    private boolean mIsCountdown;
    private boolean mIsCustomHome;
    private boolean mIsBestSeller;
    private boolean mHasValidEventId;
    @SerializedName("sousTitre")
    private String mSubtitle;
    @SerializedName("theme")
    private String mType;
    @SerializedName("salle")
    private String mVenue;
    @SerializedName("adresse")
    private String mVenueAddress;
    @SerializedName("dates")
    private String mFormattedDate;
    @SerializedName("accroche")
    private String mSummary;
    @SerializedName("mediaHDUrl")
    private String mMediaUrl;
    @SerializedName("ouvertureTimestamp")
    private long mCountdownOpeningTime;
    /**
     * Price bounds in cents, since getPrice divides by 100; null or 0 is treated as no price.
     */
    @Nullable
    @SerializedName("prixMin")
    private Long mPriceMin;
    @Nullable
    @SerializedName("prixMax")
    private Long mPriceMax;
    /**
     * Kept as a string and parsed on demand by getPriceSearch, which also divides by 100.
     */
    @SerializedName("price")
    private String mPriceSearch;
    @SerializedName("note")
    private String mRating;
    @SerializedName("shareUrl")
    private String mShareUrl;
    /**
     * Coordinates kept as strings: getLatitude and getLongitude parse them, while getAddressMapUrl
     * inserts the raw strings.
     */
    @Nullable
    @SerializedName("latitude")
    private String mLatitude;
    @Nullable
    @SerializedName("longitude")
    private String mLongitude;
    @SerializedName("texteCommentaire")
    private String mDescription;
    @SerializedName("themeId")
    private String mTypeId;
    @SerializedName("codePostal")
    private String mZipCode;
    @SerializedName("ville")
    private String mCity;
    @SerializedName("codePays")
    private String mCountryCode;
    @SerializedName("mticket")
    private boolean mIsMTicket;
    @SerializedName("eticket")
    private boolean mIsETicket;
    @SerializedName("texteDebutDeVente")
    private String mStartOfSaleText;
    @SerializedName("texteReportSeance")
    private String mRescheduleText;
    @SerializedName("artistes")
    private RealmList<RealmEventArtist> mArtists;
    @SerializedName("codeSalle")
    private String mVenueCode;
    @SerializedName("picto")
    private String mIconId;
    @SerializedName("dateSeanceUnique")
    private String mDateOnlySession;
    @SerializedName("premier")
    private boolean mIsPremiere;
    @SerializedName("ccoeur")
    private boolean mIsTeamChoice;
    @SerializedName("promo")
    private boolean mIsPromo;
    @SerializedName("adherent")
    private boolean mIsForSubscribers;
    @SerializedName("lien")
    private String mLink;
    /**
     * Numeric state code stored as text; getState parses it with Integer.parseInt, so null or
     * non-numeric text throws NumberFormatException.
     */
    @SerializedName("etat")
    private String mState;
    @SerializedName("sousThemes")
    private RealmList<RealmSubCategory> mListSubCategories;
    @SerializedName("codeGroupeManifestations")
    private String mGroupId;
    /**
     * Has no SerializedName; it is filled through setListPictos and read by getEventPrice.
     */
    private RealmList<RealmEventPrice> mListPictos;
    private long mCreationDate;

    /**
     * Public no-argument constructor, as Realm requires for RealmObject subclasses.
     */
    public RealmEvent() {
        mIsBestSeller = false;
        mIsCountdown = false;
        mIsCustomHome = false;
    }

    public String getImageUrl() {
        // For example "/img/a.jpg" gets the host prepended, a value starting with "http"
        // (including "https") is returned unchanged, and null stays null.
        if (mMediaUrl != null && !mMediaUrl.startsWith("http")) {
            return "https://fnacandroid.fnacspectacles.com" + mMediaUrl;
        }
        return mMediaUrl;
    }

    public String getAddressMapUrl(String url) {
        // The argument becomes a format template after the host prefix; latitude and longitude are
        // substituted as raw strings in that order, so the template needs two %s placeholders, and
        // a null coordinate prints as "null".
        url = "https://apps.fnacspectacles.com/" + url;
        return String.format(Locale.US, url, mLatitude, mLongitude);
    }

    /**
     * @param fnaqQGHEvent indicate if the price is for FNAC Q/Gr/H event or for France Billet event.
     */
    public RealmEventPrice getEventPrice(boolean fnaqQGHEvent) {
        // A null or empty pictogram list returns null without running any query.
        if (mListPictos != null && !mListPictos.isEmpty()) {
            return fnaqQGHEvent ? getFnacEventPrice() : getFranceBilletEventPrice();
        }
        return null;
    }

    /**
     * Priority is subscribers, then promo, then flash; each step is a separate Realm query on the
     * list, and null is returned if none match.
     */
    private RealmEventPrice getFnacEventPrice() {
        RealmEventPrice eventPrice = mListPictos.where().equalTo("mId", PRICE_SUBSCRIBERS_PIC_ID).findFirst();
        if (eventPrice == null)
            eventPrice = mListPictos.where().equalTo("mId", PRICE_PROMO_PIC_ID).findFirst();
        if (eventPrice == null)
            eventPrice = mListPictos.where().equalTo("mId", PRICE_FLASH_PIC_ID).findFirst();
        return eventPrice;
    }

    /**
     * Priority is promo, then flash, then students, then children; the subscribers pictogram is
     * never picked here.
     */
    private RealmEventPrice getFranceBilletEventPrice() {
        RealmEventPrice eventPrice = mListPictos.where().equalTo("mId", PRICE_PROMO_PIC_ID).findFirst();
        if (eventPrice == null)
            eventPrice = mListPictos.where().equalTo("mId", PRICE_FLASH_PIC_ID).findFirst();
        if (eventPrice == null)
            eventPrice = mListPictos.where().equalTo("mId", PRICE_STUDENTS_PIC_ID).findFirst();
        if (eventPrice == null)
            eventPrice = mListPictos.where().equalTo("mId", PRICE_CHILDREN_PIC_ID).findFirst();
        return eventPrice;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getType() {
        return mType;
    }

    public String getVenue() {
        return mVenue;
    }

    public String getVenueAddress() {
        return mVenueAddress;
    }

    public String getFormattedDate() {
        return mFormattedDate;
    }

    public boolean isCountdown() {
        return mIsCountdown;
    }

    public void setCountdown(boolean countdown) {
        mIsCountdown = countdown;
    }

    public boolean isCustomHome() {
        return mIsCustomHome;
    }

    public void setCustomHome(boolean customHome) {
        mIsCustomHome = customHome;
    }

    public String getSummary() {
        return mSummary;
    }

    public boolean hasValidEventId() {
        return mHasValidEventId;
    }

    public void setHasValidEventId(boolean hasValidEventId){
        mHasValidEventId = hasValidEventId;
    }

    public long getCountdownOpeningTime() {
        return mCountdownOpeningTime;
    }

    @Nullable
    public Long getPriceMin() {
        return mPriceMin;
    }

    @Nullable
    public Long getPriceMax() {
        return mPriceMax;
    }

    @Nullable
    public String getPrice(@NonNull Context context) {
        // Example: min 1500 and max 4500 give the interval text with "15.00" and "45.00" (decimal
        // separator from the default locale). Equal bounds, or a max that is null or 0, give the
        // single-minimum text. A min that is null or 0 gives null even when max is set.
        if (getPriceMin() != null && getPriceMin() != 0) {
            if (getPriceMax() != null && getPriceMax() != 0 &&
                    !getPriceMin().equals(getPriceMax())) {
                return context.getString(R.string.manifestation_detail_details_price_interval,
                        String.format(Locale.getDefault(), "%.2f", (double) getPriceMin() / 100),
                        String.format(Locale.getDefault(), "%.2f", (double) getPriceMax() / 100));
            }
            return context.getString(R.string.manifestation_detail_details_price_min,
                    String.format(Locale.getDefault(), "%.2f", (double) getPriceMin() / 100));
        }
        return null;
    }

    public String getRating() {
        return mRating;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public Double getLatitude() {
        // Null or empty text gives 0; non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        return StringUtils.isNullOrEmpty(mLatitude) ? 0D : Double.valueOf(mLatitude);
    }

    public Double getLongitude() {
        // Same rule as getLatitude: 0 when empty, exception when not a number.
        return StringUtils.isNullOrEmpty(mLongitude) ? 0D : Double.valueOf(mLongitude);
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public String getCity() {
        return mCity;
    }

    public boolean isMTicket() {
        return mIsMTicket;
    }

    public boolean isETicket() {
        return mIsETicket;
    }

    public RealmList<RealmEventArtist> getArtists() {
        return mArtists;
    }

    public String getVenueCode() {
        return mVenueCode;
    }

    public void setIsBestSeller(boolean isBestSeller) {
        mIsBestSeller = isBestSeller;
    }

    public boolean isBestSeller() {
        return mIsBestSeller;
    }

    public double getPriceSearch() {
        // Example: "2500" gives 25.0. Null or empty gives 0 without parsing.
        if (StringUtils.isNullOrEmpty(mPriceSearch)) {
            return 0D;
        }
        try {
            return Double.parseDouble(mPriceSearch) / 100;
        } catch (NumberFormatException e) {
            Log.w(RealmEvent.class.getName(), "Cannot parse event price: " + mPriceSearch, e);
            return 0D;
        }
    }

    public long getCreationDate() {
        return mCreationDate;
    }

    public void setCreationDate(long creationDate) {
        mCreationDate = creationDate;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public boolean isGroup() {
        // A null or empty group id means the event is not part of a group.
        return !TextUtils.isEmpty(mGroupId);
    }

    public void setListPictos(RealmList<RealmEventPrice> listPictos) {
        mListPictos = listPictos;
    }

    public boolean isPromo() {
        return mIsPromo;
    }

    public boolean isForSubscribers() {
        return mIsForSubscribers;
    }

    public boolean hasOnlyOneSession() {
        // A non-empty single-session date is what marks the event as having one session.
        return !StringUtils.isNullOrEmpty(mDateOnlySession);
    }

    @EventState
    public int getState() {
        // Example: "3" returns STATE_FULL, "12" falls to STATE_UNKNOWN, and null or "" throws
        // before the switch.
        int state = Integer.parseInt(mState);
        switch (state) {
            case STATE_NO_BOOKING:
            case STATE_BOOKABLE:
            case STATE_NOT_BOOKABLE_YET:
            case STATE_FULL:
            case STATE_CANCELLED:
            case STATE_UNAVAILABLE_IN_OUR_NETWORK:
            case STATE_END:
            case STATE_CURRENTLY_UNAVAILABLE:
            case STATE_RESCHEDULED:
                return state;
            default:
                return STATE_UNKNOWN;
        }
    }

    public String getStartOfSaleText() {
        return mStartOfSaleText;
    }

    public String getRescheduleText() {
        return mRescheduleText;
    }

    @NonNull
    @Override
    public String getSortable() {
        // The name is the sort key used by MultiAdapter; mName is returned as is despite the
        // NonNull annotation.
        return getName();
    }

    /**
     * Source-retention IntDef, so lint checks that values typed as EventState are among these
     * constants, with no runtime effect.
     */
    @IntDef({STATE_UNKNOWN, STATE_NO_BOOKING, STATE_BOOKABLE, STATE_NOT_BOOKABLE_YET, STATE_FULL,
            STATE_CANCELLED, STATE_UNAVAILABLE_IN_OUR_NETWORK, STATE_END,
            STATE_CURRENTLY_UNAVAILABLE, STATE_RESCHEDULED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventState {
    }

}
