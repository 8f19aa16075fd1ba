/*
 * Request body that wraps each artist name in a search object tagged with its index in the input
 * list, and sends the objects under searchList.
 */
package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodParameters;

import java.util.ArrayList;
import java.util.List;

public class PlaylistMethodParameters implements ITickLiveMethodParameters {

	@SerializedName("searchList")
	private List<PlaylistSearchObject> mSearchList = new ArrayList<>();

    /**
     * For the input A, B the list becomes A with id "0" and B with id "1"; a null list throws
     * NullPointerException in the loop.
     */
    public PlaylistMethodParameters(List<String> artistsList) {
		int i = 0;
		for (String artistName : artistsList) {
			mSearchList.add(new PlaylistSearchObject(artistName, i));
			i++;
		}
	}

    private static class PlaylistSearchObject {

		@SerializedName("name")
		private String mArtistName;

		// Position of the artist in the list, used to identify it
		@SerializedName("id")
		private String mId;

		public PlaylistSearchObject(String artistName, int id) {
			mArtistName = artistName;
			mId = String.valueOf(id);
		}
	}

}
