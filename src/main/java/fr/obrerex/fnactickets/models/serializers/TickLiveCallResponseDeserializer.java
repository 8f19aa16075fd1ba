package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveError;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;

import java.lang.reflect.Type;

public class TickLiveCallResponseDeserializer implements JsonDeserializer<TickLiveCallResponse> {

    @Override
    public TickLiveCallResponse deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        // Read call ID
        String callId = jsonObject.get("id").getAsString();

        // Read error object (if present there was an error in the call)
        JsonElement errorElement = jsonObject.get("error");
        TickLiveError error = null;
        if (errorElement != null) {
            // An explicit "error": null gives a JsonNull, not null, which the context deserializes
            // to a null error.
            error = context.deserialize(errorElement, TickLiveError.class);
        }

        // Read result. NOTE: The result object can also be null.
        JsonElement resultElement = jsonObject.get("result");
        ITickLiveMethodResponse result = null;
        // An explicit "result": null also passes this check and deserializes to null. Error and
        // result are read independently, so a response may carry both.
        if (resultElement != null) {
            // If there is any result object in the call response, based on the call ID we'll be
            // able to determine which type of result we're dealing with.
            TickLiveMethod tickLiveMethod = TickLiveMethod.parseMethodId(callId);
            Type resultClass = tickLiveMethod.getResponseClass();
            result = context.deserialize(resultElement, resultClass);
        }

        return new TickLiveCallResponse(callId, result, error);
    }
}
