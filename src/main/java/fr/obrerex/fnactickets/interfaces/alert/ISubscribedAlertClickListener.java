/*
 * Callback given the DisplayableSubscribedAlert that was clicked by the user.
 */
package fr.obrerex.fnactickets.interfaces.alert;

public interface ISubscribedAlertClickListener {

    void onSubscribedAlertClick(DisplayableSubscribedAlert alert);

}
