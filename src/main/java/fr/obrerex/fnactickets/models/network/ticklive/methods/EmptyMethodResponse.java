package fr.obrerex.fnactickets.models.network.ticklive.methods;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import fr.obrerex.fnactickets.models.network.ticklive.ITickLiveMethodResponse;

import java.io.IOException;

/**
 * Result of the methods that return nothing (LOGOUT, CREATE_ACCOUNT, the ADD_/REMOVE_ calls, ...).
 * Whatever value the server puts under "result" is skipped; a JSON null stays null.
 */
@JsonAdapter(EmptyMethodResponse.Adapter.class)
public class EmptyMethodResponse implements ITickLiveMethodResponse {

    static class Adapter extends TypeAdapter<EmptyMethodResponse> {

        @Override
        public void write(JsonWriter out, EmptyMethodResponse value) throws IOException {
            out.beginObject().endObject();
        }

        @Override
        public EmptyMethodResponse read(JsonReader in) throws IOException {
            in.skipValue();
            return new EmptyMethodResponse();
        }
    }
}
