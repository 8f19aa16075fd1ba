/*
 * Declares a getter and setter for each persisted field of a subscribed artist alert: code, media
 * URL, name and news count.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmISubscribedArtistAlertRealmProxyInterface {
    public String realmGet$mCode();
    public void realmSet$mCode(String value);
    public String realmGet$mMediaUrl();
    public void realmSet$mMediaUrl(String value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public int realmGet$mNumberOfNews();
    public void realmSet$mNumberOfNews(int value);
}
