/*
 * Declares a getter and setter for each persisted field of a rating: text, nickname, title, event
 * id, id, date and venue as strings, and the score as a double.
 */
package io.realm;

public interface fr_obrerex_fnactickets_models_realm_RealmRatingRealmProxyInterface {
    public String realmGet$mText();
    public void realmSet$mText(String value);
    public String realmGet$mNickName();
    public void realmSet$mNickName(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public double realmGet$mRating();
    public void realmSet$mRating(double value);
    public String realmGet$mEventId();
    public void realmSet$mEventId(String value);
    public String realmGet$mId();
    public void realmSet$mId(String value);
    /**
     * The date is held as a String, not a Date.
     */
    public String realmGet$mDate();
    public void realmSet$mDate(String value);
    public String realmGet$mVenue();
    public void realmSet$mVenue(String value);
}
