/*
 * Declares the accessor contract for a ticket record, where each field has a realmGet$ reader and
 * a matching realmSet$ writer of the same type. Scalar fields cover order, payment, venue,
 * location, event and transaction details. Three fields hold RealmList links to sub-categories,
 * ticket numbers and ticket pictures. Every implementing class must supply each pair, so adding,
 * renaming or retyping a field means changing both its getter and setter here and in each
 * implementation.
 */
package io.realm;

import fr.obrerex.fnactickets.models.realm.RealmSubCategory;
import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;
import fr.obrerex.fnactickets.models.realm.RealmTicketPicture;

import java.util.Date;

public interface fr_obrerex_fnactickets_models_realm_RealmTicketRealmProxyInterface {
    public String realmGet$mCommandNumber();
    public String realmGet$mClientCategory();
    /**
     * The command, assurance, getting and transaction amounts are typed as String rather than a
     * numeric type, so any arithmetic on them needs parsing by the caller first.
     */
    public String realmGet$mCommandAmount();
    public String realmGet$mAssuranceFee();
    /**
     * Payment type, getting mode, state and grade are plain int codes, and this interface defines
     * no allowed range or named constants for any of them.
     */
    public int realmGet$mPaymentType();
    public String realmGet$mGettingFee();
    public boolean realmGet$mObsolete();
    public String realmGet$mVenueAddress();
    public String realmGet$mCity();
    public String realmGet$mZipCode();
    public String realmGet$mCountryCode();
    public double realmGet$mLongitude();
    public double realmGet$mLatitude();
    public String realmGet$mRoomAreaType();
    public String realmGet$mType();
    public String realmGet$mSubtype();
    /**
     * Start, end and event dates are raw long values with no unit fixed here, while
     * mTransactionDate uses java.util.Date, so converting between the two forms is left to
     * callers.
     */
    public long realmGet$mEndDate();
    public long realmGet$mStartDate();
    public String realmGet$mVenue();
    public String realmGet$mVenueCode();
    public String realmGet$mSubTitle();
    public String realmGet$mTitle();
    /**
     * mListSubTypes, mTicketNumbers and mTicketPictures are to-many links to other Realm model
     * classes, and each one is set as a whole list through its setter.
     */
    public RealmList<RealmSubCategory> realmGet$mListSubTypes();
    public String realmGet$mManifestationCode();
    public long realmGet$mEventDate();
    public String realmGet$mFormattedDate();
    public boolean realmGet$mETicket();
    public RealmList<RealmTicketNumber> realmGet$mTicketNumbers();
    /**
     * mNumberOfTicket is a separate int that nothing in this interface ties to the size of
     * mTicketNumbers, so nothing here keeps the two in step.
     */
    public int realmGet$mNumberOfTicket();
    public RealmList<RealmTicketPicture> realmGet$mTicketPictures();
    public String realmGet$mMediaUrl();
    public String realmGet$mShareUrl();
    public String realmGet$mPriceType();
    public String realmGet$mTransactionReference();
    public String realmGet$mTransactionAmount();
    public Date realmGet$mTransactionDate();
    public boolean realmGet$mMobileTicket();
    public int realmGet$mGettingMode();
    public int realmGet$mState();
    public int realmGet$mGrade();
    public void realmSet$mCommandNumber(String value);
    public void realmSet$mClientCategory(String value);
    public void realmSet$mCommandAmount(String value);
    public void realmSet$mAssuranceFee(String value);
    public void realmSet$mPaymentType(int value);
    public void realmSet$mGettingFee(String value);
    public void realmSet$mObsolete(boolean value);
    public void realmSet$mVenueAddress(String value);
    public void realmSet$mCity(String value);
    public void realmSet$mZipCode(String value);
    public void realmSet$mCountryCode(String value);
    public void realmSet$mLongitude(double value);
    public void realmSet$mLatitude(double value);
    public void realmSet$mRoomAreaType(String value);
    public void realmSet$mType(String value);
    public void realmSet$mSubtype(String value);
    public void realmSet$mEndDate(long value);
    public void realmSet$mStartDate(long value);
    public void realmSet$mVenue(String value);
    public void realmSet$mVenueCode(String value);
    public void realmSet$mSubTitle(String value);
    public void realmSet$mTitle(String value);
    public void realmSet$mListSubTypes(RealmList<RealmSubCategory> value);
    public void realmSet$mManifestationCode(String value);
    public void realmSet$mEventDate(long value);
    public void realmSet$mFormattedDate(String value);
    public void realmSet$mETicket(boolean value);
    public void realmSet$mTicketNumbers(RealmList<RealmTicketNumber> value);
    public void realmSet$mNumberOfTicket(int value);
    public void realmSet$mTicketPictures(RealmList<RealmTicketPicture> value);
    public void realmSet$mMediaUrl(String value);
    public void realmSet$mShareUrl(String value);
    public void realmSet$mPriceType(String value);
    public void realmSet$mTransactionReference(String value);
    public void realmSet$mTransactionAmount(String value);
    public void realmSet$mTransactionDate(Date value);
    public void realmSet$mMobileTicket(boolean value);
    public void realmSet$mGettingMode(int value);
    public void realmSet$mState(int value);
    public void realmSet$mGrade(int value);
}
