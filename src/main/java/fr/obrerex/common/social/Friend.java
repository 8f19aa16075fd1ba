/*
 * Gson-mapped friend entry holding an id, a name and a nested picture. FriendPicture fields carry
 * no SerializedName, and the login worker registers a dedicated deserializer for that type.
 */
package fr.obrerex.common.social;

import com.google.gson.annotations.SerializedName;

public class Friend {
	@SerializedName("id")
	private String mId;

	@SuppressWarnings({"unused", "UnusedDeclaration"})
	@SerializedName("name")
	private String mName;

	@SerializedName("picture")
	private FriendPicture mPicture;

	@SuppressWarnings({"unused", "UnusedDeclaration"})
	public Friend() {
	}

	public String getName() {
		return mName;
	}

	public String getId() {
		return mId;
	}

	public FriendPicture getPicture() {
		return mPicture;
	}

	/**
	 * Throws NullPointerException when no picture was set; getPicture lets callers check first.
	 */
	public String getPictureUrl() {
		return mPicture.mUrl;
	}

	public static class FriendPicture {

		private boolean mIsSilhouette;
		private String mUrl;

		@SuppressWarnings({"UnusedDeclaration", "unused", "WeakerAccess"})
		public FriendPicture(final boolean isSilhouette, final String url) {
			mIsSilhouette = isSilhouette;
			mUrl = url;
		}

		public boolean isSilhouette() {
			return mIsSilhouette;
		}

		public String getUrl() {
			return mUrl;
		}

	}
}
