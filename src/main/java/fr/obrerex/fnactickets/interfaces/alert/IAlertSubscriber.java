/*
 * Callback asked to turn a subscription on or off from a boolean.
 */
package fr.obrerex.fnactickets.interfaces.alert;

public interface IAlertSubscriber {

    void changeSubscription(boolean isSubscribed);

}
