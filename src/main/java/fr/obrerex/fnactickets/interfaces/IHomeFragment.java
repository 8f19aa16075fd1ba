/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package fr.obrerex.fnactickets.interfaces;

public interface IHomeFragment {

}
