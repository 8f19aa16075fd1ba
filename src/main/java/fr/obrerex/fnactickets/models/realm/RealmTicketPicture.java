/*
 * Realm-persisted ticket-listing picture in three sizes, filled by Gson from the media300Url,
 * media600Url and media900Url JSON keys. It can be returned as a TickLive method response and
 * shown as a MultiAdapter item.
 */
package fr.obrerex.fnactickets.models.realm;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import io.realm.RealmObject;

public class RealmTicketPicture extends RealmObject implements ITickLiveMethodResponse, MultiAdapter.Item {

    @SerializedName("media300Url")
    private String mSmallPictureUrl;

    @SerializedName("media600Url")
    private String mMediumPictureUrl;

    @SerializedName("media900Url")
    private String mLargePictureUrl;

    public String getSmallPictureUrl() {
        return mSmallPictureUrl;
    }

    public String getMediumPictureUrl() {
        return mMediumPictureUrl;
    }

    public String getLargePictureUrl() {
        return mLargePictureUrl;
    }

    /**
     * Always returns null, so a picture offers no sort key.
     */
    @Override
    public String getSortable() {
        return null;
    }
}
