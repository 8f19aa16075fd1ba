/*
 * Declares realmGet$/realmSet$ accessor pairs for a venue record. It holds text fields for
 * description, name, code, address and URLs, double coordinates, and a RealmList of events linked
 * to the venue. Implementations must provide both halves of every pair with matching types.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

public interface fr_obrerex_fnactickets_models_realm_RealmVenueRealmProxyInterface {
    public String realmGet$mDescription();
    public String realmGet$mVenueName();
    public String realmGet$mVenueCode();
    /**
     * mEvents is the venue's to-many link to RealmEvent objects, and its setter takes a whole
     * RealmList rather than single events.
     */
    public RealmList<RealmEvent> realmGet$mEvents();
    public String realmGet$mInformations();
    public String realmGet$mAddress();
    public String realmGet$mPostalCode();
    public String realmGet$mCity();
    public String realmGet$mCountryCode();
    /**
     * The coordinates are primitive doubles, so unlike the String address fields they can never be
     * null.
     */
    public double realmGet$mLatitude();
    public double realmGet$mLongitude();
    public String realmGet$mMediaUrl();
    public String realmGet$mShareUrl();
    public void realmSet$mDescription(String value);
    public void realmSet$mVenueName(String value);
    public void realmSet$mVenueCode(String value);
    public void realmSet$mEvents(RealmList<RealmEvent> value);
    public void realmSet$mInformations(String value);
    public void realmSet$mAddress(String value);
    public void realmSet$mPostalCode(String value);
    public void realmSet$mCity(String value);
    public void realmSet$mCountryCode(String value);
    public void realmSet$mLatitude(double value);
    public void realmSet$mLongitude(double value);
    public void realmSet$mMediaUrl(String value);
    public void realmSet$mShareUrl(String value);
}
