/*
 * Alert subscription for one artist, identified by its code and carrying a display name and a
 * subscribed flag that can cross process boundaries as a Parcel. subscribe and unsubscribe each
 * build a fresh TickLive request, add a single artist-alert operation for mCode, and execute it
 * with no callback. The request's outcome is never reported back, and neither method changes
 * mIsSubscribed, so the flag keeps the value given at construction.
 */
package fr.obrerex.fnactickets.models.alerts;

import android.os.Parcel;
import android.os.Parcelable;

import fr.obrerex.fnactickets.interfaces.alert.IAlertEvent;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.network.NetworkManager;

public class ArtistAlertEvent implements IAlertEvent, Parcelable {
    /**
     * Required by Parcelable; the platform calls it to rebuild instances, including whole arrays,
     * from a Parcel.
     */
    public static final Creator<ArtistAlertEvent> CREATOR = new Creator<ArtistAlertEvent>() {
        @Override
        public ArtistAlertEvent createFromParcel(Parcel in) {
            return new ArtistAlertEvent(in);
        }

        @Override
        public ArtistAlertEvent[] newArray(int size) {
            return new ArtistAlertEvent[size];
        }
    };
    private boolean mIsSubscribed;

    String mName;
    String mCode;

    public ArtistAlertEvent(String name, String code, boolean isSubscribed) {
        mName = name;
        mCode = code;
        mIsSubscribed = isSubscribed;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: name, code, then the flag
     * byte. Changing one order without the other would shift values into the wrong fields.
     */
    protected ArtistAlertEvent(Parcel in) {
        mName = in.readString();
        mCode = in.readString();
        // Any nonzero byte counts as subscribed, which matches the 1 or 0 written in
        // writeToParcel.
        mIsSubscribed = in.readByte() != 0;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    @Override
    public void subscribe() {
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveAddArtistAlert(tickLiveRequest, mCode);
        // A null callback means no success or failure reaches this object, so the local subscribed
        // flag is left as it was.
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, null);
    }

    @Override
    public void unsubscribe() {
        TickLiveRequest tickLiveRequest = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addTickAndLiveRemoveArtistAlert(tickLiveRequest, mCode);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(tickLiveRequest, null);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and a byte are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mCode);
        dest.writeByte((byte) (mIsSubscribed ? 1 : 0));
    }
}
