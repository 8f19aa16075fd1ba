/*
 * Callback receiving the IFoundAlert result that the user clicked on.
 */
package fr.obrerex.fnactickets.interfaces.alert;

public interface IFoundAlertClickListener {

    void onFoundAlertClick(IFoundAlert alert);

}
