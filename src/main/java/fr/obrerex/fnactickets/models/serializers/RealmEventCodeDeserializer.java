/*
 * Gson deserializer that turns an event code given as a bare JSON value into a new RealmEventCode
 * holding it.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import fr.obrerex.fnactickets.models.realm.RealmEventCode;

import java.lang.reflect.Type;

public class RealmEventCodeDeserializer implements JsonDeserializer<RealmEventCode> {

    @Override
    public RealmEventCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Accepts any JSON primitive as text, so 1234 becomes "1234".
        String eventCode = json.getAsString();
        RealmEventCode realmEventCode = new RealmEventCode();
        realmEventCode.setEventCode(eventCode);
        return realmEventCode;
    }
}
