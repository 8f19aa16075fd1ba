/*
 * Request body for account creation, filled through setters and then serialized by Gson, with each
 * field under its annotated JSON key. No constructor sets anything, so any setter left uncalled
 * sends that field's default: null for the object fields and false for the newsletter flag.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.Gender;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class CreateAccountParameters implements ITickLiveMethodParameters {

    @SerializedName("civilite")
    private Gender mGender;
    
    @SerializedName("prenom")
    private String mFirstName;
    
    @SerializedName("nom")
    private String mLastName;
    
    @SerializedName("email")
    private String mUserEmail;
    
    @SerializedName("password")
    private String mPassword;
    
    /**
     * As a primitive this flag is always written, as false unless setReceiveNewsletter(true) was
     * called.
     */
    @SerializedName("inscriptionNewsletters")
	private boolean mReceiveNewsletter;

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setGender(Gender gender) {
        mGender = gender;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

	public void setUserEmail(String userEmail) {
        mUserEmail = userEmail;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setReceiveNewsletter(boolean receiveNewsletter) {
        mReceiveNewsletter = receiveNewsletter;
    }
}
