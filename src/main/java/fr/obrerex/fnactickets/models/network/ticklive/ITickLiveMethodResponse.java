package fr.obrerex.fnactickets.models.network.ticklive;

/**
 * Marker for the "result" object of a T&L method call. Each {@link TickLiveMethod} names the
 * implementation its result is parsed into.
 */
public interface ITickLiveMethodResponse {
}
