/*
 * Realm-persisted venue whose fields Gson fills from JSON keys named in French, such as nom,
 * adresse, ville and codePostal, including a nested list of events under manifestations. The venue
 * code is the primary key and carries no @SerializedName; it can be set through setVenueCode or
 * one of the two converting constructors. Those constructors build a partial venue holding only
 * name, code and image URL, taken from an alert search result or a subscribed alert.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class RealmVenue extends RealmObject implements ITickLiveMethodResponse, MultiAdapter.Item {

    /**
     * Primary key, so Realm stores at most one venue per code.
     */
    @PrimaryKey
    private String mVenueCode;

    @SerializedName("nom")
    private String mVenueName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("shareUrl")
    private String mShareUrl;

    @SerializedName("mediaUrl")
    private String mMediaUrl;

    @SerializedName("adresse")
    private String mAddress;

    @SerializedName("ville")
    private String mCity;

    @SerializedName("codePostal")
    private String mPostalCode;

    @SerializedName("codePays")
    private String mCountryCode;

    @SerializedName("longitude")
    private double mLongitude;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("informations")
    private String mInformations;

    @SerializedName("manifestations")
    private RealmList<RealmEvent> mEvents;

    /**
     * Realm requires a public no-argument constructor on its model classes.
     */
    public RealmVenue() {
    }

    /**
     * Copies only name, code and image URL from the search result; all other strings stay null and
     * the coordinates stay 0.0.
     */
    public RealmVenue(RealmVenueAlertSearch searchResult) {
        mVenueName = searchResult.getName();
        mVenueCode = searchResult.getCode();
        mMediaUrl = searchResult.getImageUrl();
    }

    /**
     * Same partial copy from a subscribed alert, using its featured image as the media URL.
     */
    public RealmVenue(RealmISubscribedVenueAlert subscribedVenueAlert) {
        mVenueName = subscribedVenueAlert.getName();
        mVenueCode = subscribedVenueAlert.getCode();
        mMediaUrl = subscribedVenueAlert.getFeaturedImageUrl();
    }

    public String getVenueName() {
        return mVenueName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public void setVenueCode(String venueCode) {
        mVenueCode = venueCode;
    }

    public String getVenueCode() {
        return mVenueCode;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getInformations() {
        return mInformations;
    }

    public RealmList<RealmEvent> getEvents() {
        return mEvents;
    }

    /**
     * Prefixes a fixed base address to the template, then formats it with latitude first and
     * longitude second. Locale.US keeps a dot as the decimal separator. For example, the template
     * "map?ll=%f,%f" with 48.85 and 2.35 gives "map?ll=48.850000,2.350000" after the base. The
     * template must take two floating-point arguments in that order.
     */
    public String getAddressMapUrl(String urlTemplate) {
        urlTemplate = "https://apps.showbooking.example/" + urlTemplate;
        return String.format(Locale.US, urlTemplate, mLatitude, mLongitude);
    }

    /**
     * Sorts by venue name, which is null for a venue built without one.
     */
    @Override
    public String getSortable() {
        return getVenueName();
    }
}
