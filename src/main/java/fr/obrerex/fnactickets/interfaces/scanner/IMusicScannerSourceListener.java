package fr.obrerex.fnactickets.interfaces.scanner;

import java.util.List;

public interface IMusicScannerSourceListener {
    /**
     * Receives the artist names a source scan found once it finishes.
     */
    void onScanSourceFinished(List<String> foundArtists);
}
