package fr.obrerex.fnactickets.models;

/**
 * A latitude/longitude point in degrees. Stored by Paper (Kryo), hence the no-arg constructor and
 * the plain fields.
 */
public class Location {

    private double mLatitude;

    private double mLongitude;

    public Location() {
    }

    public Location(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
