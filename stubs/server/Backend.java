/*
 * One loopback HttpServer with a four-thread pool hands every request to handle. handle turns JSON
 * syntax, illegal-state and cast failures into a 400 answer and any other exception into a 500,
 * and always closes the exchange. route chooses a handler by method and path. The Catalogue and
 * TickLive built at start are single instances that all pool threads share, and every reply is
 * written through json and send.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Replacement backend: one small HTTP server on a loopback port that stands in for the servers the
 * app talks to and that can't be reached here (TickAndLive JSON-RPC and its ticket download, the
 * WS search, the CMS API, MapQuest geocoding, the Spotify Web API). It answers from the catalogue
 * it ships (stubs/server/catalogue.json) and from what it keeps in memory (see TickLive). Paths
 * are relative to the project root, the working directory of the tests and of the start class.
 *
 * Routes (every one on this one listener):
 *   POST /servlets/api/tickandlive/jsonrpc              method batch, session from the TLUserToken header
 *   GET  /servlets/api/tickandlive/jsonrpc/ticket/1.0/  ticket file (?referenceTransaction&numeroFiscal&format)
 *   POST /search                                        method batch or WSSearchRequest, without session
 *   GET  /api/filters|searches|interstitials|countdowns|banners/{client}, POST /api/event_search/{client}
 *   GET  /geocoding/v1/address?location=...&maxResults=...
 *   GET  /v1/me/playlists, /v1/users/{user}/playlists/{playlist}/tracks/  (Authorization: Bearer ...)
 *   GET  /img/...                                       placeholder PNG of each picture the catalogue names
 */
public final class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TL = "/servlets/api/tickandlive/jsonrpc";
    private static final Pattern CMS = Pattern.compile("/api/(filters|searches|interstitials|countdowns|banners|event_search)/[^/]+/?");
    private static final Pattern TRACKS = Pattern.compile("/v1/users/([^/]+)/playlists/([^/]+)/tracks/?");
    /** The farthest a "lat,lng" may be from a known place to be named after it (metres). */
    private static final double REVERSE_RADIUS = 150000;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Catalogue mCatalogue;
    private final TickLive mTickLive;

    private Backend(int port) throws IOException, GeneralSecurityException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mCatalogue = new Catalogue(url());
        mTickLive = new TickLive(mCatalogue);
        mExecutor = Executors.newFixedThreadPool(4);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts the backend on a loopback port (0 = any free port). */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot read the private key " + TickLive.PRIVATE_KEY, e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The base URL, e.g. "http://127.0.0.1:8089/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Runs the backend on its own: java server.Backend [port]. */
    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Replacement backend at " + backend.url());
    }

    // region Routing

    private void handle(HttpExchange x) {
        try {
            route(x);
        } catch (JsonSyntaxException | IllegalStateException | ClassCastException e) {
            json(x, 400, error(400, "Requête invalide : " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            json(x, 500, error(500, String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private void route(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        boolean get = x.getRequestMethod().equals("GET"), post = x.getRequestMethod().equals("POST");
        Map<String, String> query = query(x.getRequestURI().getRawQuery());
        Matcher m;
        String picture;
        if (post && (path.equals(TL) || path.equals(TL + "/"))) {
            json(x, 200, mTickLive.batch(body(x), x.getRequestHeaders().getFirst("TLUserToken"), false));
        } else if (get && path.startsWith(TL + "/ticket/1.0")) {
            download(x, query);
        } else if (post && path.equals("/search")) {
            // Method batches and WSSearchRequest alike: {"stack": [...]} (the latter also holds
            // "auth_token" and "test", a copy of its only call's parameters).
            json(x, 200, mTickLive.batch(body(x), null, true));
        } else if ((m = CMS.matcher(path)).matches() && (get || post && m.group(1).equals("event_search"))) {
            json(x, 200, cms(m.group(1), query, post ? body(x) : null));
        } else if (get && path.equals("/geocoding/v1/address")) {
            json(x, 200, geocode(query.get("location"), query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5));
        } else if (get && (path.equals("/v1/me/playlists") || path.equals("/v1/me/playlists/") || TRACKS.matcher(path).matches())) {
            spotify(x, path, query);
        } else if (get && (picture = mCatalogue.pictureKind(path)) != null) {
            send(x, 200, "image/png", placeholder(PICTURE_COLOURS.get(picture)), null);
        } else {
            json(x, 404, error(404, "Aucune route pour " + x.getRequestMethod() + " " + path));
        }
    }

    private JsonElement cms(String list, Map<String, String> query, JsonObject body) {
        long now = System.currentTimeMillis();
        switch (list) {
            case "interstitials": return mCatalogue.cmsCards("interstitials", null);
            case "banners": return mCatalogue.cmsCards("banners", query.get("zipCode"));
            case "countdowns": return mCatalogue.countdowns(now);
            case "event_search": {
                // Deprecated route: SearchMethodParameters in, [TickLiveSearchResponse] out.
                JsonObject answer = new JsonObject();
                answer.addProperty("id", "SEARCH#0");
                answer.add("result", mCatalogue.search(body, now));
                JsonArray out = new JsonArray();
                out.add(answer);
                return out;
            }
            default: return mCatalogue.list(list);
        }
    }

    // endregion

    // region Ticket download

    private void download(HttpExchange x, Map<String, String> query) {
        List<String> cookies = new ArrayList<>();
        List<String> headers = x.getRequestHeaders().get("Cookie");
        // The app sends back each Set-Cookie value verbatim, attributes included.
        for (String header : headers == null ? Collections.<String>emptyList() : headers) {
            for (String pair : header.split(";")) {
                cookies.add(pair.trim());
            }
        }
        TickLive.Download d = mTickLive.download(x.getRequestHeaders().getFirst("TLUserToken"),
                query.get("referenceTransaction"), query.get("numeroFiscal"), query.get("format"), cookies);
        if (d.status == 200) {
            send(x, 200, d.contentType, d.body, null);
        } else if (d.status == 204) {
            send(x, 204, null, null, d.cookie);
        } else {
            String message = d.status == 401 ? "Session absente ou expirée" : d.status == 403
                    ? "Ce billet n'appartient pas à ce compte" : "Format de billet non disponible pour cette commande";
            json(x, d.status, error(d.status, message));
        }
    }

    // endregion

    // region MapQuest geocoding

    /**
     * MapQuest's answer (as network/Geocoding reads it) for a place name or postal code of the
     * catalogue's places, or for "lat,lng" (the nearest place, within REVERSE_RADIUS). No match
     * gives a status code other than 0 and no results.
     */
    private JsonObject geocode(String location, int maxResults) {
        List<JsonObject> found = new ArrayList<>();
        Double lat = null, lng = null;
        String text = location == null ? "" : location.trim();
        Matcher point = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)").matcher(text);
        if (point.matches()) {
            lat = Double.valueOf(point.group(1));
            lng = Double.valueOf(point.group(2));
            final double la = lat, ln = lng;
            List<JsonObject> places = new ArrayList<>(mCatalogue.places());
            Collections.sort(places, Comparator.comparingDouble(p -> distance(p, la, ln)));
            if (!places.isEmpty() && distance(places.get(0), la, ln) <= REVERSE_RADIUS) {
                found.add(places.get(0));
            }
        } else {
            // Only the text before the first comma is matched. A match is a catalogue place whose
            // normalized city equals or starts with it, or, for five digits, whose postal code
            // shares its first two digits. MapQuest instead resolves any address.
            String q = Catalogue.normalize(text.split(",")[0]).trim();
            for (JsonObject p : mCatalogue.places()) {
                String city = Catalogue.normalize(Catalogue.str(p, "ville"));
                String zip = Catalogue.str(p, "codePostal");
                boolean byZip = q.matches("\\d{5}") && q.substring(0, 2).equals(zip.substring(0, 2));
                if (q.length() >= 2 && (city.equals(q) || city.startsWith(q) || byZip)) {
                    found.add(p);
                }
            }
        }
        JsonObject info = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        if (found.isEmpty()) {
            info.addProperty("statuscode", 400);
            JsonArray messages = new JsonArray();
            messages.add("Aucun lieu trouvé pour « " + text + " »");
            info.add("messages", messages);
            answer.add("results", new JsonArray());
            return answer;
        }
        info.addProperty("statuscode", 0);
        JsonArray locations = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(found.size(), Math.max(1, maxResults)))) {
            JsonObject l = new JsonObject();
            l.addProperty("street", "");
            // A five-digit query is echoed as the postal code of every result, where MapQuest
            // would give each place's own code. adminArea1 is always FR.
            l.addProperty("postalCode", text.matches("\\d{5}") ? text : Catalogue.str(p, "codePostal"));
            l.addProperty("adminArea5", Catalogue.str(p, "ville"));
            l.addProperty("adminArea3", Catalogue.str(p, "region"));
            l.addProperty("adminArea1", "FR");
            JsonObject latLng = new JsonObject();
            latLng.addProperty("lat", lat != null ? lat : p.get("lat").getAsDouble());
            latLng.addProperty("lng", lng != null ? lng : p.get("lng").getAsDouble());
            l.add("latLng", latLng);
            l.addProperty("mapUrl", "");
            locations.add(l);
        }
        JsonObject result = new JsonObject();
        JsonObject providedLocation = new JsonObject();
        providedLocation.addProperty("location", text);
        result.add("providedLocation", providedLocation);
        result.add("locations", locations);
        JsonArray results = new JsonArray();
        results.add(result);
        answer.add("results", results);
        return answer;
    }

    private static double distance(JsonObject place, double lat, double lng) {
        return Catalogue.metres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }

    // endregion

    // region Placeholder pictures

    /** A colour per picture kind (Catalogue.pictureKind). */
    private static final Map<String, Color> PICTURE_COLOURS = new HashMap<>();
    static {
        PICTURE_COLOURS.put("events", new Color(0x1e88e5));
        PICTURE_COLOURS.put("banners", new Color(0xfb8c00));
        PICTURE_COLOURS.put("interstitials", new Color(0x8e24aa));
        PICTURE_COLOURS.put("artists", new Color(0x43a047));
        PICTURE_COLOURS.put("venues", new Color(0xe53935));
    }

    /** A small PNG: one solid disc of the colour on a light grey ground. */
    private static byte[] placeholder(Color colour) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, 320, 180);
        g.setColor(colour);
        g.fillOval(100, 30, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // endregion

    // region Spotify Web API

    /**
     * The catalogue's Spotify account, opened by any bearer token: its playlists (a paging object
     * of simplified playlists) and each playlist's tracks (a paging object of playlist tracks),
     * with offset and limit.
     */
    private void spotify(HttpExchange x, String path, Map<String, String> query) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            json(x, 401, spotifyError(401, "No token provided"));
            return;
        }
        JsonObject account = mCatalogue.spotify();
        String user = Catalogue.str(account, "user");
        String base = "http://" + x.getRequestHeaders().getFirst("Host") + path;
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        Matcher tracks = TRACKS.matcher(path);
        List<JsonObject> items = new ArrayList<>();
        int limit;
        if (!tracks.matches()) {
            // The limit is not capped. Spotify rejects a limit over 50 for playlists (over 100 for
            // tracks) or below 1, while here a larger limit returns more items and a limit of 0
            // still shows one item and echoes 0.
            limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 20;
            for (JsonElement el : account.getAsJsonArray("playlists")) {
                JsonObject p = el.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", Catalogue.str(p, "id"));
                item.addProperty("name", Catalogue.str(p, "name"));
                JsonObject owner = new JsonObject();
                owner.addProperty("id", user);
                item.add("owner", owner);
                JsonObject total = new JsonObject();
                total.addProperty("href", "http://" + x.getRequestHeaders().getFirst("Host") + "/v1/users/" + user
                        + "/playlists/" + Catalogue.str(p, "id") + "/tracks/");
                total.addProperty("total", p.getAsJsonArray("tracks").size());
                item.add("tracks", total);
                items.add(item);
            }
        } else {
            limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 100;
            JsonObject playlist = null;
            for (JsonElement el : account.getAsJsonArray("playlists")) {
                if (Catalogue.str(el.getAsJsonObject(), "id").equals(tracks.group(2))) {
                    playlist = el.getAsJsonObject();
                }
            }
            if (playlist == null || !user.equals(tracks.group(1))) {
                json(x, 404, spotifyError(404, "Not found."));
                return;
            }
            for (JsonElement el : playlist.getAsJsonArray("tracks")) {
                List<String> t = Catalogue.strings(el);
                JsonObject track = new JsonObject();
                track.addProperty("id", spotifyId(t.get(0)));
                track.addProperty("name", t.get(0));
                JsonArray artists = new JsonArray();
                for (String name : t.subList(1, t.size())) {
                    JsonObject artist = new JsonObject();
                    artist.addProperty("id", spotifyId(name));
                    artist.addProperty("name", name);
                    artists.add(artist);
                }
                track.add("artists", artists);
                JsonObject item = new JsonObject();
                item.add("track", track);
                items.add(item);
            }
        }
        JsonObject page = new JsonObject();
        JsonArray shown = new JsonArray();
        int to = Math.min(items.size(), offset + Math.max(1, limit));
        for (JsonObject item : items.subList(Math.min(offset, items.size()), to)) {
            shown.add(item);
        }
        page.add("items", shown);
        page.addProperty("limit", limit);
        page.addProperty("offset", offset);
        page.addProperty("total", items.size());
        // next points back at this server, built from the request's Host header, not at Spotify's
        // own API host. For example, with 25 items, offset 0 and limit 20, to is 20, so items 0 to
        // 19 are shown and next asks for offset=20&limit=20.
        page.addProperty("next", to < items.size() ? base + "?offset=" + to + "&limit=" + limit : null);
        json(x, 200, page);
    }

    /** A stable 22-character id from a name, as Spotify ids look. */
    private static String spotifyId(String name) {
        // These ids use only hex digits, so they have the length of Spotify's base-62 ids but not
        // their alphabet.
        String hex = String.format(Locale.ROOT, "%08x%08x", name.hashCode(), Catalogue.normalize(name).hashCode());
        return (hex + hex).substring(0, 22);
    }

    private static JsonObject spotifyError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    // endregion

    // region HTTP helpers

    /** The request body as JSON; a gzip body (the app declares Content-Encoding: gzip) is inflated. */
    private static JsonObject body(HttpExchange x) throws IOException {
        byte[] bytes = readAll(x.getRequestBody());
        if (bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
            bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
        }
        JsonElement json = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private static JsonObject error(int code, String message) {
        return new TickLive.CallError(code, message).toJson();
    }

    private static void json(HttpExchange x, int status, JsonElement body) {
        send(x, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange x, int status, String type, byte[] body, String cookie) {
        try {
            if (type != null) {
                x.getResponseHeaders().set("Content-Type", type);
            }
            if (cookie != null) {
                x.getResponseHeaders().add("Set-Cookie", cookie);
            }
            x.sendResponseHeaders(status, body == null ? -1 : body.length);
            if (body != null) {
                x.getResponseBody().write(body);
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }

    // endregion
}
