/*
 * Gson deserializer that reads a friends list from an object whose data array holds friend
 * objects. Each entry goes back to the context to become a Friend. The result is a private
 * ArrayList-backed Friends implementation, which is empty when data is absent.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.obrerex.common.social.Friend;
import fr.obrerex.common.social.SocialUser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FriendsDeserializer implements JsonDeserializer<SocialUser.Friends> {

    @Override
    public SocialUser.Friends deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject friendsDataObj = json.getAsJsonObject();
        SocialUser.Friends friends = new FriendsImpl();
        if(friendsDataObj.has("data")){
            JsonArray friendsArray = friendsDataObj.get("data").getAsJsonArray();
            for (JsonElement friendObj : friendsArray) {
                // Delegating to the context lets whatever adapters this Gson instance has
                // registered for Friend handle each entry.
                Friend friend = context.deserialize(friendObj, Friend.class);
                friends.add(friend);
            }
        }
        return friends;
    }

    /**
     * ArrayList supplies the add method called on the Friends value, so no extra code is needed.
     */
    private static class FriendsImpl extends ArrayList<Friend> implements SocialUser.Friends {
    }
}
