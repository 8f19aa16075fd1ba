/*
 * Declares a getter and setter for each persisted field of a subscribed venue alert, the same
 * fields as the artist alert plus location.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmISubscribedVenueAlertRealmProxyInterface {
    public String realmGet$mCode();
    public void realmSet$mCode(String value);
    public String realmGet$mLocation();
    public void realmSet$mLocation(String value);
    public String realmGet$mMediaUrl();
    public void realmSet$mMediaUrl(String value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    /**
     * News count is a primitive int, so it can never be null.
     */
    public int realmGet$mNumberOfNews();
    public void realmSet$mNumberOfNews(int value);
}
