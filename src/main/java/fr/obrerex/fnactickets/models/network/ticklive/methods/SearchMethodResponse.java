/*
 * Receives one page of event search results from Gson: the event list, the picto references that
 * go with it, and a count that says whether another page exists.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.PictoRef;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public class SearchMethodResponse implements ITickLiveMethodResponse {

    @SerializedName("manifestations")
    private List<RealmEvent> mEventList;
    @SerializedName("nextPageManifestationsCount")
    private int mNextPageEventsCount;
    @SerializedName("pictosRef")
    private List<PictoRef> mPictosRef;

    public List<RealmEvent> getEventList() {
        return mEventList;
    }

    public boolean hasEventList() {
        return mEventList != null && !mEventList.isEmpty();
    }

    public List<PictoRef> getPictosRef() {
        return mPictosRef;
    }

    /**
     * A missing count stays at the int default 0, so the result reads as the last page.
     */
    public boolean hasNextPage() {
        return mNextPageEventsCount > 0;
    }
}
