/*
 * Declares realmGet$/realmSet$ accessors for 44 fields: strings, booleans, two boxed Long values,
 * two primitive long values and three RealmList links to other model types. Each getter from mId
 * to mFormattedDate has a setter of the same type, declared in the same order.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmEventArtist;
import fr.obrerex.fnactickets.models.realm.RealmEventPrice;
import fr.obrerex.fnactickets.models.realm.RealmSubCategory;

public interface fr_obrerex_fnactickets_models_realm_RealmEventRealmProxyInterface {
    public String realmGet$mId();
    public String realmGet$mName();
    public String realmGet$mSubtitle();
    public String realmGet$mRescheduleText();
    public String realmGet$mStartOfSaleText();
    public String realmGet$mIconId();
    public String realmGet$mGroupId();
    public String realmGet$mMediaUrl();
    public String realmGet$mTypeId();
    public String realmGet$mShareUrl();
    public String realmGet$mLink();
    /**
     * Boolean fields use the primitive type, so they cannot hold null through this interface.
     */
    public boolean realmGet$mIsForSubscribers();
    /**
     * The list fields link to other model types: mListSubCategories to RealmSubCategory,
     * mListPictos to RealmEventPrice and, further down, mArtists to RealmEventArtist.
     */
    public RealmList<RealmSubCategory> realmGet$mListSubCategories();
    public RealmList<RealmEventPrice> realmGet$mListPictos();
    public String realmGet$mPriceSearch();
    public String realmGet$mDescription();
    public String realmGet$mSummary();
    public String realmGet$mVenue();
    public String realmGet$mVenueAddress();
    public String realmGet$mVenueCode();
    public String realmGet$mZipCode();
    public String realmGet$mCity();
    public String realmGet$mCountryCode();
    public String realmGet$mState();
    public String realmGet$mType();
    /**
     * mPriceMin and mPriceMax are boxed Long, so unlike the primitive long fields they can be
     * null.
     */
    public Long realmGet$mPriceMin();
    public Long realmGet$mPriceMax();
    /**
     * The coordinates are typed String rather than a numeric type, so they are read and written as
     * text.
     */
    public String realmGet$mLongitude();
    public String realmGet$mLatitude();
    public boolean realmGet$mIsBestSeller();
    public boolean realmGet$mIsPremiere();
    public String realmGet$mRating();
    public RealmList<RealmEventArtist> realmGet$mArtists();
    public boolean realmGet$mIsETicket();
    public boolean realmGet$mIsMTicket();
    /**
     * mCreationDate and mCountdownOpeningTime are primitive long, so they always hold a number and
     * never null.
     */
    public long realmGet$mCreationDate();
    public String realmGet$mDateOnlySession();
    public boolean realmGet$mIsPromo();
    public boolean realmGet$mIsTeamChoice();
    public boolean realmGet$mIsCountdown();
    public long realmGet$mCountdownOpeningTime();
    public boolean realmGet$mIsCustomHome();
    public boolean realmGet$mHasValidEventId();
    public String realmGet$mFormattedDate();
    /**
     * The setters follow the getters one for one, so a field added to the getter list needs a
     * setter here with the same type.
     */
    public void realmSet$mId(String value);
    public void realmSet$mName(String value);
    public void realmSet$mSubtitle(String value);
    public void realmSet$mRescheduleText(String value);
    public void realmSet$mStartOfSaleText(String value);
    public void realmSet$mIconId(String value);
    public void realmSet$mGroupId(String value);
    public void realmSet$mMediaUrl(String value);
    public void realmSet$mTypeId(String value);
    public void realmSet$mShareUrl(String value);
    public void realmSet$mLink(String value);
    public void realmSet$mIsForSubscribers(boolean value);
    /**
     * List setters take a whole RealmList with the same element type as the matching getter.
     */
    public void realmSet$mListSubCategories(RealmList<RealmSubCategory> value);
    public void realmSet$mListPictos(RealmList<RealmEventPrice> value);
    public void realmSet$mPriceSearch(String value);
    public void realmSet$mDescription(String value);
    public void realmSet$mSummary(String value);
    public void realmSet$mVenue(String value);
    public void realmSet$mVenueAddress(String value);
    public void realmSet$mVenueCode(String value);
    public void realmSet$mZipCode(String value);
    public void realmSet$mCity(String value);
    public void realmSet$mCountryCode(String value);
    public void realmSet$mState(String value);
    public void realmSet$mType(String value);
    /**
     * These setters accept null, since their getters can return it.
     */
    public void realmSet$mPriceMin(Long value);
    public void realmSet$mPriceMax(Long value);
    public void realmSet$mLongitude(String value);
    public void realmSet$mLatitude(String value);
    public void realmSet$mIsBestSeller(boolean value);
    public void realmSet$mIsPremiere(boolean value);
    public void realmSet$mRating(String value);
    public void realmSet$mArtists(RealmList<RealmEventArtist> value);
    public void realmSet$mIsETicket(boolean value);
    public void realmSet$mIsMTicket(boolean value);
    public void realmSet$mCreationDate(long value);
    public void realmSet$mDateOnlySession(String value);
    public void realmSet$mIsPromo(boolean value);
    public void realmSet$mIsTeamChoice(boolean value);
    public void realmSet$mIsCountdown(boolean value);
    public void realmSet$mCountdownOpeningTime(long value);
    public void realmSet$mIsCustomHome(boolean value);
    public void realmSet$mHasValidEventId(boolean value);
    public void realmSet$mFormattedDate(String value);
}
