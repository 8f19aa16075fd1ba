/*
 * Wraps an event, artist, venue or event category from one of several source models into one list
 * item made of a code, a display name and a kind tag. Each constructor copies the code and name
 * from its source and fixes the kind. Artists can come from four source types and venues from
 * three source types or a bare code-name pair. Callers branch on the kind through the is-methods,
 * and the item sorts by its name.
 */
package fr.obrerex.fnactickets.interfaces;

import android.support.annotation.NonNull;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmArtistAlertSearch;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventArtist;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.models.realm.RealmVenueAlertSearch;

public class Favorable implements MultiAdapter.Item {

    /**
     * The four tags are only compared inside the is-methods, so they just need to stay distinct.
     */
    private static final int TYPE_EVENT = 0;
    private static final int TYPE_ARTIST = 1;
    private static final int TYPE_VENUE = 2;
    private static final int TYPE_CATEGORY = 3;

    @NonNull private String mCode;
    @NonNull private String mName;

    /**
     * Holds exactly one of the four tags; each constructor sets it once and nothing changes it
     * afterwards.
     */
    private int mType;

    public Favorable(RealmEvent event) {
        mCode = event.getId();
        mName = event.getName();
        mType = TYPE_EVENT;
    }

    public Favorable(RealmArtist artist) {
        mCode = artist.getArtistCode();
        mName = artist.getName();
        mType = TYPE_ARTIST;
    }

    public Favorable(RealmVenue venue) {
        mCode = venue.getVenueCode();
        mName = venue.getVenueName();
        mType = TYPE_VENUE;
    }

    /**
     * A bare code-name pair is always tagged as a venue, so isVenue returns true and isArtist
     * returns false for such an item.
     */
    public Favorable(String code, String name) {
        this.mCode = code;
        this.mName = name;
        mType = TYPE_VENUE;
    }

    public Favorable(RealmEventArtist artist) {
        mCode = artist.getCode();
        mName = artist.getName();
        mType = TYPE_ARTIST;
    }

    public Favorable(RealmISubscribedArtistAlert alert) {
        mCode = alert.getCode();
        mName = alert.getName();
        mType = TYPE_ARTIST;
    }

    public Favorable(RealmArtistAlertSearch search) {
        mCode = search.getCode();
        // A missing name part is left out, and the trim drops the spaces of a blank one, e.g. "Ann"
        // plus a blank last name gives "Ann".
        mName = StringUtils.joinNonEmptyStrings(" ", search.getFirstname(), search.getLastname()).trim();
        mType = TYPE_ARTIST;
    }

    public Favorable(RealmISubscribedVenueAlert alert) {
        mCode = alert.getCode();
        mName = alert.getName();
        mType = TYPE_VENUE;
    }

    public Favorable(RealmVenueAlertSearch search) {
        mCode = search.getCode();
        mName = search.getName();
        mType = TYPE_VENUE;
    }

    public Favorable(RealmEventCategory category) {
        mCode = category.getId();
        mName = category.getName();
        mType = TYPE_CATEGORY;
    }

    @NonNull
    public String getCode() {
        return mCode;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public boolean isEvent() {
        return mType == TYPE_EVENT;
    }

    public boolean isArtist() {
        return mType == TYPE_ARTIST;
    }

    public boolean isVenue() {
        return mType == TYPE_VENUE;
    }

    public boolean isCategory() {
        return mType == TYPE_CATEGORY;
    }

    /**
     * The display name is the sort key, so neither the code nor the kind affects ordering.
     */
    @Override
    public String getSortable() {
        return getName();
    }

}
