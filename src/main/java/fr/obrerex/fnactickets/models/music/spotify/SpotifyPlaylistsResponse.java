package fr.obrerex.fnactickets.models.music.spotify;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the current user's playlists (Spotify Web API paging object of simplified
 * playlists). Only what is needed to fetch each playlist's tracks is kept.
 */
public class SpotifyPlaylistsResponse {

    @SerializedName("items")
    private List<Playlist> mItems;

    /**
     * Absolute URL of the next page, or null on the last page.
     */
    @SerializedName("next")
    private String mNext;

    public List<Playlist> getItems() {
        return mItems;
    }

    public String getNext() {
        return mNext;
    }

    public static class Playlist {

        @SerializedName("id")
        private String mId;

        @SerializedName("owner")
        private Owner mOwner;

        public String getId() {
            return mId;
        }

        public Owner getOwner() {
            return mOwner;
        }
    }

    public static class Owner {

        @SerializedName("id")
        private String mId;

        public String getId() {
            return mId;
        }
    }
}
