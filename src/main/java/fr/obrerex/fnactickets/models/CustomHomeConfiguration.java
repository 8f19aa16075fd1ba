/*
 * Keeps registered artists and venues as IFoundAlert values keyed by code, plus a list of category
 * ids. The list overloads turn Realm subscription records into FoundAlert entries. The copy
 * constructor builds fresh collections from another configuration. compareConfigurations diffs the
 * category lists of a remote and a local configuration into ids to add and ids to remove.
 */
package fr.obrerex.fnactickets.models;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedArtistAlert;
import fr.obrerex.fnactickets.models.realm.RealmISubscribedVenueAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomHomeConfiguration implements Serializable {
    @NonNull private Map<String, IFoundAlert> mRegisteredArtists;
    @NonNull private Map<String, IFoundAlert> mRegisteredVenues;
    @NonNull private List<String> mRegisteredCategories;

    public CustomHomeConfiguration() {
        mRegisteredArtists = new HashMap<>();
        mRegisteredVenues = new HashMap<>();
        mRegisteredCategories = new ArrayList<>();
    }

    /**
     * New collections are made so later adds and removes on either configuration leave the other
     * untouched, though the IFoundAlert values are shared; a null argument throws
     * NullPointerException at the first check.
     */
    public CustomHomeConfiguration(CustomHomeConfiguration configuration) {
        mRegisteredArtists = new HashMap<>();
        mRegisteredVenues = new HashMap<>();
        mRegisteredCategories = new ArrayList<>();

        if (configuration.hasRegisteredArtists()) {
            mRegisteredArtists.putAll(configuration.mRegisteredArtists);
        }

        if (configuration.hasRegisteredVenues()) {
            mRegisteredVenues.putAll(configuration.mRegisteredVenues);
        }

        if (configuration.hasRegisteredCategories()) {
            mRegisteredCategories.addAll(configuration.mRegisteredCategories);
        }
    }

    /**
     * putAll overwrites entries with the same code, unlike the list overload, which keeps the
     * existing entry.
     */
    public void addRegisteredArtists(Map<String, IFoundAlert> artists) {
        mRegisteredArtists.putAll(artists);
    }

    public void addRegisteredArtists(List<RealmISubscribedArtistAlert> artists) {
        for(RealmISubscribedArtistAlert artist : artists) {
            // A code already present from either overload is kept, not replaced; artists get a
            // null location and false, whereas venues pass their location and true.
            if(!mRegisteredArtists.containsKey(artist.getCode())) {
                mRegisteredArtists.put(artist.getCode(),
                        new FoundAlert(artist.getFeaturedImageUrl(), artist.getName(), artist.getCode(), null, false));
            }
        }
    }

    public void addRegisteredVenues(Map<String, IFoundAlert> venues) {
        mRegisteredVenues.putAll(venues);
    }

    public void addRegisteredVenues(List<RealmISubscribedVenueAlert> venues) {
        for(RealmISubscribedVenueAlert venue : venues) {
            if(!mRegisteredVenues.containsKey(venue.getCode())) {
                mRegisteredVenues.put(venue.getCode(),
                        new FoundAlert(venue.getFeaturedImageUrl(), venue.getName(), venue.getCode(), venue.getLocation(), true));
            }
        }
    }

    public void addRegisteredCategories(List<String> categories) {
        // Null is ignored, but duplicates are not filtered: adding ["rock"] twice stores "rock"
        // twice.
        if(categories != null) {
            mRegisteredCategories.addAll(categories);
        }
    }

    public void removeRegisteredArtist(String artistId) {
        // A null or empty id throws IllegalArgumentException; an unknown non-empty id is silently
        // ignored.
        if (artistId != null && !artistId.isEmpty())
            mRegisteredArtists.remove(artistId);
        else
            throw new IllegalArgumentException();
    }

    public void removeRegisteredVenue(String venueId) {
        if (venueId != null && !venueId.isEmpty())
            mRegisteredVenues.remove(venueId);
        else
            throw new IllegalArgumentException();
    }

    /**
     * Returns the live map, so a caller's changes alter this configuration.
     */
    public Map<String, IFoundAlert> getRegisteredArtists() {
        return mRegisteredArtists;
    }

    public Map<String, IFoundAlert> getRegisteredVenues() {
        return mRegisteredVenues;
    }

    /**
     * Returns a copy of the keys, in the HashMap's unspecified iteration order.
     */
    public List<String> getRegisteredArtistsIds() {
        return new ArrayList<>(mRegisteredArtists.keySet());
    }

    public List<String> getRegisteredVenuesIds() {
        return new ArrayList<>(mRegisteredVenues.keySet());
    }

    public List<String> getRegisteredArtistsNames() {
        List<String> strList = new ArrayList<>();
        for (IFoundAlert unit : mRegisteredArtists.values()) {
            strList.add(unit.getName());
        }
        return strList;
    }

    public List<String> getRegisteredVenuesNames() {
        List<String> strList = new ArrayList<>();
        for (IFoundAlert unit : mRegisteredVenues.values()) {
            strList.add(unit.getName());
        }
        return strList;
    }

    /**
     * Returns the live list, unlike the id getters, which copy.
     */
    public List<String> getRegisteredCategories() {
        return mRegisteredCategories;
    }

    public boolean hasRegisteredArtists() {
        return !mRegisteredArtists.isEmpty();
    }

    public boolean hasRegisteredVenues() {
        return !mRegisteredVenues.isEmpty();
    }

    public boolean hasRegisteredCategories() {
        return !mRegisteredCategories.isEmpty();
    }

    /**
     * Returns the pair (toAdd, toRemove). For example, remote [a, b] and local [b, c] give toAdd
     * [c] and toRemove [a]. When both are null, both lists are empty.
     */
    public static Pair<List<String>, List<String>> compareConfigurations(CustomHomeConfiguration remote, CustomHomeConfiguration local) {
        List<String> toAdd = new ArrayList<>();
        List<String> toRemove = new ArrayList<>();

        // With no local configuration, every remote category is to be removed; with no remote
        // configuration, every local category is to be added.
        if(remote != null && local == null) {
            toRemove.addAll(remote.getRegisteredCategories());
        } else if (remote == null && local != null) {
            toAdd.addAll(local.getRegisteredCategories());
        } else if (remote != null) { //remote != null && local != null
            //check remote categories added (not in local categories permanent trousseau)
            for(String candidate : local.getRegisteredCategories()) {
                // Each check is a linear List.contains, and a category repeated in local is added
                // to toAdd once per repeat.
                if(!remote.hasCategoryWithId(candidate)) {
                    toAdd.add(candidate);
                }
            }

            //check remote categories not added (not in local categories trousseau anymore)
            for(String candidate : remote.getRegisteredCategories()) {
                if(!local.hasCategoryWithId(candidate)) {
                    toRemove.add(candidate);
                }
            }
        }

        // The first list holds ids to add and the second holds ids to remove.
        return new Pair<>(toAdd, toRemove);
    }

    private boolean hasCategoryWithId(String id) {
        return mRegisteredCategories.contains(id);
    }
}
