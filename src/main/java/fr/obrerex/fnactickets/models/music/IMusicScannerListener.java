/*
 * Receives a music scan's progress and its outcome: artists found, none found, or an error.
 */
package fr.obrerex.fnactickets.models.music;

public interface IMusicScannerListener {
    void onScanning();
    void onFoundArtists();
    void onFoundNothing();
    void onError();
}
