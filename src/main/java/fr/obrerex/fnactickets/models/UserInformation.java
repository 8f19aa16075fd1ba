/*
 * Profile record filled by Gson: each field takes its value from the JSON key named in its
 * @SerializedName, and the getters only read those values back. With no setters, the values come
 * only from deserialization. A key missing from the JSON leaves its field at the Java default,
 * which is null for the strings and the Gender, and false for the booleans.
 */
package fr.obrerex.fnactickets.models;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.Gender;

public class UserInformation {

    /**
     * Read through isLightProfile; false when the key is absent.
     */
    @SerializedName("light")
    private boolean mIsLightProfile;

    @SerializedName("prenom")
    private String mFirstName;

    @SerializedName("nom")
    private String mLastName;

    @SerializedName("codePays")
    private String mCountryCode;

    /**
     * Gson converts the JSON value through the Gender enum's own mapping, so the accepted values
     * are those Gender defines.
     */
    @SerializedName("civilite")
    private Gender mGender;

    /**
     * Kept as the raw JSON string; no date parsing or format check happens here.
     */
    @SerializedName("dateNaissance")
    private String mDateOfBirth;

    /**
     * Both phone numbers stay strings, so any spacing, prefix or leading zero in the JSON is
     * returned unchanged.
     */
    @SerializedName("telephonePortable")
    private String mCellPhoneNumber;

    @SerializedName("telephoneFixe")
    private String mPhoneNumber;

    @SerializedName("email")
    private String mUserEmail;

    @SerializedName("numeroAdherent")
    private String mAccountNumber;

    /**
     * The three address lines are separate keys; any of them may be null when the JSON omits it.
     */
    @SerializedName("adresse1")
    private String mAddressLine1;

    @SerializedName("adresse2")
    private String mAddressLine2;

    @SerializedName("adresse3")
    private String mAddressLine3;

    @SerializedName("codePostal")
    private String mPostCode;

    @SerializedName("ville")
    private String mCity;

    /**
     * The four opt-in flags are independent booleans, each read straight from its own JSON key and
     * false when that key is missing.
     */
    @SerializedName("optinCommerciale")
    private boolean mFnacNewsletter;

    @SerializedName("optinGroupe")
    private boolean mDartyNewsletter;

    @SerializedName("optinPartenaire")
    private boolean mPartnerNewsletter;

    @SerializedName("optinOptionnelle")
    private boolean mUnknownNewsletter;

    public boolean isLightProfile() {
        return mIsLightProfile;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }

    public String getAddressLine3() {
        return mAddressLine3;
    }

    public String getCellPhoneNumber() {
        return mCellPhoneNumber;
    }

    public String getCity() {
        return mCity;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public Gender getGender() {
        return mGender;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getPostCode() {
        return mPostCode;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public boolean isFnacNewsletter() {
        return mFnacNewsletter;
    }

    public boolean isDartyNewsletter() {
        return mDartyNewsletter;
    }

    public boolean isPartnerNewsletter() {
        return mPartnerNewsletter;
    }

    public boolean isUnknownNewsletter() {
        return mUnknownNewsletter;
    }

}
