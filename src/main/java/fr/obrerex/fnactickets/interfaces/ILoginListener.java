/*
 * Callback with a single method, invoked once authentication has succeeded.
 */
package fr.obrerex.fnactickets.interfaces;

public interface ILoginListener {

    void onAuthenticationSucceeded();

}
