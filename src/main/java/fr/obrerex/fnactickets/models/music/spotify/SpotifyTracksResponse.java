package fr.obrerex.fnactickets.models.music.spotify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a playlist's tracks (Spotify Web API paging object of playlist tracks). Only the
 * artist names are kept.
 */
public class SpotifyTracksResponse {

    @SerializedName("items")
    private List<Item> mItems;

    /**
     * Absolute URL of the next page, or null on the last page.
     */
    @SerializedName("next")
    private String mNext;

    public List<Item> getItems() {
        return mItems;
    }

    public String getNext() {
        return mNext;
    }

    public static class Item {

        /**
         * Null for a track that is no longer available.
         */
        @SerializedName("track")
        private Track mTrack;

        public Track getTrack() {
            return mTrack;
        }
    }

    public static class Track {

        @SerializedName("artists")
        private List<Artist> mArtists;

        public List<Artist> getArtists() {
            return mArtists;
        }
    }

    public static class Artist {

        @SerializedName("name")
        private String mName;

        public String getName() {
            return mName;
        }
    }
}
