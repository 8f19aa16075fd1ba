/*
 * Supplies a friend's name, picture URL, and next event's name and date as strings.
 */
package fr.obrerex.fnactickets.interfaces;

public interface IDisplayableFriend {

    String getName();

    String getPictureUrl();

    String getNextEventName();

    String getNextEventDate();

}
