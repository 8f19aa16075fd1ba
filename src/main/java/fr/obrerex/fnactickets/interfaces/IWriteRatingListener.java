/*
 * Callback with one parameterless method for a click on rating an event.
 */
package fr.obrerex.fnactickets.interfaces;

public interface IWriteRatingListener {

    void onRateEventClick();

}
