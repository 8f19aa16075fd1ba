/*
 * Describes one home-screen section by an id, usually one of the HOME_SECTION_ constants. A
 * section also carries an optional custom label, optional search query parameters and a flag for
 * whether a more-info action is shown. Equality and hashing use only the id and the custom label.
 */
package fr.obrerex.fnactickets.models;

import android.support.v4.util.ObjectsCompat;

public class HomeSection {

    public static final String HOME_SECTION_NEW = "HOME_SECTION_NEW";
    public static final String HOME_SECTION_BOOKINGS = "HOME_SECTION_BOOKINGS";
    public static final String HOME_SECTION_BEST_SALES = "HOME_SECTION_BEST_SALES";
    public static final String HOME_SECTION_FAVORITES = "HOME_SECTION_FAVORITES";
    public static final String HOME_SECTION_NEARBY = "HOME_SECTION_NEARBY";
    public static final String HOME_SECTION_RECENT = "HOME_SECTION_RECENT";
    public static final String HOME_SECTION_SEARCH = "HOME_SECTION_SEARCH";
    public static final String HOME_SECTION_VENUE = "HOME_SECTION_VENUE";
    public static final String HOME_SECTION_ARTIST = "HOME_SECTION_ARTIST";
    public static final String HOME_SECTION_CATEGORY = "HOME_SECTION_CATEGORY";

    private final String mId;
    private final boolean mHasMoreInfoAction;
    private final String mCustomLabel;
    private final String mSearchQueryParameters;

    /**
     * Defaults to no label, no query parameters and a more-info action.
     */
    public HomeSection(String id) {
        this(id, null, null, true);
    }

    public HomeSection(String id, boolean hasMoreInfoAction) {
        this(id, null, null, hasMoreInfoAction);
    }

    HomeSection(String id, String customLabel, String searchQueryParameters, boolean hasMoreInfoAction) {
        mId = id;
        mCustomLabel = customLabel;
        mSearchQueryParameters = searchQueryParameters;
        mHasMoreInfoAction = hasMoreInfoAction;
    }


    /**
     * Returns true for the six listed ids; SEARCH, VENUE, ARTIST, CATEGORY and any other id give
     * false. Both section and its id must be non-null, since a switch on a null string throws.
     */
    public static boolean isReadOnly(HomeSection section) {
        switch (section.getId()) {
            case HOME_SECTION_BEST_SALES:
            case HOME_SECTION_FAVORITES:
            case HOME_SECTION_NEARBY:
            case HOME_SECTION_RECENT:
            case HOME_SECTION_NEW:
            case HOME_SECTION_BOOKINGS:
                return true;
            default:
                return false;
        }
    }

    public String getId() {
        return mId;
    }

    public boolean hasMoreInfoAction() {
        return mHasMoreInfoAction;
    }

    public String getCustomLabel() {
        return mCustomLabel;
    }

    public String getSearchQueryParameters() {
        return mSearchQueryParameters;
    }

    /**
     * Two sections with the same id and label are equal even if their query parameters or
     * more-info flag differ; for example, new HomeSection(HOME_SECTION_NEW) equals new
     * HomeSection(HOME_SECTION_NEW, false). The label may be null, but the id must not be.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HomeSection that = (HomeSection) o;

        return mId.equals(that.mId) && ObjectsCompat.equals(mCustomLabel, that.mCustomLabel);

    }

    /**
     * Hashes the same two fields that equals compares, so equal sections give equal hash codes.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(mId, mCustomLabel);
    }
}
