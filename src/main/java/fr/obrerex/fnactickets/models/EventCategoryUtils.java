/*
 * Static lookups for event categories keyed by short id strings. Eight theme ids set a fixed sort
 * position and pick square and background drawables. A null, invalid or unrecognised category
 * falls back to a default drawable. A hard-coded table, DATA, links parent category keys to lists
 * of child ids: getParent searches it by value and getChildren by key, and both skip ids listed in
 * IGNORE. All state is static and filled when the class loads, so no setup call is needed.
 */
package fr.obrerex.fnactickets.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventCategoryUtils {

    /**
     * The eight theme ids are the only ids with their own drawables and the only ones with a sort
     * position.
     */
    private static final String theme_concert = "1MC";
    private static final String theme_humor = "2TH";
    private static final String theme_cinema = "8CI";
    private static final String theme_fun = "7TL";
    private static final String theme_sport = "4SP";
    private static final String theme_dance = "3DA";
    private static final String theme_show = "5FA";
    private static final String theme_museum = "6AR";

    /**
     * The position of an id in this list is the value getCategorySortingOrder returns, so
     * reordering the list reorders categories: cinema is first at 0 and concert last at 7.
     */
    private static final List<String> SORTED_CATEGORIES = Arrays.asList(
            theme_cinema,
            theme_humor,
            theme_fun,
            theme_museum,
            theme_sport,
            theme_show,
            theme_dance,
            theme_concert
    );

    /**
     * For these ids getParent returns an empty list and getChildren returns null, whatever DATA
     * holds.
     */
    private static final List<String> IGNORE = new ArrayList<String>() {{
        add("79C");
        add("76S");
        add("9AD");
    }};

    /**
     * Maps each parent key to its child ids. A child id may sit under several keys, as
     * 1564980024015080159 does under 61M and 55E, and the 49B and 40F lists hold the same ids, so
     * a lookup by child can yield more than one parent. Being a HashMap, it iterates in no fixed
     * order, and that order sets the order of getParent's result.
     */
    @NonNull
    private static Map<String, List<String>> DATA = new HashMap<String, List<String>>() {{
        put("81F", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015080461", "1560309195585461871", "308143459642900684",
                    "2072270955110218419", "2072270955110216622", "308143459642900688", "308143459642900682",
                    "308143459642900686", "2760624550718430374", "2760624550718435867", "3201256769332787175",
                    "1835152579599555368", "3098604486544642782", "3228642271042511377"));
        }});
        put("21T", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015077101", "308056048439132244", "308056048439132246",
                    "1552751977252247299", "1078799372673614148", "2575438434132882962",
                    "2700208371002892955", "1894815078409502296", "2060043552597930443"));
        }});
        put("27L", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132268"));
        }});
        put("23H", new ArrayList<String>() {{
            addAll(Arrays.asList("1078799372673614150", "1078799372673614154", "308056048439132260",
                    "1078799372673614152"));
        }});
        put("26M", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132262"));
        }});
        put("71P", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015077032"));
        }});
        put("73C", new ArrayList<String>() {{
            addAll(Arrays.asList("1078799372673614168", "1560309195585447786", "1560309195585438324"));
        }});
        put("75E", new ArrayList<String>() {{
            addAll(Arrays.asList("1560309195585446782", "1560309195585446758", "1560309195585447855"));
        }});
        put("79A", new ArrayList<String>() {{
            addAll(Arrays.asList("1560309195586086041", "1142113882121204871", "1560309195586084553",
                    "1560309195586085572", "1560309195586086490"));
        }});
        put("61M", new ArrayList<String>() {{
            addAll(Arrays.asList("308143459642900690", "1564980024015080159", "2806862060042560804",
                    "1552817776300156385"));
        }});
        put("62E", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015080232", "1894815078409502594", "1552817776300157877"));
        }});
        put("4SP", new ArrayList<String>() {{
            addAll(Arrays.asList("1552751977252233660", "3404376810762009923", "308143459642900506"));
        }});
        put("41S", new ArrayList<String>() {{
            addAll(Arrays.asList("1560309195586084315", "308143459642900500"));
        }});
        put("49A", new ArrayList<String>() {{
            addAll(Arrays.asList("318417339198472193", "2744239529935407290", "3404376810762013411",
                    "1552751977252233703", "308143459642900512", "1552751977252233402",
                    "308143459642900508"));
        }});
        put("49B", new ArrayList<String>() {{
            addAll(Arrays.asList("3404376810762009691", "308143459642900504", "308143459642900498",
                    "308143459642900510", "1552752716076807189", "308143459642900502", "1552752355237266395"));
        }});
        put("40F", new ArrayList<String>() {{
            addAll(Arrays.asList("3404376810762009691", "308143459642900504", "308143459642900498",
                    "308143459642900510", "1552752716076807189", "308143459642900502", "1552752355237266395"));
        }});
        put("52A", new ArrayList<String>() {{
            addAll(Arrays.asList("1552817776300172753", "1564980024015076599"));
        }});
        put("52B", new ArrayList<String>() {{
            addAll(Arrays.asList("1552752355237775155", "1564980024015080484", "1624484236141823015",
                    "1723186570298663329"));
        }});
        put("54C", new ArrayList<String>() {{
            addAll(Arrays.asList("1552817776300172864", "1564980024015077067", "1624484236141814941"));
        }});
        put("55E", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015080159", "1552817776300157877"));
        }});
        put("51S", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132224", "1552817776300159960", "3404376810761991611"));
        }});
        put("31D", new ArrayList<String>() {{
            addAll(Arrays.asList("1552751977252248791", "3404376810762000885", "308143459642900485",
                    "308143459642900487", "1552751977252248270", "2549355269533667765",
                    "2549355269533671738", "308143459642900489"));
        }});
        put("16C", new ArrayList<String>() {{
            addAll(Arrays.asList("1078799372673614200", "1078799372673614202", "1078799372673614204",
                    "1078799372673614194", "1078799372673614206", "1078799372673614196",
                    "1078799372673614198", "1078799372673614208"));
        }});
        put("1MC", new ArrayList<String>() {{
            addAll(Arrays.asList("1564980024015080208"));
        }});
        put("14J", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132200"));
        }});
        put("13R", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132192"));
        }});
        put("11V", new ArrayList<String>() {{
            addAll(Arrays.asList("2138927292954135364", "2753317024634364698", "308056048439132176"));
        }});
        put("12P", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132184"));
        }});
        put("12C", new ArrayList<String>() {{
            addAll(Arrays.asList("1552751977252242325"));
        }});
        put("15M", new ArrayList<String>() {{
            addAll(Arrays.asList("308056048439132210"));
        }});
    }};

    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private EventCategoryUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the id's index in SORTED_CATEGORIES, for example 0 for 8CI and 7 for 1MC, and -1 for
     * any other id, including null.
     */
    static int getCategorySortingOrder(String categoryId) {
        return SORTED_CATEGORIES.indexOf(categoryId);
    }

    /**
     * Returns the square drawable for one of the eight theme ids. A null category, one whose
     * isValid() is false, or any other id gets category_default_square. The validity check runs
     * before getId() is read, and a valid category must have a non-null id because a switch on a
     * null string throws.
     */
    public static int getSquareDrawableForCategory(final RealmEventCategory category) {
        if (category == null || !category.isValid()) {
            return R.drawable.category_default_square;
        }
        switch (category.getId()) {
            case theme_concert:
                return R.drawable.category_concerts_square;
            case theme_humor:
                return R.drawable.category_humor_square;
            case theme_cinema:
                return R.drawable.category_movie_square;
            case theme_dance:
                return R.drawable.category_dance_square;
            case theme_show:
                return R.drawable.category_shows_square;
            case theme_museum:
                return R.drawable.category_museum_square;
            case theme_sport:
                return R.drawable.category_sports_square;
            case theme_fun:
                return R.drawable.category_entertainment_square;
            default:
                return R.drawable.category_default_square;
        }
    }

    /**
     * Uses the same mapping as getSquareDrawableForCategory, but for background drawables. The two
     * fallbacks differ: a null or invalid category gets the 60dp default, while a valid category
     * with an unknown id gets the 76dp default.
     */
    public static int getDrawableForCategory(final RealmEventCategory category) {
        if (category == null || !category.isValid()) {
            return R.drawable.bg_category_default_60dp;
        }
        switch (category.getId()) {
            case theme_concert:
                return R.drawable.bg_category_concerts_76dp;
            case theme_humor:
                return R.drawable.bg_category_humor_76dp;
            case theme_cinema:
                return R.drawable.bg_category_movie_76dp;
            case theme_dance:
                return R.drawable.bg_category_dance_76dp;
            case theme_show:
                return R.drawable.bg_category_shows_76dp;
            case theme_museum:
                return R.drawable.bg_category_museum_76dp;
            case theme_sport:
                return R.drawable.bg_category_sports_76dp;
            case theme_fun:
                return R.drawable.bg_category_entertainment_76dp;
            default:
                return R.drawable.bg_category_default_76dp;
        }
    }

    /**
     * @param categoryId Category id to be checked
     * @return True if the category id is made of three digits or uppercase letters. False otherwise
     */
    public static boolean isNewFormat(@NonNull String categoryId) {
        // The pattern is anchored, so 1MC matches while 1MCX, 1mc and the long numeric ids in DATA
        // do not; a null id throws.
        return categoryId.matches("^[0-9A-Z]{3}$");
    }

    /**
     * Collects every DATA key whose list contains categoryId; for example, 1564980024015080159
     * gives 61M and 55E, in HashMap iteration order. It returns a new list each time, empty for
     * ignored or unlisted ids, so callers may change it freely.
     */
    public static List<String> getParent(@NonNull String categoryId) {
        List<String> parents = new ArrayList<>();

        if (!IGNORE.contains(categoryId)) {
            for (Map.Entry<String, List<String>> row : DATA.entrySet()) {
                if (row.getValue().contains(categoryId)) {
                    parents.add(row.getKey());
                }
            }
        }

        return parents;
    }

    /**
     * Scans the entries and compares keys with equals, returning the child list stored under
     * categoryId. The list returned is the one held in DATA, so changing it changes later lookups.
     * Null comes back for ignored ids and for ids that are not keys, such as the numeric child
     * ids.
     */
    @Nullable
    public static List<String> getChildren(@NonNull String categoryId) {
        if (!IGNORE.contains(categoryId)) {
            for (Map.Entry<String, List<String>> row : DATA.entrySet()) {
                if (row.getKey().equals(categoryId)) {
                    return row.getValue();
                }
            }
        }

        return null;
    }
}
