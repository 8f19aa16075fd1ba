/*
 * Gson deserializer for RealmEvent that first maps the fields with a fresh default Gson, then
 * fills the pictos list separately through the calling context. The fresh Gson does not call this
 * deserializer again, so there is no recursion. It also has none of the caller's registered
 * adapters for the event's own fields.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventPrice;

import io.realm.RealmList;

import java.lang.reflect.Type;

public class RealmEventDeserializer implements JsonDeserializer<RealmEvent> {

    @Override
    public RealmEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        RealmEvent event = new Gson().fromJson(json, typeOfT);
        // This is null when the pictos key is absent.
        JsonElement listPictosJson = json.getAsJsonObject().get("pictos");

        // Pictos are only deserialized when given as a non-empty array of objects
        if (listPictosJson != null && listPictosJson.isJsonArray()) {
            JsonArray array = listPictosJson.getAsJsonArray();
            // An empty array, or one whose first element is not an object such as a string, leaves
            // the pictos list as the first mapping set it.
            if ((array.size() > 0) && array.get(0).isJsonObject()) {
                // The anonymous TypeToken subclass keeps the generic element type, so the context
                // builds RealmEventPrice items.
                Type pictosType = new TypeToken<RealmList<RealmEventPrice>>(){}.getType();
                RealmList<RealmEventPrice> pictos = context.deserialize(listPictosJson, pictosType);
                event.setListPictos(pictos);
            }
        }

        return event;
    }
}
