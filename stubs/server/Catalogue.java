/*
 * Serves a fixed catalogue in place of live servers, returning it in the JSON shapes the app's
 * models read. The constructor parses the JSON file once and indexes categories, legacy ids,
 * venues, artists, groups, events and ratings. Every event date, sale opening, rating day and CMS
 * display window is a day offset from the day the backend starts, so the catalogue never ages.
 * searchAll filters, sorts and collapses groups, and search and bestSellers cut its result into
 * pages of ten. Written ratings live only in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement backend (a stand-in for the servers the app calls, which can't be reached here):
 * the catalogue read from stubs/server/catalogue.json (events, artists, venues, categories, CMS
 * lists, places, a Spotify account), the event search (filter, sort, page), and the JSON shapes
 * the app's models read. Event dates are day offsets from the day the backend starts. Media and
 * image URLs are absolute URLs on the backend itself, which serves a placeholder picture for each.
 */
final class Catalogue {

    static final String FILE = "stubs/server/catalogue.json";
    static final int PAGE_SIZE = 10;
    /** The app's default radius when it has a location and no radius (metres). */
    static final long DISTANCE_DEFAULT = 1000000;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd/MM");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH'h'mm");
    private static final DateTimeFormatter CMS_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final Pattern PICTURE = Pattern.compile("/img/(manifestations|groupes|artistes|salles)/(?:\\d+/)?([^/]+)\\.jpg");

    /** One catalogue event with the dates, prices and counts the search works on. */
    static final class Event {
        String code, title, subtitle, venue, group, text, report;
        String theme;
        List<String> subThemes = new ArrayList<>();
        List<String> artists = new ArrayList<>();
        long start, end, saleOpen, priceMin, priceMax;
        int sales, forcedState = -1;
        boolean eticket, mticket;
        JsonObject src;
    }

    private final JsonObject mRaw;
    /** The backend's base URL, e.g. "http://127.0.0.1:8089/". */
    private final String mUrl;
    private final LocalDate mDay0;
    final Map<String, JsonObject> mVenues = new LinkedHashMap<>();
    final Map<String, JsonObject> mArtists = new LinkedHashMap<>();
    final Map<String, Event> mEvents = new LinkedHashMap<>();
    private final Map<String, JsonObject> mGroups = new LinkedHashMap<>();
    private final Map<String, String> mLabels = new HashMap<>();
    private final Map<String, String> mThemeOf = new HashMap<>();
    private final Map<String, List<String>> mLegacyParents = new HashMap<>();
    /** Ratings per event, newest first; written ones are added at the head. */
    private final Map<String, List<JsonObject>> mRatings = new HashMap<>();

    Catalogue(String url) throws IOException {
        mUrl = url;
        // The file is read only here, so edits to it show only once a new Catalogue is built.
        mRaw = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        // Day zero is fixed once, so event dates stay put for the backend's lifetime while today()
        // moves on.
        mDay0 = LocalDate.now(ZONE);
        for (JsonElement c : mRaw.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            mLabels.put(str(cat, "id"), str(cat, "label"));
            for (JsonElement child : cat.getAsJsonArray("children")) {
                mLabels.put(child.getAsJsonArray().get(0).getAsString(), child.getAsJsonArray().get(1).getAsString());
                mThemeOf.put(child.getAsJsonArray().get(0).getAsString(), str(cat, "id"));
            }
        }
        for (Map.Entry<String, JsonElement> row : mRaw.getAsJsonObject("legacyIds").entrySet()) {
            for (String id : strings(row.getValue())) {
                List<String> parents = mLegacyParents.get(id);
                if (parents == null) {
                    mLegacyParents.put(id, parents = new ArrayList<>());
                }
                parents.add(row.getKey());
            }
        }
        for (JsonElement v : mRaw.getAsJsonArray("venues")) {
            mVenues.put(str(v.getAsJsonObject(), "code"), v.getAsJsonObject());
        }
        for (JsonElement a : mRaw.getAsJsonArray("artists")) {
            mArtists.put(str(a.getAsJsonObject(), "code"), a.getAsJsonObject());
        }
        for (JsonElement g : mRaw.getAsJsonArray("groups")) {
            mGroups.put(str(g.getAsJsonObject(), "code"), g.getAsJsonObject());
        }
        for (JsonElement el : mRaw.getAsJsonArray("events")) {
            Event e = readEvent(el.getAsJsonObject());
            mEvents.put(e.code, e);
        }
        for (JsonElement r : mRaw.getAsJsonArray("ratings")) {
            JsonObject o = r.getAsJsonObject();
            addRating(str(o, "codeManifestation"), str(o, "pseudo"), o.get("note").getAsInt(), str(o, "texte"),
                    mDay0.plusDays(o.get("jour").getAsInt()));
        }
    }

    private Event readEvent(JsonObject o) {
        Event e = new Event();
        e.src = o;
        e.code = str(o, "code");
        e.title = str(o, "titre");
        e.subtitle = str(o, "sousTitre");
        e.venue = str(o, "salle");
        e.group = str(o, "groupe");
        e.text = str(o, "texte");
        e.report = str(o, "report");
        e.subThemes.addAll(strings(o.get("sous")));
        e.theme = mThemeOf.get(e.subThemes.get(0));
        e.artists.addAll(strings(o.get("artistes")));
        LocalDate day = mDay0.plusDays(o.get("jour").getAsInt());
        LocalTime time = LocalTime.parse(str(o, "heure"));
        e.start = millis(day.atTime(time));
        e.end = millis(day.plusDays(intOr(o, "jours", 1) - 1).atTime(time).plusHours(3));
        // With no "ouverture", sales open 30 days before day zero at 10:00, so the event is
        // already on sale whatever its date.
        e.saleOpen = millis(mDay0.plusDays(intOr(o, "ouverture", -30)).atTime(10, 0));
        e.priceMin = o.getAsJsonArray("prix").get(0).getAsLong();
        e.priceMax = o.getAsJsonArray("prix").get(1).getAsLong();
        e.sales = intOr(o, "ventes", 0);
        e.forcedState = intOr(o, "etat", -1);
        e.eticket = !o.has("eticket") || o.get("eticket").getAsBoolean();
        e.mticket = !o.has("mticket") || o.get("mticket").getAsBoolean();
        return e;
    }

    // region Events as the app reads them (RealmEvent)

    /** The booking state (RealmEvent.STATE_*): forced by the catalogue, else from the dates. */
    int state(Event e, long now) {
        // Only states 6, 2 and 1 come from the dates; any other state, such as 8 for a postponed
        // show, needs an "etat" in the catalogue.
        if (e.forcedState >= 0) {
            return e.forcedState;
        }
        if (e.end < now) {
            return 6;
        }
        return e.saleOpen > now ? 2 : 1;
    }

    JsonObject eventJson(Event e, long now) {
        JsonObject venue = mVenues.get(e.venue);
        JsonObject text = mRaw.getAsJsonObject("texts").getAsJsonObject(e.text);
        JsonObject j = new JsonObject();
        j.addProperty("codeManifestation", e.code);
        j.addProperty("titre", e.title);
        j.addProperty("sousTitre", e.subtitle);
        j.addProperty("theme", mLabels.get(e.theme));
        j.addProperty("themeId", e.theme);
        JsonArray subs = new JsonArray();
        for (String s : e.subThemes) {
            subs.add(idLabel(s, mLabels.get(s)));
        }
        j.add("sousThemes", subs);
        j.addProperty("salle", str(venue, "nom"));
        j.addProperty("codeSalle", e.venue);
        j.addProperty("adresse", str(venue, "adresse"));
        j.addProperty("codePostal", str(venue, "codePostal"));
        j.addProperty("ville", str(venue, "ville"));
        // Every event gets the fixed country code FRA, whatever its venue.
        j.addProperty("codePays", "FRA");
        j.addProperty("latitude", venue.get("latitude").getAsString());
        j.addProperty("longitude", venue.get("longitude").getAsString());
        j.addProperty("dates", formatDates(e.start, e.end));
        if (sameDay(e.start, e.end)) {
            j.addProperty("dateSeanceUnique", dateTime(e.start).format(DAY) + " " + dateTime(e.start).format(HOUR));
        }
        j.addProperty("accroche", str(text, "accroche"));
        j.addProperty("texteCommentaire", str(text, "texte"));
        j.addProperty("mediaHDUrl", media("/img/manifestations/" + e.code + ".jpg"));
        j.addProperty("prixMin", e.priceMin);
        j.addProperty("prixMax", e.priceMax);
        j.addProperty("price", String.valueOf(e.priceMin));
        String note = averageRating(e.code);
        if (note != null) {
            j.addProperty("note", note);
        }
        // Share and booking links are fixed placeholder addresses built from the event code alone.
        j.addProperty("shareUrl", "https://www.tickets.example/manifestation/" + e.code);
        j.addProperty("lien", "https://tickets-mobile.example/place-spectacle/manifestation/-" + e.code + ".htm");
        j.addProperty("mticket", e.mticket);
        j.addProperty("eticket", e.eticket);
        JsonArray artists = new JsonArray();
        for (String a : e.artists) {
            JsonObject artist = new JsonObject();
            artist.addProperty("code", a);
            artist.addProperty("name", artistName(a));
            artists.add(artist);
        }
        j.add("artistes", artists);
        JsonArray pictos = new JsonArray();
        JsonObject prices = e.src.getAsJsonObject("pictos");
        if (prices != null) {
            for (Map.Entry<String, JsonElement> p : prices.entrySet()) {
                JsonObject picto = mRaw.getAsJsonObject("pictos").getAsJsonObject(p.getKey()).deepCopy();
                picto.addProperty("prix", p.getValue().getAsString());
                pictos.add(picto);
            }
        }
        j.add("pictos", pictos);
        j.addProperty("premier", bool(e.src, "premier"));
        j.addProperty("ccoeur", bool(e.src, "ccoeur"));
        j.addProperty("promo", prices != null && prices.has("promo"));
        j.addProperty("adherent", prices != null && prices.has("adherent"));
        int state = state(e, now);
        j.addProperty("etat", String.valueOf(state));
        if (e.saleOpen > now) {
            j.addProperty("ouvertureTimestamp", e.saleOpen);
            j.addProperty("texteDebutDeVente", "Ouverture des ventes le " + dateTime(e.saleOpen).format(DAY)
                    + " à " + dateTime(e.saleOpen).format(HOUR));
        }
        if (state == 8 && e.report != null) {
            j.addProperty("texteReportSeance", e.report);
        }
        return j;
    }

    /**
     * A group of events shown as one entry: the first member's event with the group's code (the
     * app reads "codeGroupeManifestations" as the id), title, whole date span and price range.
     */
    JsonObject groupJson(String code, long now) {
        List<Event> members = new ArrayList<>();
        for (Event e : mEvents.values()) {
            if (code.equals(e.group)) {
                members.add(e);
            }
        }
        if (members.isEmpty()) {
            return null;
        }
        Collections.sort(members, Comparator.comparingLong(e -> e.start));
        JsonObject group = mGroups.get(code);
        JsonObject j = eventJson(members.get(0), now);
        long min = Long.MAX_VALUE, max = 0, end = 0;
        Set<String> artists = new LinkedHashSet<>();
        for (Event e : members) {
            min = Math.min(min, e.priceMin);
            max = Math.max(max, e.priceMax);
            end = Math.max(end, e.end);
            artists.addAll(e.artists);
        }
        j.addProperty("codeManifestation", code);
        j.addProperty("codeGroupeManifestations", code);
        j.addProperty("titre", str(group, "titre"));
        j.addProperty("sousTitre", str(group, "sousTitre"));
        j.addProperty("dates", formatDates(members.get(0).start, end));
        j.remove("dateSeanceUnique");
        j.addProperty("prixMin", min);
        j.addProperty("prixMax", max);
        j.addProperty("price", String.valueOf(min));
        j.addProperty("mediaHDUrl", media("/img/groupes/" + code + ".jpg"));
        JsonArray list = new JsonArray();
        for (String a : artists) {
            JsonObject artist = new JsonObject();
            artist.addProperty("code", a);
            artist.addProperty("name", artistName(a));
            list.add(artist);
        }
        j.add("artistes", list);
        return j;
    }

    /** An event or a group by its code, or null. */
    JsonObject anyEventJson(String code, long now) {
        Event e = code == null ? null : mEvents.get(code);
        if (e != null) {
            return eventJson(e, now);
        }
        return code != null && mGroups.containsKey(code) ? groupJson(code, now) : null;
    }

    private String formatDates(long start, long end) {
        LocalDateTime s = dateTime(start), f = dateTime(end);
        if (sameDay(start, end)) {
            return "Le " + s.format(DAY) + " à " + s.format(HOUR);
        }
        return "Du " + s.format(DAY_MONTH) + " au " + f.format(DAY);
    }

    // endregion

    // region Search (SearchMethodParameters), best sellers

    /**
     * Every event (or group) matching the parameters, sorted: see inventory data_layer.md §2.3.
     * A general search shows the members of a group as one group entry, at the place of its first
     * member; a search by codes, group, artist or venue lists the events themselves.
     */
    List<JsonObject> searchAll(JsonObject p, long now) {
        List<Event> hits = new ArrayList<>();
        for (Event e : mEvents.values()) {
            if (matches(e, p, now)) {
                hits.add(e);
            }
        }
        Comparator<Event> order = comparator(str(p, "sortBy"));
        if (order != null) {
            Collections.sort(hits, order);
        }
        boolean collapse = strings(p.get("codesManifestations")).isEmpty() && str(p, "codeGroupeManifestations") == null
                && str(p, "codeArtiste") == null && str(p, "codeSalle") == null;
        List<JsonObject> out = new ArrayList<>();
        Set<String> groups = new HashSet<>();
        for (Event e : hits) {
            if (collapse && e.group != null) {
                if (groups.add(e.group)) {
                    out.add(groupJson(e.group, now));
                }
            } else {
                out.add(eventJson(e, now));
            }
        }
        return out;
    }

    /** SearchMethodResponse: one page of searchAll. */
    JsonObject search(JsonObject p, long now) {
        List<JsonObject> all = searchAll(p, now);
        // A negative or missing page is read as page 0.
        int number = Math.max(0, intOr(p, "page", 0));
        List<JsonObject> page = page(all, number);
        JsonArray events = new JsonArray();
        Map<String, JsonObject> pictos = new LinkedHashMap<>();
        for (JsonObject e : page) {
            events.add(e);
            for (JsonElement picto : e.getAsJsonArray("pictos")) {
                JsonObject ref = picto.getAsJsonObject().deepCopy();
                ref.remove("prix");
                pictos.put(str(ref, "id"), ref);
            }
        }
        JsonObject result = new JsonObject();
        result.add("manifestations", events);
        // The count of hits after this page: with 23 hits and page 1, 23 - min(23, 20) = 3.
        result.addProperty("nextPageManifestationsCount", all.size() - Math.min(all.size(), (number + 1) * PAGE_SIZE));
        JsonArray refs = new JsonArray();
        for (JsonObject ref : pictos.values()) {
            refs.add(ref);
        }
        result.add("pictosRef", refs);
        return result;
    }

    /** BestSellersMethodResponse for PaginatedMethodParameters {page, latitude, longitude}. */
    JsonObject bestSellers(JsonObject p, long now) {
        JsonObject search = new JsonObject();
        // Only page and position are read from the parameters; the order is fixed to best sales
        // first, and a position gets the fixed default radius.
        search.addProperty("sortBy", "meilleursventes_down");
        if (p.has("latitude") && p.has("longitude")) {
            search.add("latitude", p.get("latitude"));
            search.add("longitude", p.get("longitude"));
            search.addProperty("distance", DISTANCE_DEFAULT);
        }
        List<JsonObject> all = searchAll(search, now);
        int page = Math.max(0, intOr(p, "page", 0));
        JsonArray events = new JsonArray();
        for (JsonObject e : page(all, page)) {
            events.add(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("haveNextPage", all.size() > (page + 1) * PAGE_SIZE);
        result.addProperty("nbManifestation", all.size());
        result.add("manifestations", events);
        return result;
    }

    /** Items [page * PAGE_SIZE, page * PAGE_SIZE + PAGE_SIZE) of a list; page 0 is the first. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private boolean matches(Event e, JsonObject p, long now) {
        List<String> codes = strings(p.get("codesManifestations"));
        if (!codes.isEmpty()) {
            // Exactly these events (favourites, history), ended ones included.
            return codes.contains(e.code) || (e.group != null && codes.contains(e.group));
        }
        if (e.end < now) {
            return false;
        }
        String group = str(p, "codeGroupeManifestations");
        if (group != null && !group.equals(e.group)) {
            return false;
        }
        String artist = str(p, "codeArtiste");
        if (artist != null && !e.artists.contains(artist)) {
            return false;
        }
        String venue = str(p, "codeSalle");
        if (venue != null && !venue.equals(e.venue)) {
            return false;
        }
        List<String> themes = strings(p.get("theme"));
        if (!themes.isEmpty()) {
            boolean any = false;
            for (String id : themes) {
                any |= inCategory(e, id);
            }
            if (!any) {
                return false;
            }
        }
        String words = str(p, "motsCles");
        if (words != null && !words.trim().isEmpty() && !matchesWords(e, words.trim())) {
            return false;
        }
        JsonObject v = mVenues.get(e.venue);
        Double lat = dbl(p, "latitude"), lng = dbl(p, "longitude"), distance = dbl(p, "distance");
        if (lat != null && lng != null && distance != null && distance > 0
                && metres(lat, lng, v.get("latitude").getAsDouble(), v.get("longitude").getAsDouble()) > distance) {
            return false;
        }
        String place = str(p, "localite");
        if (place != null && !place.trim().isEmpty()) {
            String city = normalize(place.split(",")[0]).trim();
            if (!normalize(str(v, "ville")).equals(city) && !str(v, "codePostal").startsWith(city)) {
                return false;
            }
        }
        Double from = dbl(p, "dateDebut"), to = dbl(p, "dateFin");
        if (from != null && e.end < from * 1000 || to != null && e.start > to * 1000) {
            return false;
        }
        Double min = dbl(p, "prixMin"), max = dbl(p, "prixMax");
        return (min == null || e.priceMin >= min) && (max == null || e.priceMin <= max);
    }

    /** A theme, sub-theme or legacy numeric id (mapped through legacyIds to its sub-themes). */
    boolean inCategory(Event e, String id) {
        if (id.equals(e.theme) || e.subThemes.contains(id)) {
            return true;
        }
        List<String> parents = mLegacyParents.get(id);
        if (parents != null) {
            for (String parent : parents) {
                if (parent.equals(e.theme) || e.subThemes.contains(parent)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The search text may be a code from /api/searches (category, artist or venue); otherwise
     * every word must appear in the title, subtitle, venue, city, artists or theme labels.
     */
    private boolean matchesWords(Event e, String words) {
        if (isCategory(words)) {
            return inCategory(e, words);
        }
        if (mArtists.containsKey(words)) {
            return e.artists.contains(words);
        }
        if (mVenues.containsKey(words)) {
            return words.equals(e.venue);
        }
        JsonObject v = mVenues.get(e.venue);
        StringBuilder text = new StringBuilder();
        text.append(e.title).append(' ').append(e.subtitle).append(' ').append(str(v, "nom")).append(' ').append(str(v, "ville"));
        for (String a : e.artists) {
            text.append(' ').append(artistName(a));
        }
        text.append(' ').append(mLabels.get(e.theme));
        for (String s : e.subThemes) {
            text.append(' ').append(mLabels.get(s));
        }
        String haystack = normalize(text.toString());
        // Each word only has to occur as a substring of the text: "jazz" also matches "jazzy".
        for (String word : normalize(words).split("[^\\p{Alnum}]+")) {
            if (!word.isEmpty() && !haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<Event> comparator(String sortBy) {
        if (sortBy == null) {
            return null;
        }
        switch (sortBy) {
            case "prix_up": return Comparator.comparingLong(e -> e.priceMin);
            case "prix_down": return Comparator.comparingLong((Event e) -> e.priceMin).reversed();
            case "date_up": return Comparator.comparingLong(e -> e.start);
            case "date_down": return Comparator.comparingLong((Event e) -> e.start).reversed();
            case "sales_up":
            case "meilleursventes_up": return Comparator.comparingInt(e -> e.sales);
            case "sales_down":
            case "meilleursventes_down": return Comparator.comparingInt((Event e) -> e.sales).reversed();
            case "alphabetical_up": return Comparator.comparing(e -> normalize(e.title));
            case "new_down": return Comparator.comparingLong((Event e) -> e.saleOpen).reversed();
            default: return null;
        }
    }

    /** Events of an artist or a venue still to come, by date. */
    JsonArray upcoming(String artist, String venue, long now) {
        JsonObject p = new JsonObject();
        p.addProperty(artist != null ? "codeArtiste" : "codeSalle", artist != null ? artist : venue);
        p.addProperty("sortBy", "date_up");
        JsonArray out = new JsonArray();
        for (JsonObject e : searchAll(p, now)) {
            out.add(e);
        }
        return out;
    }

    /** Events in sale-opening order whose sales open later: the CMS countdowns. */
    JsonArray countdowns(long now) {
        List<Event> coming = new ArrayList<>();
        for (Event e : mEvents.values()) {
            if (e.saleOpen > now && e.end >= now) {
                coming.add(e);
            }
        }
        Collections.sort(coming, Comparator.comparingLong(e -> e.saleOpen));
        JsonArray out = new JsonArray();
        for (Event e : coming) {
            out.add(eventJson(e, now));
        }
        return out;
    }

    // endregion

    // region Categories, artists, venues, ratings

    boolean isCategory(String code) {
        return mLabels.containsKey(code) || mLegacyParents.containsKey(code);
    }

    /** The label of a category code; a legacy id gets the label of its first sub-theme. */
    String categoryLabel(String code) {
        List<String> parents = mLegacyParents.get(code);
        return mLabels.containsKey(code) ? mLabels.get(code) : parents == null ? null : mLabels.get(parents.get(0));
    }

    /** EventsCategoriesResponse: the theme tree. */
    JsonArray categoriesJson() {
        JsonArray out = new JsonArray();
        for (JsonElement c : mRaw.getAsJsonArray("categories")) {
            JsonObject cat = idLabel(str(c.getAsJsonObject(), "id"), str(c.getAsJsonObject(), "label"));
            JsonArray children = new JsonArray();
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                children.add(idLabel(child.getAsJsonArray().get(0).getAsString(), child.getAsJsonArray().get(1).getAsString()));
            }
            cat.add("children", children);
            out.add(cat);
        }
        return out;
    }

    String artistName(String code) {
        JsonObject a = mArtists.get(code);
        return a == null ? null : (str(a, "prenom") + " " + str(a, "nom")).trim();
    }

    String artistImage(String code) {
        return media("/img/artistes/" + code + ".jpg");
    }

    String venueImage(String code) {
        return media("/img/salles/" + code + ".jpg");
    }

    /** The absolute URL of a media path on the backend. */
    String media(String path) {
        return mUrl + path.substring(1);
    }

    /**
     * The kind of picture a media path names ("events", "artists", "venues", "interstitials",
     * "banners"), or null when the catalogue names no such picture.
     */
    String pictureKind(String path) {
        for (String kind : new String[]{"interstitials", "banners"}) {
            for (JsonElement card : mRaw.getAsJsonArray(kind)) {
                if (path.equals(str(card.getAsJsonObject(), "image"))) {
                    return kind;
                }
            }
        }
        Matcher m = PICTURE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        switch (m.group(1)) {
            case "manifestations": return mEvents.containsKey(m.group(2)) ? "events" : null;
            case "groupes": return mGroups.containsKey(m.group(2)) ? "events" : null;
            case "artistes": return mArtists.containsKey(m.group(2)) ? "artists" : null;
            default: return mVenues.containsKey(m.group(2)) ? "venues" : null;
        }
    }

    /** RealmArtist (the app sets the code itself). */
    JsonObject artistJson(String code, long now) {
        JsonObject a = mArtists.get(code);
        JsonObject j = new JsonObject();
        j.addProperty("nom", str(a, "nom"));
        j.addProperty("prenom", str(a, "prenom"));
        j.addProperty("mediaUrl", artistImage(code));
        j.addProperty("shareUrl", "https://www.tickets.example/artiste/" + code);
        // Every artist gets the same biography, taken from one shared catalogue entry.
        j.addProperty("biographie", str(mRaw.getAsJsonObject("artistText"), "biographie"));
        j.add("manifestations", upcoming(code, null, now));
        return j;
    }

    /** RealmVenue (the app sets the code itself). */
    JsonObject venueJson(String code, long now) {
        JsonObject v = mVenues.get(code);
        JsonObject j = new JsonObject();
        j.addProperty("nom", str(v, "nom"));
        // Every venue gets the same description and the same information text.
        j.addProperty("description", str(mRaw.getAsJsonObject("venueText"), "description"));
        j.addProperty("shareUrl", "https://www.tickets.example/salle/" + code);
        j.addProperty("mediaUrl", venueImage(code));
        j.addProperty("adresse", str(v, "adresse"));
        j.addProperty("ville", str(v, "ville"));
        j.addProperty("codePostal", str(v, "codePostal"));
        j.addProperty("codePays", "FRA");
        j.addProperty("longitude", v.get("longitude").getAsDouble());
        j.addProperty("latitude", v.get("latitude").getAsDouble());
        j.addProperty("informations", str(mRaw.getAsJsonObject("venueText"), "informations"));
        j.add("manifestations", upcoming(null, code, now));
        return j;
    }

    /** Catalogue artists whose full name contains the text, exact matches first, then prefixes. */
    List<String> findArtists(String text) {
        return rank(mArtists.keySet(), text, true);
    }

    List<String> findVenues(String text) {
        return rank(mVenues.keySet(), text, false);
    }

    private List<String> rank(Set<String> codes, String text, boolean artists) {
        final String q = normalize(text == null ? "" : text).trim();
        List<String> found = new ArrayList<>();
        if (q.isEmpty()) {
            return found;
        }
        final Map<String, String> names = new HashMap<>();
        for (String code : codes) {
            String name = normalize(artists ? artistName(code) : str(mVenues.get(code), "nom"));
            if (name.contains(q)) {
                found.add(code);
                names.put(code, name);
            }
        }
        Collections.sort(found, Comparator.comparingInt((String c) -> names.get(c).equals(q) ? 0 : names.get(c).startsWith(q) ? 1 : 2)
                .thenComparing(names::get));
        return found;
    }

    /**
     * The catalogue artist a name from a music library stands for: equal names, or one name
     * containing the other (case and accents aside), or null.
     */
    String matchArtist(String name) {
        String n = normalize(name == null ? "" : name).trim();
        if (n.length() < 3) {
            return null;
        }
        String contained = null;
        for (String code : mArtists.keySet()) {
            String a = normalize(artistName(code));
            if (a.equals(n)) {
                return code;
            }
            if (contained == null && (n.contains(a) || a.contains(n))) {
                contained = code;
            }
        }
        return contained;
    }

    int upcomingCount(String artist, String venue, long now) {
        return upcoming(artist, venue, now).size();
    }

    synchronized JsonArray ratings(String event) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = mRatings.get(event);
        if (list != null) {
            for (JsonObject r : list) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized void addRating(String event, String nickname, int note, String text, LocalDate day) {
        Event e = mEvents.get(event);
        JsonObject r = new JsonObject();
        r.addProperty("codeManifestation", event);
        r.addProperty("titre", e.title);
        // Ratings are held only in memory, so ratings written through the backend are gone when it
        // restarts.
        r.addProperty("texte", text);
        r.addProperty("pseudo", nickname);
        r.addProperty("date", day.format(DAY));
        r.addProperty("note", note);
        r.addProperty("lieu", str(mVenues.get(e.venue), "nom"));
        List<JsonObject> list = mRatings.get(event);
        if (list == null) {
            mRatings.put(event, list = new ArrayList<>());
        }
        // The catalogue lists ratings oldest first; every rating goes to the head.
        list.add(0, r);
    }

    private synchronized String averageRating(String event) {
        List<JsonObject> list = mRatings.get(event);
        if (list == null || list.isEmpty()) {
            return null;
        }
        double sum = 0;
        for (JsonObject r : list) {
            sum += r.get("note").getAsDouble();
        }
        return String.format(Locale.US, "%.1f", sum / list.size());
    }

    // endregion

    // region CMS, places, Spotify

    /** Interstitials or banners with their display window as dates; banners of a region by zip code. */
    JsonArray cmsCards(String kind, String zipCode) {
        JsonArray out = new JsonArray();
        for (JsonElement el : mRaw.getAsJsonArray(kind)) {
            JsonObject card = el.getAsJsonObject().deepCopy();
            String region = str(card, "region");
            if (kind.equals("banners") && region != null && !region.isEmpty()
                    && (zipCode == null || !zipCode.startsWith(region))) {
                continue;
            }
            card.addProperty("image", media(str(card, "image")));
            // CMS windows are also day offsets from day zero: "debut" -1 and "fin" 7 give a window
            // from yesterday to a week ahead, at midnight.
            card.addProperty("startDate", cmsDate(mDay0.plusDays(card.remove("debut").getAsInt())));
            card.addProperty("endDate", cmsDate(mDay0.plusDays(card.remove("fin").getAsInt())));
            if (!card.has("event")) {
                // The app reads a trigger on every card; a banner's never fires.
                JsonObject trigger = new JsonObject();
                trigger.addProperty("category", "banner");
                trigger.addProperty("target", 0);
                card.add("event", trigger);
            }
            out.add(card);
        }
        return out;
    }

    JsonArray list(String name) {
        return mRaw.getAsJsonArray(name).deepCopy();
    }

    List<JsonObject> places() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement p : mRaw.getAsJsonArray("places")) {
            out.add(p.getAsJsonObject());
        }
        return out;
    }

    JsonObject spotify() {
        return mRaw.getAsJsonObject("spotify");
    }

    private static String cmsDate(LocalDate day) {
        return day.atStartOfDay(ZONE).format(CMS_DATE);
    }

    // endregion

    // region Helpers

    static JsonObject idLabel(String id, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("label", label);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int intOr(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    /** Lower case without accents: "Éric Valès" gives "eric vales". */
    static String normalize(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static long millis(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    static LocalDateTime dateTime(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE);
    }

    static String day(long millis) {
        return dateTime(millis).format(DAY);
    }

    private static boolean sameDay(long a, long b) {
        // A show ending before 06:00 on the next day still counts as one day: a 22:00 start plus
        // three hours ends at 01:00.
        return dateTime(a).toLocalDate().equals(dateTime(b).toLocalDate())
                || dateTime(b).toLocalDate().equals(dateTime(a).toLocalDate().plusDays(1)) && dateTime(b).getHour() < 6;
    }

    // endregion
}
