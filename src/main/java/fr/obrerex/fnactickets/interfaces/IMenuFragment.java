/*
 * Marker interface declaring no methods; its only use is tagging implementing types.
 */
package fr.obrerex.fnactickets.interfaces;

public interface IMenuFragment {

}
