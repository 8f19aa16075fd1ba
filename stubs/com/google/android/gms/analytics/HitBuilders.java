// Stand-in for Google Analytics of play-services (not served): builds the hit parameters (the
// measurement-protocol names) that Tracker.send logs. Only the members the app calls.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {

    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public EventBuilder() {
            mParams.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(mParams);
        }
    }
}
