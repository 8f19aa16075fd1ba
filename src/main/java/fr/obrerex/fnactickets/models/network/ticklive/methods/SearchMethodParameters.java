/*
 * Holds the filters for an event search and is turned into a JSON request body by Gson, using each
 * field's @SerializedName key. The Calendar fields are transient, so only their
 * seconds-since-epoch string forms reach the request, and those are written only by
 * setDateFilter(start, end). The today, tomorrow, after-today and weekend presets all build
 * Calendars and end up in that two-argument setDateFilter, and the has...Filter checks read the
 * Calendars back to tell which preset is active. Setters turn empty or non-positive input into
 * null, so with Gson's default settings that key is left out. fixParameters rewrites a lone park
 * category before the search is sent.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.fnactickets.models.Location;
import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SearchMethodParameters implements ITickLiveMethodParameters, Serializable {

    private static final String TAG = "SearchMethodParameters";

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Sorting criterion
     */
    public enum SortingRule {
        @SerializedName("prix_up") PRICE_ASCENDING,
        @SerializedName("prix_down") PRICE_DESCENDING,
        @SerializedName("date_up") DATE_ASCENDING,
        @SerializedName("date_down") DATE_DESCENDING,
        @SerializedName("sales_up") SALES_ASCENDING,
        @SerializedName("sales_down") SALES_DESCENDING,
        @SerializedName("meilleursventes_up") BEST_SELLERS_ASCENDING,
        @SerializedName("meilleursventes_down") BEST_SELLERS_DESCENDING,
        @SerializedName("alphabetical_up") ALPHABETICAL_ASC,
        @SerializedName("new_down") NEWS_DESC
    }


    public static final long DISTANCE_DEFAULT = 1000000;

    public static final String PARK_CATEGORY_ID = "1078799372673614132";
    public static final String PARK_KIDS_SUBCATEGORY_ID = "1564980024015077032";

    /**
     * Default price range values
     */
    public static final int PRICE_DEFAULT = 200;
    /**
     * Price slider bounds: 10 to 1000 in steps of 10 gives 100 selectable values.
     */
    public static final int MIN_PRICE = 10;
    public static final int MAX_PRICE = 1000;
    public static final int PRICE_STEP = 10;

    public static final int DISTANCE_DEFAULT_INDEX = 0;

    @SerializedName("motsCles")
    private String mQueryText;
    /**
     * These Calendars are transient, so neither Gson nor Java serialization stores them; after
     * Java deserialization they come back null, while mStartDateAsString and mEndDateAsString
     * still carry the filter.
     */
    private transient Calendar mDate = Calendar.getInstance();
    private transient Calendar mStartDate = Calendar.getInstance();
    private transient Calendar mEndDate = Calendar.getInstance();
    @SerializedName("codeGroupeManifestations")
    private String mGroupId;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    /**
     * Seconds since epoch as text, written only by setDateFilter(start, end); null means no bound
     * on that side.
     */
    @SerializedName("dateDebut")
    private String mStartDateAsString;
    @SerializedName("dateFin")
    private String mEndDateAsString;
    @SerializedName("theme")
    private List<String> mCategories;
    @SerializedName("distance")
    private Long mDistance;
    @SerializedName("prixMin")
    private Integer mMinPrice;
    @SerializedName("prixMax")
    private Integer mMaxPrice;
    @SerializedName("localite")
    private String mLocation;
    /**
     * Zero after reset(), but left null by the category constructors.
     */
    @SerializedName("page")
    private Integer mPage;

    @SerializedName("codesManifestations")
    private List<String> mEventCodes;

    @SerializedName("sortBy")
    private SortingRule mSortingRule;

    @SerializedName("codeArtiste")
    private String mArtistCode;

    @SerializedName("codeSalle")
    private String mVenueCode;

    /**
     * Starts from the reset() defaults: page 0, best-seller sort and no date bounds.
     */
    public SearchMethodParameters() {
        reset();
    }

    /**
     * Unlike the no-argument constructor this does not call reset(), so the page and sorting rule
     * stay null and the date strings stay unset, while the Calendars hold the creation time.
     */
    public SearchMethodParameters(String category) {
        List<String> categories = new ArrayList<>();
        categories.add(category);
        setCategories(categories);
    }

    /**
     * Keeps the caller's list itself, so later addCategory calls change that same list.
     */
    public SearchMethodParameters(List<String> categories) {
        setCategories(categories);
    }

    /**
     * Clears the text, category, distance, price and location filters and the date range, but
     * leaves event codes, artist, venue, group and user coordinates as they were.
     */
    public void reset() {
        mQueryText = null;
        mCategories = null;
        mDistance = null;
        mMinPrice = null;
        mMaxPrice = null;
        mLocation = null;
        mPage = 0;
        mSortingRule = SortingRule.BEST_SELLERS_DESCENDING;

        resetDayFilter(); // <=> reset Day
    }

    /**
     * An empty string is stored as null, so the keyword key is dropped rather than sent empty.
     */
    public void setQueryText(String queryText) {
        if (StringUtils.isNullOrEmpty(queryText))
            mQueryText = null;
        else
            mQueryText = queryText;
    }

    public String getQueryText() {
        return mQueryText;
    }

    /**
     * Returns the same object it was given, changed in place, and a null passes straight through.
     * Only a category list that is exactly [PARK_CATEGORY_ID] is replaced by
     * [PARK_KIDS_SUBCATEGORY_ID]; a list holding that id plus any other stays as it is.
     */
    public static SearchMethodParameters fixParameters(@Nullable SearchMethodParameters params) {
        // Kid category without any sub-category means we want to search in all kid category
        if (params != null && Collections.singletonList(PARK_CATEGORY_ID).equals(params.getCategory())) {
            final List<String> categories = new ArrayList<>();
            categories.add(PARK_KIDS_SUBCATEGORY_ID);
            params.setCategories(categories);
        }
        return params;
    }

    /**
     * Returns null for both a missing and an empty list, so callers need only one check.
     */
    public List<String> getCategory() {
        if (mCategories == null || mCategories.size() == 0)
            return null;
        return mCategories;
    }

    /**
     * Null, zero or negative radii clear the filter; getSearchRadius then reports 0.
     */
    public void setSearchRadius(Long radius) {
        if (radius == null || radius <= 0)
            this.mDistance = null;
        else
            this.mDistance = radius;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    @Deprecated
    public String getLocation() {
        return mLocation;
    }

    @Deprecated
    public void setLocation(String location) {
        this.mLocation = location;
    }

    public long getSearchRadius() {
        return mDistance == null ? 0 : mDistance;
    }

    public int getMinPrice() {
        return mMinPrice == null ? 0 : mMinPrice;
    }

    /**
     * Allow to define minimum price for search
     * @param minPrice Minimum price for search
     */
    public void setMinPrice(int minPrice) {
        // Zero or negative clears the bound, so setMinPrice(0) removes it and getMinPrice() gives
        // 0 again.
        if (minPrice > 0)
            this.mMinPrice = minPrice;
        else
            this.mMinPrice = null;
    }

    public int getMaxPrice() {
        return mMaxPrice == null ? 0 : mMaxPrice;
    }

    /**
     * Same rule as setMinPrice: 0 or less removes the upper bound.
     */
    public void setMaxPrice(int maxPrice) {
        if (maxPrice > 0)
            this.mMaxPrice = maxPrice;
        else
            this.mMaxPrice = null;
    }

    /**
     * Returns the stored instance, not a copy, so changing it alters the filter's Calendar but not
     * mStartDateAsString.
     */
    public Calendar getStartDate() {
        return mStartDate;
    }

	public Calendar getEndDate() {
		return mEndDate;
	}

    /**
     * Passes null through setDateFilter, which clears both Calendars and both strings.
     */
    public void resetDayFilter() {
        setDateFilter(null);
    }

    /**
     * Today as a single-day range, through setDateFilter(Calendar).
     */
    public void setTodayFilter() {
        setDateFilter(Calendar.getInstance());
    }

    /**
     * The start is today at 23:59:59 with its milliseconds kept, and there is no end, so the
     * request is bounded below only.
     */
    public void setAfterTodayFilter() {
        mStartDate = Calendar.getInstance();
        mStartDate.set(Calendar.HOUR_OF_DAY, 23);
        mStartDate.set(Calendar.MINUTE, 59);
        mStartDate.set(Calendar.SECOND, 59);
        setDateFilter(mStartDate, null);
    }

    /**
     * Both dates are now plus one day. The start keeps the current time of day, while
     * setDateFilter moves the end to 23:59:59; at 14:30 the range runs from 14:30 to 23:59:59
     * tomorrow.
     */
    public void setTomorrowFilter() {
        mStartDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();
        mStartDate.add(Calendar.DATE, 1);
        mEndDate.add(Calendar.DATE, 1);
        setDateFilter(mStartDate, mEndDate);
    }

    public void setCategories(List<String> categories) {
        mCategories = categories;
    }

    /**
     * Ignores null or empty ids and creates the list on first use.
     */
    public void addCategory(String categoryId) {
        if (TextUtils.isEmpty(categoryId))
            return;

        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }
        mCategories.add(categoryId);
    }

    /**
     * Passes one Calendar as both bounds. setDateFilter takes the start string before moving the
     * end to 23:59:59, so the start string keeps the original time, yet the start Calendar, being
     * the same instance, ends at 23:59:59 too.
     */
    public void setDateFilter(Calendar date) {
        setDateFilter(date, date);
    }

    public void setWeekendFilter() {
        mStartDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();

        // Calendar numbers days from Sunday=1 to Saturday=7, so 7 minus today's number is the days
        // left until Saturday. On Wednesday (4) the start moves 3 days to Saturday and the end 4
        // days to Sunday, and on Saturday they move 0 and 1. On Sunday nothing moves, so the range
        // is just today.
        if (mStartDate.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {  // Saturday => SUNDAY have the value 1
            int daysTillSaturday = Calendar.SATURDAY - mStartDate.get(Calendar.DAY_OF_WEEK);
            mStartDate.add(Calendar.DATE, daysTillSaturday);
            mEndDate.add(Calendar.DATE, daysTillSaturday + 1);
        }
        setDateFilter(mStartDate, mEndDate);
    }

    public void setSortingRule(SortingRule sortingRule) {
        this.mSortingRule = sortingRule;
    }

    public SortingRule getSortingRule() {
        return mSortingRule;
    }

    /**
     * True only while the start and end are equal and the start is today, which holds after
     * setTodayFilter because both fields point to one Calendar.
     */
    public boolean hasTodayDateFilter() {
        return mStartDate != null &&
                TimeUtils.isToday(mStartDate) &&
                mStartDate.equals(mEndDate);
    }

    public boolean hasTomorrowDateFilter() {
        return mStartDate != null &&
                TimeUtils.isTomorrow(mStartDate) &&
                mStartDate.equals(mEndDate);
    }

    public boolean hasAfterTodayFilter() {
        return mStartDate != null &&
                TimeUtils.isTomorrow(mStartDate) &&
                mEndDate == null;
    }

    /**
     * Any start date that matches none of the three presets counts as custom.
     */
    public boolean hasCustomDateFilter() {
        return mStartDate != null && !hasTodayDateFilter() && !hasTomorrowDateFilter() && !hasAfterTodayFilter();
    }

    /**
     * Same value as getStartDate.
     */
    public Calendar getDate() {
        return mStartDate;
    }

    /**
     * Null clears both coordinates together, so one is never sent without the other.
     */
    public void setUserLocation(Location location) {
        if (location == null) {
            mLatitude = null;
            mLongitude = null;
        } else {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        }
    }

    @Nullable
    public List<String> getEventCodes() {
        return mEventCodes;
    }

    /**
     * Copies the list, so later changes by the caller do not reach the request; a null list makes
     * the ArrayList constructor throw NullPointerException.
     */
    public void setEventCodes(List<String> eventCodes) {
        mEventCodes = new ArrayList<>(eventCodes);
    }

    /**
     * Bounds are sent as whole seconds, so 90,500 ms becomes "90". Both strings are cleared first,
     * so a null bound removes its key. The end Calendar, including the caller's instance, is
     * changed in place to 23:59:59 of its day with its milliseconds kept.
     */
    public void setDateFilter(Calendar startDate, Calendar endDate) {
        mStartDateAsString = null;
        mEndDateAsString = null;

        mStartDate = startDate;
        if (mStartDate != null) {
            mStartDateAsString = String.valueOf(mStartDate.getTimeInMillis()/1000);
        }

        mEndDate = endDate;
        if (mEndDate != null) {
            mEndDate.set(Calendar.HOUR_OF_DAY, 23);
            mEndDate.set(Calendar.MINUTE, 59);
            mEndDate.set(Calendar.SECOND, 59);
            mEndDateAsString = String.valueOf(mEndDate.getTimeInMillis()/1000);
        }
    }

    public void setArtistCode(String artistCode) {
        mArtistCode = artistCode;
    }

    public void setVenueCode(String venueCode) {
        mVenueCode = venueCode;
    }

    public String getArtistCode(){
        return mArtistCode;
    }

    public String getVenueCode(){
        return mVenueCode;
    }

    public void setGroupId(String groupId){
        mGroupId = groupId;
    }

    /**
     * Debug dump of the request fields, one per line; the group id and the Calendars are not
     * included.
     */
    @Override
    public String toString() {

        StringBuffer result = new StringBuffer(" == SearchMethodParameters : \n");

        result.append("\n mQueryText : " + mQueryText);
        result.append("\n mCategories : " + mCategories);
        result.append("\n mLatitude : " + mLatitude);
        result.append("\n mLongitude : " + mLongitude);
        result.append("\n mStartDateAsString : " + mStartDateAsString);
        result.append("\n mEndDateAsString : " + mEndDateAsString);
        result.append("\n mDistance : " + mDistance);
        result.append("\n mMinPrice : " + mMinPrice);
        result.append("\n mMaxPrice : " + mMaxPrice);
        result.append("\n mLocation : " + mLocation);
        result.append("\n mPage : " + mPage);
        result.append("\n mSortingRule : " + mSortingRule);

        result.append("\n mEventsCodes :");
        if ( mEventCodes != null){
            for (String eventCode : mEventCodes) {
                result.append("\n => mEventCode : " + eventCode);
            }
        }
        result.append("\n mArtistCode : " + mArtistCode);
        result.append("\n mVenueCode : " + mVenueCode);

        return result.toString();
    }

}
