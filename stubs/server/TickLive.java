package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Replacement backend (a stand-in for the TickAndLive JSON-RPC server): runs the method calls of
 * a batch in order and keeps in memory the accounts, sessions, favourites, artist and venue
 * alerts, custom-home categories, written ratings, and the orders with their ticket numbers and
 * ticket files. Wire format and per-method rules: inventory data_layer.md §1.2 and §2.2.
 */
final class TickLive {

    static final String PRIVATE_KEY = "stubs/server/pubtl_private.pem";
    /** The error code the app reads as an expired or missing session. */
    static final int AUTH_ERROR = 401;

    /** A failed call: its error object. */
    static final class CallError extends RuntimeException {
        final int mCode;
        final List<String> mMessages;

        CallError(int code, String... messages) {
            super(messages[0]);
            mCode = code;
            mMessages = Arrays.asList(messages);
        }

        JsonObject toJson() {
            JsonObject error = new JsonObject();
            error.addProperty("code", mCode);
            error.addProperty("message", mMessages.get(0));
            JsonArray messages = new JsonArray();
            for (String m : mMessages) {
                messages.add(m);
            }
            error.add("messages", messages);
            return error;
        }
    }

    static final class Account {
        String uid, salt, passwordHash, facebookId, deviceHash;
        JsonObject profile = new JsonObject();
        final Set<String> favourites = new LinkedHashSet<>();
        final Set<String> artistAlerts = new LinkedHashSet<>();
        final Set<String> venueAlerts = new LinkedHashSet<>();
        final Set<String> categories = new LinkedHashSet<>();
        final List<Order> orders = new ArrayList<>();
    }

    static final class Order {
        String number, reference;
        Catalogue.Event event;
        boolean eticket;
        int places;
        long date;
        final List<String> tickets = new ArrayList<>();
        /** Generated files by "ticket/format", and the cookie of each generation still running. */
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> jobs = new HashMap<>();
    }

    /** The state of one batch: its session may change with LOGIN or LOGOUT. */
    private static final class Batch {
        Account user;
        String token;
        boolean ws;
    }

    /** The answer to a ticket download. */
    static final class Download {
        final int status;
        final byte[] body;
        final String contentType, cookie;

        Download(int status, byte[] body, String contentType, String cookie) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.cookie = cookie;
        }
    }

    private static final String[] PROFILE_KEYS = {"light", "prenom", "nom", "codePays", "civilite", "dateNaissance",
            "telephonePortable", "telephoneFixe", "email", "numeroAdherent", "adresse1", "adresse2", "adresse3",
            "codePostal", "ville", "optinCommerciale", "optinGroupe", "optinPartenaire", "optinOptionnelle"};

    private final Catalogue mCatalogue;
    private final PrivateKey mKey;
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, Account> mSessions = new HashMap<>();
    private final Map<String, Order> mOrders = new HashMap<>();
    private final Map<String, Integer> mPasswordResets = new HashMap<>();
    private int mLastUid = 1000;
    private int mLastOrder = 0;

    TickLive(Catalogue catalogue) throws IOException, GeneralSecurityException {
        mCatalogue = catalogue;
        String pem = new String(Files.readAllBytes(Paths.get(PRIVATE_KEY)), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        mKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    /**
     * Answers a request {"stack": [{"method", "id", "params"}]} with {"result": [{"id", "result"
     * or "error"}]}, one entry per call in request order. The T&L route passes the TLUserToken
     * header; the WS route passes none, and its user-scoped calls fail with 403, never 401.
     */
    synchronized JsonObject batch(JsonObject request, String token, boolean ws) {
        Batch batch = new Batch();
        batch.ws = ws;
        batch.token = token == null || token.isEmpty() ? null : token;
        batch.user = batch.token == null ? null : mSessions.get(batch.token);
        JsonArray results = new JsonArray();
        JsonElement stack = request.get("stack");
        for (JsonElement el : stack != null && stack.isJsonArray() ? stack.getAsJsonArray() : new JsonArray()) {
            JsonObject call = el.getAsJsonObject();
            String id = Catalogue.str(call, "id");
            String method = Catalogue.str(call, "method");
            if (method == null && id != null) {
                method = id.contains("#") ? id.substring(0, id.indexOf('#')) : id;
            }
            JsonObject params = call.get("params") != null && call.get("params").isJsonObject()
                    ? call.getAsJsonObject("params") : new JsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            try {
                JsonElement result = call(String.valueOf(method), params, batch);
                answer.add("result", result == null ? JsonNull.INSTANCE : result);
            } catch (CallError e) {
                answer.add("error", e.toJson());
            } catch (RuntimeException e) {
                // Parameters of the wrong type; the other calls of the batch still run.
                System.err.println("backend: " + method + ": " + e);
                answer.add("error", new CallError(400, "Paramètres invalides pour " + method + " : " + e.getMessage()).toJson());
            }
            results.add(answer);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", results);
        return reply;
    }

    private JsonElement call(String method, JsonObject p, Batch b) {
        long now = System.currentTimeMillis();
        switch (method) {
            // Account and session
            case "LOGIN": return login(p, b);
            case "LOGOUT":
                if (b.token != null) {
                    mSessions.remove(b.token);
                }
                b.user = null;
                b.token = null;
                return null;
            case "CREATE_ACCOUNT": createAccount(p); return null;
            case "USER_INFORMATION": return user(b).profile.deepCopy();
            case "SET_USER_INFORMATION": setUserInformation(user(b), p); return null;
            case "RESET_PASSWORD": {
                String email = Catalogue.str(p, "email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new CallError(400, "Adresse e-mail invalide");
                }
                // No word on whether the account exists; the request is only counted.
                Integer count = mPasswordResets.get(email.toLowerCase(Locale.ROOT));
                mPasswordResets.put(email.toLowerCase(Locale.ROOT), count == null ? 1 : count + 1);
                return null;
            }
            case "LINK_FACEBOOK":
            case "SAVE_FACEBOOK_ID": user(b).facebookId = required(p, "facebookId"); return null;
            case "FRIENDS_EVENT": return friendsEvents(user(b), Catalogue.strings(p.get("facebookIds")), now);

            // Catalogue
            case "EVENTS_CATEGORIES": return mCatalogue.categoriesJson();
            case "BEST_SELLERS": return mCatalogue.bestSellers(p, now);
            case "SEARCH":
            case "CUSTOM_HOME_EVENTS_ANONYMOUS": return mCatalogue.search(p, now);
            case "EVENT_DETAILS": {
                JsonObject event = mCatalogue.anyEventJson(Catalogue.str(p, "codeManifestation"), now);
                if (event == null) {
                    throw new CallError(404, "Cette manifestation n'existe pas ou n'est plus en vente");
                }
                return event;
            }
            case "EVENT_RATINGS": return mCatalogue.ratings(event(p).code);
            case "EVENT_WRITE_RATING": writeRating(user(b), p); return null;
            case "ARTIST_DETAILS": return mCatalogue.artistJson(artist(Catalogue.str(p, "codeArtiste")), now);
            case "VENUE_DETAILS": return mCatalogue.venueJson(venue(Catalogue.str(p, "codeSalle")), now);
            case "SEARCH_ARTIST_ALERT": {
                JsonArray out = new JsonArray();
                for (String code : mCatalogue.findArtists(Catalogue.str(p, "name"))) {
                    JsonObject a = mCatalogue.mArtists.get(code);
                    JsonObject o = new JsonObject();
                    o.addProperty("codeArtiste", code);
                    o.addProperty("prenom", Catalogue.str(a, "prenom"));
                    o.addProperty("nom", Catalogue.str(a, "nom"));
                    o.addProperty("imageUrl", mCatalogue.artistImage(code));
                    out.add(o);
                }
                return out;
            }
            case "SEARCH_VENUE_ALERT": {
                JsonArray out = new JsonArray();
                for (String code : mCatalogue.findVenues(Catalogue.str(p, "name"))) {
                    out.add(venueAlert(code, false, now));
                }
                return out;
            }
            case "PLAYLIST": {
                Set<String> found = new LinkedHashSet<>();
                for (JsonElement item : p.has("searchList") ? p.getAsJsonArray("searchList") : new JsonArray()) {
                    String code = mCatalogue.matchArtist(Catalogue.str(item.getAsJsonObject(), "name"));
                    if (code != null) {
                        found.add(code);
                    }
                }
                JsonArray out = new JsonArray();
                for (String code : found) {
                    JsonObject a = mCatalogue.mArtists.get(code);
                    JsonObject o = new JsonObject();
                    o.addProperty("codeArtiste", code);
                    o.addProperty("nom", Catalogue.str(a, "nom"));
                    o.addProperty("prenom", Catalogue.str(a, "prenom"));
                    out.add(o);
                }
                return out;
            }

            // The user's lists
            case "GET_CUSTOM_HOME_CATEGORIES": {
                JsonArray out = new JsonArray();
                for (String code : user(b).categories) {
                    out.add(Catalogue.idLabel(code, mCatalogue.categoryLabel(code)));
                }
                return out;
            }
            case "ADD_CUSTOM_HOME_CATEGORY":
            case "REMOVE_CUSTOM_HOME_CATEGORY": {
                Account user = user(b);
                String code = required(p, "code");
                if (!mCatalogue.isCategory(code)) {
                    throw new CallError(404, "Catégorie inconnue : " + code);
                }
                if (method.startsWith("ADD")) {
                    user.categories.add(code);
                } else {
                    user.categories.remove(code);
                }
                return null;
            }
            case "GET_USER_FAVORITES": {
                JsonArray out = new JsonArray();
                for (String code : user(b).favourites) {
                    out.add(mCatalogue.anyEventJson(code, now));
                }
                return out;
            }
            case "ADD_OR_REMOVE_FAVORITE": {
                Account user = user(b);
                String code = required(p, "codeManifestation");
                if (mCatalogue.anyEventJson(code, now) == null) {
                    throw new CallError(404, "Cette manifestation n'existe pas");
                }
                if (Catalogue.bool(p, "ajout")) {
                    user.favourites.add(code);
                } else {
                    user.favourites.remove(code);
                }
                return null;
            }
            case "ARTIST_ALERT": {
                JsonArray out = new JsonArray();
                for (String code : user(b).artistAlerts) {
                    JsonObject o = new JsonObject();
                    o.addProperty("codeArtiste", code);
                    o.addProperty("nom", mCatalogue.artistName(code));
                    o.addProperty("nbActu", mCatalogue.upcomingCount(code, null, now));
                    o.addProperty("mediaUrl", mCatalogue.artistImage(code));
                    out.add(o);
                }
                return out;
            }
            case "VENUE_ALERT": {
                JsonArray out = new JsonArray();
                for (String code : user(b).venueAlerts) {
                    out.add(venueAlert(code, true, now));
                }
                return out;
            }
            case "ADD_ARTIST_ALERT": user(b).artistAlerts.add(artist(Catalogue.str(p, "code"))); return null;
            case "REMOVE_ARTIST_ALERT": user(b).artistAlerts.remove(Catalogue.str(p, "code")); return null;
            case "ADD_VENUE_ALERT": user(b).venueAlerts.add(venue(Catalogue.str(p, "code"))); return null;
            case "REMOVE_VENUE_ALERT": user(b).venueAlerts.remove(Catalogue.str(p, "code")); return null;
            case "TRANSACTION": {
                List<Order> orders = new ArrayList<>(user(b).orders);
                Collections.reverse(orders);
                JsonArray out = new JsonArray();
                for (Order order : orders) {
                    out.add(orderJson(order, now));
                }
                return out;
            }
            default:
                throw new CallError(404, "Méthode inconnue : " + method);
        }
    }

    // region Accounts

    private Account user(Batch b) {
        if (b.user == null) {
            if (b.ws) {
                throw new CallError(403, "Ce service demande une connexion à votre compte");
            }
            throw new CallError(AUTH_ERROR, "Votre session a expiré, veuillez vous reconnecter");
        }
        return b.user;
    }

    private JsonObject login(JsonObject p, Batch b) {
        String login = Catalogue.str(p, "login");
        Account account = login == null ? null : mAccounts.get(login.trim().toLowerCase(Locale.ROOT));
        if (account == null || !account.passwordHash.equals(hash(account.salt, password(Catalogue.str(p, "password"))))) {
            throw new CallError(400, "Identifiant ou mot de passe incorrect");
        }
        String token = UUID.randomUUID().toString();
        mSessions.put(token, account);
        account.deviceHash = Catalogue.str(p, "deviceHash");
        b.user = account;
        b.token = token;
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("uid", account.uid);
        return result;
    }

    /**
     * The clear password: the Base64 RSA/ECB/PKCS1 ciphertext the app makes with assets/pubtl.pem,
     * decrypted with the matching private key, or the value itself when it is not such a text.
     */
    private String password(String value) {
        if (value == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void createAccount(JsonObject p) {
        String email = Catalogue.str(p, "email") == null ? "" : Catalogue.str(p, "email").trim();
        String password = password(Catalogue.str(p, "password"));
        List<String> errors = new ArrayList<>();
        if (isBlank(Catalogue.str(p, "prenom"))) {
            errors.add("Le prénom est obligatoire");
        }
        if (isBlank(Catalogue.str(p, "nom"))) {
            errors.add("Le nom est obligatoire");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add("Adresse e-mail invalide");
        } else if (mAccounts.containsKey(email.toLowerCase(Locale.ROOT))) {
            errors.add("Un compte existe déjà pour cette adresse e-mail");
        }
        if (password.length() < 6) {
            errors.add("Le mot de passe doit contenir au moins 6 caractères");
        }
        String gender = Catalogue.str(p, "civilite");
        if (gender != null && !gender.equals("MR") && !gender.equals("MRS")) {
            errors.add("Civilité invalide");
        }
        if (!errors.isEmpty()) {
            throw new CallError(400, errors.toArray(new String[0]));
        }
        Account a = new Account();
        a.uid = String.valueOf(++mLastUid);
        a.salt = UUID.randomUUID().toString();
        a.passwordHash = hash(a.salt, password);
        a.profile.addProperty("light", true);
        a.profile.addProperty("prenom", Catalogue.str(p, "prenom").trim());
        a.profile.addProperty("nom", Catalogue.str(p, "nom").trim());
        a.profile.addProperty("civilite", gender == null ? "MR" : gender);
        a.profile.addProperty("email", email);
        a.profile.addProperty("codePays", "FRA");
        a.profile.addProperty("optinCommerciale", Catalogue.bool(p, "inscriptionNewsletters"));
        a.profile.addProperty("optinGroupe", false);
        a.profile.addProperty("optinPartenaire", false);
        a.profile.addProperty("optinOptionnelle", false);
        mAccounts.put(email.toLowerCase(Locale.ROOT), a);
        // Purchases go through the booking web site, which this backend does not serve: each new
        // account gets two orders of upcoming catalogue events (one e-ticket order of two places,
        // one m-ticket order of one), so TRANSACTION and the ticket download have data.
        seedOrder(a, true, 2);
        seedOrder(a, false, 1);
    }

    private void setUserInformation(Account a, JsonObject p) {
        List<String> errors = new ArrayList<>();
        String email = Catalogue.str(p, "email");
        if (p.has("prenom") && isBlank(Catalogue.str(p, "prenom"))) {
            errors.add("Le prénom est obligatoire");
        }
        if (p.has("nom") && isBlank(Catalogue.str(p, "nom"))) {
            errors.add("Le nom est obligatoire");
        }
        if (email != null) {
            email = email.trim();
            Account other = mAccounts.get(email.toLowerCase(Locale.ROOT));
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errors.add("Adresse e-mail invalide");
            } else if (other != null && other != a) {
                errors.add("Un compte existe déjà pour cette adresse e-mail");
            }
        }
        String zip = Catalogue.str(p, "codePostal");
        String country = Catalogue.str(p, "codePays");
        if (!isBlank(zip) && (country == null || country.equals("FRA")) && !zip.trim().matches("\\d{5}")) {
            errors.add("Code postal invalide");
        }
        String gender = Catalogue.str(p, "civilite");
        if (gender != null && !gender.equals("MR") && !gender.equals("MRS")) {
            errors.add("Civilité invalide");
        }
        if (!errors.isEmpty()) {
            throw new CallError(400, errors.toArray(new String[0]));
        }
        if (email != null) {
            mAccounts.remove(Catalogue.str(a.profile, "email").toLowerCase(Locale.ROOT));
            mAccounts.put(email.toLowerCase(Locale.ROOT), a);
        }
        for (String key : PROFILE_KEYS) {
            if (p.has(key) && !p.get(key).isJsonNull()) {
                a.profile.add(key, p.get(key).isJsonPrimitive() && p.get(key).getAsJsonPrimitive().isString()
                        ? new JsonPrimitive(p.get(key).getAsString().trim()) : p.get(key));
            }
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String required(JsonObject p, String key) {
        String value = Catalogue.str(p, key);
        if (isBlank(value)) {
            throw new CallError(400, "Paramètre manquant : " + key);
        }
        return value;
    }

    // endregion

    // region Catalogue lookups and lists

    private Catalogue.Event event(JsonObject p) {
        Catalogue.Event e = mCatalogue.mEvents.get(Catalogue.str(p, "codeManifestation"));
        if (e == null) {
            throw new CallError(404, "Cette manifestation n'existe pas");
        }
        return e;
    }

    private String artist(String code) {
        if (code == null || !mCatalogue.mArtists.containsKey(code)) {
            throw new CallError(404, "Artiste inconnu : " + code);
        }
        return code;
    }

    private String venue(String code) {
        if (code == null || !mCatalogue.mVenues.containsKey(code)) {
            throw new CallError(404, "Salle inconnue : " + code);
        }
        return code;
    }

    /** A venue as VENUE_ALERT (with its count of events to come) or SEARCH_VENUE_ALERT lists it. */
    private JsonObject venueAlert(String code, boolean subscribed, long now) {
        JsonObject v = mCatalogue.mVenues.get(code);
        JsonObject o = new JsonObject();
        o.addProperty("codeSalle", code);
        o.addProperty("nom", Catalogue.str(v, "nom"));
        o.addProperty("localite", Catalogue.str(v, "ville"));
        if (subscribed) {
            o.addProperty("nbActu", mCatalogue.upcomingCount(null, code, now));
            o.addProperty("mediaUrl", mCatalogue.venueImage(code));
        } else {
            o.addProperty("imageUrl", mCatalogue.venueImage(code));
        }
        return o;
    }

    private void writeRating(Account user, JsonObject p) {
        Catalogue.Event e = event(p);
        int note = Catalogue.intOr(p, "note", -1);
        String text = Catalogue.str(p, "texte");
        if (note < 0 || note > 5) {
            throw new CallError(400, "La note doit être comprise entre 0 et 5");
        }
        if (isBlank(text)) {
            throw new CallError(400, "Le commentaire est obligatoire");
        }
        String nickname = Catalogue.str(p, "pseudo");
        mCatalogue.addRating(e.code, isBlank(nickname) ? Catalogue.str(user.profile, "prenom") : nickname.trim(), note,
                text.trim(), mCatalogue.today());
    }

    /** Events that accounts with these Facebook ids favourited or hold tickets for, per event. */
    private JsonArray friendsEvents(Account me, List<String> facebookIds, long now) {
        Map<String, Set<String>> friendsByEvent = new LinkedHashMap<>();
        for (Account a : mAccounts.values()) {
            if (a == me || a.facebookId == null || !facebookIds.contains(a.facebookId)) {
                continue;
            }
            Set<String> events = new LinkedHashSet<>(a.favourites);
            for (Order o : a.orders) {
                events.add(o.event.code);
            }
            for (String code : events) {
                Set<String> ids = friendsByEvent.get(code);
                if (ids == null) {
                    friendsByEvent.put(code, ids = new LinkedHashSet<>());
                }
                ids.add(a.facebookId);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Set<String>> row : friendsByEvent.entrySet()) {
            JsonObject social = new JsonObject();
            JsonArray ids = new JsonArray();
            for (String id : row.getValue()) {
                ids.add(id);
            }
            social.add("facebookIds", ids);
            social.add("manifestation", mCatalogue.anyEventJson(row.getKey(), now));
            out.add(social);
        }
        return out;
    }

    // endregion

    // region Orders and ticket files

    /** An order of an upcoming, bookable event that offers the ticket kind, chosen by the account. */
    private void seedOrder(Account a, boolean eticket, int places) {
        long now = System.currentTimeMillis();
        List<Catalogue.Event> candidates = new ArrayList<>();
        for (Catalogue.Event e : mCatalogue.mEvents.values()) {
            if (mCatalogue.state(e, now) == 1 && e.start > now && (eticket ? e.eticket : e.mticket)) {
                candidates.add(e);
            }
        }
        Order o = new Order();
        o.event = candidates.get((Integer.parseInt(a.uid) * 7 + (eticket ? 0 : 3)) % candidates.size());
        o.eticket = eticket;
        o.places = places;
        o.date = now - 86400000L * (eticket ? 12 : 3);
        o.number = String.format(Locale.ROOT, "CMD%07d", ++mLastOrder);
        do {
            o.reference = String.format(Locale.ROOT, "TR%010d", (long) (mRandom.nextDouble() * 1e10));
        } while (mOrders.containsKey(o.reference));
        for (int i = 0; i < places; i++) {
            o.tickets.add(String.format(Locale.ROOT, "%06d%06d", mLastOrder, mRandom.nextInt(1000000)));
        }
        a.orders.add(o);
        mOrders.put(o.reference, o);
    }

    /** RealmTicket: an order as TRANSACTION lists it. */
    private JsonObject orderJson(Order o, long now) {
        JsonObject e = mCatalogue.eventJson(o.event, now);
        JsonObject j = new JsonObject();
        j.addProperty("numeroCommande", o.number);
        j.addProperty("referenceTransaction", o.reference);
        j.addProperty("dateTransaction", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT)
                .format(new Date(o.date)));
        j.addProperty("dateManif", o.event.start);
        j.addProperty("dateDebut", o.event.start);
        j.addProperty("dateFin", o.event.end);
        for (String key : new String[]{"codeManifestation", "titre", "sousTitre", "adresse", "ville", "codePostal",
                "codePays", "salle", "codeSalle", "theme", "themeId", "dates", "mediaHDUrl", "shareUrl"}) {
            j.add(key, e.get(key));
        }
        j.add("sousThemes", e.get("sousThemes"));
        j.addProperty("latitude", Double.parseDouble(Catalogue.str(e, "latitude")));
        j.addProperty("longitude", Double.parseDouble(Catalogue.str(e, "longitude")));
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        for (int size : new int[]{300, 600, 900}) {
            picture.addProperty("media" + size + "Url", mCatalogue.media("/img/manifestations/" + size + "/" + o.event.code + ".jpg"));
        }
        pictures.add(picture);
        j.add("mediasHD", pictures);
        String amount = String.format(Locale.FRANCE, "%.2f", o.event.priceMin * o.places / 100.0);
        j.addProperty("montantCommande", amount);
        j.addProperty("montantTransaction", amount);
        j.addProperty("fraisObtention", "0,00");
        j.addProperty("fraisAssurances", "0,00");
        j.addProperty("categorieClient", "Plein tarif");
        j.addProperty("typeTarif", "Tarif normal");
        j.addProperty("genreZoneSalle", "Placement libre");
        j.addProperty("nbPlaces", o.places);
        j.addProperty("modeObtention", o.eticket ? 3 : 4);
        j.addProperty("typePaiement", 1);
        j.addProperty("eticket", o.eticket);
        j.addProperty("mticket", !o.eticket);
        JsonArray numbers = new JsonArray();
        for (String t : o.tickets) {
            numbers.add(t);
        }
        j.add("dematBillets", numbers);
        j.addProperty("etat", mCatalogue.state(o.event, now));
        String note = Catalogue.str(e, "note");
        j.addProperty("note", note == null ? 0 : (int) Math.round(Double.parseDouble(note)));
        j.addProperty("obsolete", o.event.end < now);
        return j;
    }

    /**
     * The ticket download: the session user must own the order and the ticket, and the order must
     * be of the asked kind. The first request for a ticket file starts its generation and answers
     * 204 with a cookie TLTICKET; the retry that brings the cookie gets the file, which is then
     * kept, so later requests get it at once.
     */
    synchronized Download download(String token, String reference, String ticket, String format, List<String> cookies) {
        Account user = token == null ? null : mSessions.get(token);
        if (user == null) {
            return new Download(AUTH_ERROR, null, null, null);
        }
        Order o = reference == null ? null : mOrders.get(reference);
        if (o == null || !user.orders.contains(o) || !o.tickets.contains(ticket)) {
            return new Download(403, null, null, null);
        }
        if (!(o.eticket ? "eticket" : "mticket").equals(format)) {
            return new Download(400, null, null, null);
        }
        String key = ticket + "/" + format;
        byte[] file = o.files.get(key);
        if (file == null) {
            String job = o.jobs.get(key);
            if (job == null || !cookies.contains("TLTICKET=" + job)) {
                if (job == null) {
                    o.jobs.put(key, job = UUID.randomUUID().toString().replace("-", ""));
                }
                return new Download(204, null, null, "TLTICKET=" + job + "; Path=/");
            }
            o.jobs.remove(key);
            o.files.put(key, file = o.eticket ? TicketFiles.pdf(ticketLines(user, o, ticket), ticket) : TicketFiles.png(ticket));
        }
        return new Download(200, file, o.eticket ? "application/pdf" : "image/png", null);
    }

    private List<String> ticketLines(Account user, Order o, String ticket) {
        JsonObject venue = mCatalogue.mVenues.get(o.event.venue);
        return Arrays.asList(o.event.title, o.event.subtitle,
                Catalogue.str(venue, "nom") + ", " + Catalogue.str(venue, "adresse") + ", "
                        + Catalogue.str(venue, "codePostal") + " " + Catalogue.str(venue, "ville"),
                "Le " + Catalogue.day(o.event.start) + " à " + Catalogue.dateTime(o.event.start).toLocalTime(),
                "Commande " + o.number + " - transaction " + o.reference,
                "Billet " + (o.tickets.indexOf(ticket) + 1) + " sur " + o.tickets.size() + " - n° " + ticket,
                "Au nom de " + Catalogue.str(user.profile, "prenom") + " " + Catalogue.str(user.profile, "nom"));
    }

    // endregion
}
