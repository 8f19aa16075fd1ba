/*
 * Realm model for one ticket order, filled by Gson from French-keyed JSON and listed through
 * MultiAdapter with its title as the sortable value. Event dates are stored as epoch milliseconds,
 * which filterTickets compares against local midnight and getFormattedDate renders with a pattern
 * from resources. getImageUrl chooses the best picture among the HD media entries and turns
 * relative paths into absolute URLs.
 */
package fr.obrerex.fnactickets.models.realm;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.MultiAdapter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class RealmTicket extends RealmObject implements MultiAdapter.Item, Serializable {

    /**
     * The command number from JSON is the primary key, so one row exists per order number.
     */
    @PrimaryKey
    @SerializedName("numeroCommande")
    private String mCommandNumber;
    @SerializedName("dateManif")
    private long mEventDate;
    @SerializedName("titre")
    private String mTitle;
    @SerializedName("sousTitre")
    private String mSubTitle;
    @SerializedName("adresse")
    private String mVenueAddress;
    @SerializedName("ville")
    private String mCity;
    @SerializedName("codePostal")
    private String mZipCode;
    @SerializedName("codePays")
    private String mCountryCode;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;
    @SerializedName("montantTransaction")
    private String mTransactionAmount;
    @SerializedName("dateTransaction")
    private Date mTransactionDate;
    @SerializedName("referenceTransaction")
    private String mTransactionReference;
    @SerializedName("montantCommande")
    private String mCommandAmount;
    @SerializedName("categorieClient")
    private String mClientCategory;
    @SerializedName("typeTarif")
    private String mPriceType;
    @SerializedName("genreZoneSalle")
    private String mRoomAreaType;
    @SerializedName("sousThemes")
    private RealmList<RealmSubCategory> mListSubTypes;
    @SerializedName("salle")
    private String mVenue;
    @SerializedName("theme")
    private String mType;
    @SerializedName("mticket")
    private boolean mMobileTicket;
    @SerializedName("eticket")
    private boolean mETicket;
    /**
     * Server-supplied date text; getFormattedDate ignores it and formats mEventDate instead.
     */
    @SerializedName("dates")
    private String mFormattedDate;
    @SerializedName("mediaHDUrl")
    private String mMediaUrl;
    @SerializedName("mediasHD")
    private RealmList<RealmTicketPicture> mTicketPictures;
    @SerializedName("dematBillets")
    private RealmList<RealmTicketNumber> mTicketNumbers;
    @SerializedName("nbPlaces")
    private int mNumberOfTicket;
    @SerializedName("modeObtention")
    private int mGettingMode;
    @SerializedName("fraisObtention")
    private String mGettingFee;
    @SerializedName("typePaiement")
    private int mPaymentType;
    @SerializedName("codeSalle")
    private String mVenueCode;
    @SerializedName("fraisAssurances")
    private String mAssuranceFee;
    @SerializedName("shareUrl")
    private String mShareUrl;
    @SerializedName("codeManifestation")
    private String mManifestationCode;
    @SerializedName("dateDebut")
    private long mStartDate;
    @SerializedName("etat")
    private int mState;
    @SerializedName("dateFin")
    private long mEndDate;
    @SerializedName("themeId")
    private String mSubtype;
    @SerializedName("note")
    private int mGrade;
    @SerializedName("obsolete")
    private boolean mObsolete;

    /**
     * Both ticket kinds start false, so a JSON payload lacking mticket or eticket yields neither.
     */
    public RealmTicket() {
        mMobileTicket = false;
        mETicket = false;
    }

    /**
     * Keeps the items of clazz whose event date is today or later, preserving input order; clazz
     * must be RealmTicket or a subtype, since every matching item is cast to RealmTicket.
     */
    @SuppressWarnings("unused")
    public static <T extends MultiAdapter.Item> List<T> filterTickets(List<T> inputList, Class<T> clazz) {
        List<T> outputList = new ArrayList<>();
        // A null list yields a new empty list, never null.
        if (inputList == null) return outputList;

        // Filter only tickets posterior to today
        Calendar today = Calendar.getInstance();
        // Truncating to local midnight keeps events from earlier today: at 15:30 an event dated
        // 10:00 today is still at or after todayMillis and is kept, while one at 23:00 yesterday
        // is dropped.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayMillis = today.getTimeInMillis();
        for (T ticket : inputList) {
            // Items of other classes are skipped without error.
            if (clazz.isInstance(ticket)) {
                RealmTicket realmTicket = (RealmTicket) ticket;
                if (realmTicket.getEventDate() >= todayMillis)
                    outputList.add(ticket);
            }
        }

        return outputList;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getState() {
        return mState;
    }

    public String getVenue() {
        return mVenue;
    }

    public String getCity() {
        return mCity;
    }

    public String getType() {
        return mType;
    }

    public boolean isMobileTicket() {
        return mMobileTicket;
    }

    public boolean isETicket() {
        return mETicket;
    }

    public long getEventDate() {
        return mEventDate;
    }

    /**
     * Formats mEventDate with the ticket_date_format string resource through TimeUtils, so the
     * output follows that resource rather than the server dates field.
     */
    public String getFormattedDate(Resources res) {
        String pattern = res.getString(R.string.ticket_date_format);
        CharSequence date = TimeUtils.getTimeAsString(mEventDate, pattern);
        return date.toString();
    }

    public String getCommandNumber() {
        return mCommandNumber;
    }

    public String getTransactionReference() {
        return mTransactionReference;
    }

    public String getCommandAmount() {
        return mCommandAmount;
    }

    public String getClientCategory() {
        return mClientCategory;
    }

    public String getPriceType() {
        return mPriceType;
    }

    public String getRoomAreaType() {
        return mRoomAreaType;
    }

    /**
     * Starts from mMediaUrl and overrides it with the first HD picture's large URL, else its
     * medium, else its small, taking the first one that is non-null and non-empty; later pictures
     * in the list are never consulted.
     */
    public String getImageUrl() {
        String url = mMediaUrl;
        if (mTicketPictures != null && !mTicketPictures.isEmpty()) {
            RealmTicketPicture picture = mTicketPictures.get(0);
            if (picture != null) {
                if (picture.getLargePictureUrl() != null && !picture.getLargePictureUrl().isEmpty())
                    url = picture.getLargePictureUrl();
                else if (picture.getMediumPictureUrl() != null && !picture.getMediumPictureUrl().isEmpty())
                    url = picture.getMediumPictureUrl();
                else if (picture.getSmallPictureUrl() != null && !picture.getSmallPictureUrl().isEmpty())
                    url = picture.getSmallPictureUrl();
            }

        }
        // Relative paths get the fixed media host prefixed, so /img/a.jpg becomes that host
        // followed by /img/a.jpg; anything starting with http, including https, is kept as is, and
        // null stays null.
        if (url != null && !url.startsWith("http")) {
            url = "https://media.ticketing.example" + url;
        }
        return url;
    }

    /**
     * Returns the stored RealmList itself, not a copy, so on a managed object any change to it
     * must happen inside a Realm write transaction.
     */
    public List<RealmTicketNumber> getTicketNumbers() {
        return mTicketNumbers;
    }

    public int getTicketCount() {
        return mNumberOfTicket;
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public int getGettingMode() {
        return mGettingMode;
    }

    /**
     * The title is this item's sortable value for MultiAdapter; it is null when the JSON had no
     * titre.
     */
    @Override
    public String getSortable() {
        return getTitle();
    }
}
