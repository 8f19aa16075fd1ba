/*
 * Holds the name of the maps receive permission as a string constant, nested as in Android's own
 * Manifest.permission.
 */
package fr.obrerex.fnactickets;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.example.permission.MAPS_RECEIVE";
    }
}
