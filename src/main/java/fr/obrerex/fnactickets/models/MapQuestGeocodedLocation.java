/*
 * Gson model of a MapQuest geocoding response: a status code in info and, for each result, a list
 * of matched locations with coordinates and address parts. Each field is filled from the JSON key
 * named in its SerializedName, and keys missing from the response leave their fields null.
 */
package fr.obrerex.fnactickets.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapQuestGeocodedLocation {

    @SerializedName("info")
    public Info info;

    @SerializedName("results")
    public List<Result> results;

    public class Info {

        @SerializedName("statuscode")
        public Integer statuscode;
    }

    public class Result {

        @SerializedName("locations")
        public List<Location> locations;

        public class Location {

            public class LatLng {
                @SerializedName("lat")
                public Float latitude;

                @SerializedName("lng")
                public Float longitude;
            }

            @SerializedName("latLng")
            public LatLng latLng;

            @SerializedName("street")
            public String street;

            @SerializedName("postalCode")
            public String postalCode;

            /**
             * The adminArea keys map by level: 5 to city, 3 to region and 1 to country.
             */
            @SerializedName("adminArea5")
            public String city;

            @SerializedName("adminArea3")
            public String region;

            @SerializedName("adminArea1")
            public String country;

            @SerializedName("mapUrl")
            public String mapUrl;
        }
    }
}
