/*
 * Gson deserializer that turns a picture object shaped like {data: {is_silhouette, url}} into a
 * Friend.FriendPicture.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.obrerex.common.social.Friend;

import java.lang.reflect.Type;

public class FriendPictureDeserializer implements JsonDeserializer<Friend.FriendPicture> {

    @Override
    public Friend.FriendPicture deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject rootObj = json.getAsJsonObject();
        // Defaults when data or either key is missing: the picture counts as a silhouette with no
        // URL.
        boolean isSilhouette = true;
        String url = null;
        if (rootObj.has("data")) {
            // If data is present but is not an object, including JSON null, getAsJsonObject throws
            // IllegalStateException.
            JsonObject dataObj = rootObj.get("data").getAsJsonObject();
            if (dataObj.has("is_silhouette")) {
                isSilhouette = dataObj.get("is_silhouette").getAsBoolean();
            }
            if (dataObj.has("url")) {
                url = dataObj.get("url").getAsString();
            }
        }
        return new Friend.FriendPicture(isSilhouette, url);
    }
}
