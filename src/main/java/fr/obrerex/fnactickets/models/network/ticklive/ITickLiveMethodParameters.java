package fr.obrerex.fnactickets.models.network.ticklive;

/**
 * Marker for the "params" object of a T&L method call. Gson writes the fields of the runtime
 * class.
 */
public interface ITickLiveMethodParameters {
}
