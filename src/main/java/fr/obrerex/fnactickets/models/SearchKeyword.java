/*
 * Maps a free-text query to a code. It returns mCode when the query contains any keyword, ignoring
 * case, and null otherwise, including for a null or empty query.
 */
package fr.obrerex.fnactickets.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchKeyword {

	@SerializedName("keywords")
	private List<String> mKeyWords;

	@SerializedName("code")
	private String mCode;

	public String getCodeIfQueryMatches(String query) {
		if (query == null || query.isEmpty()) {
			return null;
		}

		for (String keyword : mKeyWords) {
			if (query.toLowerCase().contains(keyword.toLowerCase())) {
				return mCode;
			}
		}

		return null;
	}
}
