/*
 * Request body for editing an account profile: the caller fills identity, contact, address and
 * opt-in fields through setters, and Gson writes each under its annotated JSON key. Only the last
 * name, first name, gender, email and light-profile flag also have getters, so those are the
 * values a caller can read back after filling the object. The four opt-in flags and the light flag
 * are primitives, so each is sent even when its setter was never called, as false.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class EditAccountParameters implements ITickLiveMethodParameters {
    
    @SerializedName("numeroAdherent")
    private String mAccountNumber;
    
    @SerializedName("prenom")
    private String mFirstName;
    
    @SerializedName("nom")
    private String mLastName;
    
    @SerializedName("civilite")
    private Gender mGender;
    
    /**
     * The date of birth is kept as a String and sent exactly as given; this class does no date
     * parsing or formatting.
     */
    @SerializedName("dateNaissance")
    private String mDateOfBirth;
    
    /**
     * Unlike the other fields this one has no m prefix, but its annotation still sends it under
     * the JSON key email, and it is reached through setEmail and getEmail.
     */
    @SerializedName("email")
    private String email;
    
    /**
     * The three address lines map in order to adresse1, adresse2 and adresse3; each has its own
     * setter, so any line left unset stays null.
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
     * The country code is a free String, stored by setCountryCode with no check on its form.
     */
    @SerializedName("codePays")
    private String mCountryCode;
    
    @SerializedName("telephoneFixe")
    private String mPhoneNumber;
    
    @SerializedName("telephonePortable")
    private String mCellPhoneNumber;
    
    // Newsletter
    @SerializedName("optinCommerciale")
    private boolean mFnacNewsletter;
    
    @SerializedName("optinGroupe")
    private boolean mDartyNewsletter;
    
    @SerializedName("optinPartenaire")
    private boolean mPartnerNewsletter;
    
    /**
     * Bound to the JSON key optinOptionnelle and set only through setUnknownNewsletter.
     */
    @SerializedName("optinOptionnelle")
    private boolean mUnknownNewsletter;
    
    /**
     * Read back through isLightProfile and set through setLightProfile; it is written as false
     * unless set.
     */
    @SerializedName("light")
    private boolean mIsLightProfile;
    
    public void setAccountNumber(String accountNumber) {
        this.mAccountNumber = accountNumber;
    }
    
    public void setAddressLine1(String mAddressLine1) {
        this.mAddressLine1 = mAddressLine1;
    }
    
    public void setAddressLine2(String mAddressLine2) {
        this.mAddressLine2 = mAddressLine2;
    }
    
    public void setAddressLine3(String mAddressLine3) {
        this.mAddressLine3 = mAddressLine3;
    }
    
    public void setCellPhoneNumber(String mCellPhoneNumber) {
        this.mCellPhoneNumber = mCellPhoneNumber;
    }
    
    public void setCity(String mCity) {
        this.mCity = mCity;
    }
    
    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }
    
    public void setDateOfBirth(String mDateOfBirth) {
        this.mDateOfBirth = mDateOfBirth;
    }
    
    public void setPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }
    
    public void setPostCode(String mPostCode) {
        this.mPostCode = mPostCode;
    }

    public void setFnacNewsletter(boolean fnacNewsletter) {
        mFnacNewsletter = fnacNewsletter;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }
    
    public Gender getGender() {
        return mGender;
    }

    public void setGender(Gender mGender) {
        this.mGender = mGender;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    
    public String getEmail() {
        return email;
    }

    public boolean isLightProfile() {
        return mIsLightProfile;
    }

    public void setLightProfile(boolean isLightProfile) {
        this.mIsLightProfile = isLightProfile;
    }

    public void setDartyNewsletter(boolean dartyNewsletter) {
        this.mDartyNewsletter = dartyNewsletter;
    }

    public void setPartnerNewsletter(boolean partnerNewsletter) {
        this.mPartnerNewsletter = partnerNewsletter;
    }
    
    public void setUnknownNewsletter(boolean unknownNewsletter) {
        this.mUnknownNewsletter = unknownNewsletter;
    }
}
