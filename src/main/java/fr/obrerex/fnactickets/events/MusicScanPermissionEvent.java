/*
 * Carries a single granted flag, set in the constructor and read back through isGranted.
 */
package fr.obrerex.fnactickets.events;

public class MusicScanPermissionEvent {

    private boolean granted;

    public MusicScanPermissionEvent(final boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
