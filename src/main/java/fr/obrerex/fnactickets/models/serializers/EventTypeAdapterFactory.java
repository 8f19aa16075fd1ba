/*
 * Gson adapter factory for RealmEvent that edits the JSON element afterRead receives, after the
 * parent class has processed it.
 */
package fr.obrerex.fnactickets.models.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

public class EventTypeAdapterFactory extends CustomizedTypeAdapterFactory<RealmEvent> {

    public EventTypeAdapterFactory() {
        super(RealmEvent.class);
    }

    @Override
    protected void afterRead(JsonElement jsonElementRead) {
        super.afterRead(jsonElementRead);

        JsonObject json = jsonElementRead.getAsJsonObject();
        // json.add replaces any existing codeManifestation, so when a group code is present the
        // event takes the group's code.
        if (json.has("codeGroupeManifestations")) {
            // Use the event group code as the event code
            json.add("codeManifestation", json.get("codeGroupeManifestations"));
        }
    }
}
