/*
 * Source data for DisplayableSubscribedAlert: image URL, name, news count and code.
 */
package fr.obrerex.fnactickets.interfaces.alert;

public interface ISubscribedAlert {

    String getFeaturedImageUrl();
    String getName();
    int getNumberOfNews();
    String getCode();

}
