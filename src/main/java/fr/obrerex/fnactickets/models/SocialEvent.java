/*
 * Gson-mapped pairing of an event with Facebook ids, used to attach the event to stored friends.
 */
package fr.obrerex.fnactickets.models;

import com.google.gson.annotations.SerializedName;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public class SocialEvent {
	@SerializedName("facebookIds")
	List<String> mFacebookIds;

	@SerializedName("manifestation")
	RealmEvent mEvent;
}
