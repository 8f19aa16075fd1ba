/*
 * Gson deserializer that wraps a bare JSON value in a new RealmTicketNumber, leaving its
 * downloaded flag at the default false.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import fr.obrerex.fnactickets.models.realm.RealmTicketNumber;

import java.lang.reflect.Type;

public class RealmTicketNumberDeserializer implements JsonDeserializer<RealmTicketNumber> {

    @Override
    public RealmTicketNumber deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Accepts any JSON primitive as text, so 4711 becomes "4711".
        String ticketNumber = json.getAsString();
        RealmTicketNumber realmTicketNumber = new RealmTicketNumber();
        realmTicketNumber.setNumber(ticketNumber);
        return realmTicketNumber;
    }
}
