/*
 * Callback for artist retrieval: a finished ArtistsSource, a failure cause, or a list of strings.
 */
package fr.obrerex.fnactickets.interfaces.scanner;

import fr.obrerex.fnactickets.models.music.ArtistsSource;

import java.util.List;

public interface IArtistsCallback {
    void onGetArtistsFinished(ArtistsSource artistsSource);
    void onFailure(Throwable cause);

    void onReceivedArtists(List<String> artistsStr);
}
