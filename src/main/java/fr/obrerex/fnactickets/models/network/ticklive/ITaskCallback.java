package fr.obrerex.fnactickets.models.network.ticklive;

/**
 * Outcome of an asynchronous network task. Exactly one of the three methods is called per task,
 * on the main thread.
 *
 * @param <T> the parsed reply
 */
public interface ITaskCallback<T> {

    /**
     * The request succeeded at HTTP level. The result may still hold per-call errors, and may be
     * null when the server sent no body.
     */
    void onSuccess(T result);

    /**
     * The request could not be sent, or the server answered a non-2xx code.
     *
     * @param t the cause; null when the caller only knows that the HTTP code was not 2xx.
     */
    void onFailure(Throwable t);

    /**
     * The stored user token was refused by the server (the user is logged out remotely). Nothing
     * of the reply was saved.
     */
    void onAuthenticationError();
}
