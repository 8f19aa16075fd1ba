/*
 * Alert search result exposing name, image URL, location, code and a venue flag.
 */
package fr.obrerex.fnactickets.interfaces.alert;

public interface IFoundAlert {

    String getName();
    String getImageUrl();
    String getLocation();
    boolean isVenue();
    String getCode();

}
