/*
 * Request body for posting a rating. The constructor fills all six fields at once, and Gson sends
 * them under French keys, such as "note" for the rating and "texte" for the comment.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

public class WriteRatingParameters implements ITickLiveMethodParameters {

    @SerializedName("texte")
    private String mComment;

    @SerializedName("codeManifestation")
    private String mEventId;

    @SerializedName("pseudo")
    private String mNickName;

    /**
     * Sent exactly as given; no range is applied to the rating here.
     */
    @SerializedName("note")
    private int mRating;

    @SerializedName("titre")
    private String mTitle;

    @SerializedName("lieu")
    private String mVenue;

    public WriteRatingParameters(String mComment, String mEventId, String mNickName, int mRating, String mTitle, String mVenue) {
        this.mComment = mComment;
        this.mEventId = mEventId;
        this.mNickName = mNickName;
        this.mRating = mRating;
        this.mTitle = mTitle;
        this.mVenue = mVenue;
    }

}
