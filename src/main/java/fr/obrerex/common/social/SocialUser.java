package fr.obrerex.common.social;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user of a social network, filled by Gson from its profile JSON (only the id and
 * the friends are kept). The friends object needs the FriendsDeserializer registered for
 * {@link Friends}.
 */
public class SocialUser {

	/**
	 * The user's friends. An interface so that a deserializer can be registered for it.
	 */
	public interface Friends extends List<Friend> {
	}

	@SerializedName("id")
	private String mId;

	@SerializedName("friends")
	private Friends mFriends;

	public SocialUser() {
	}

	public String getId() {
		return mId;
	}

	/**
	 * Never null: empty when the profile listed no friends.
	 */
	public Friends getFriends() {
		if (mFriends == null) {
			mFriends = new FriendList();
		}
		return mFriends;
	}

	private static class FriendList extends ArrayList<Friend> implements Friends {
	}
}
