/*
 * Download state of a vault entry; only READY entries carry a path.
 */
package fr.obrerex.fnactickets.models.tickets;

public enum VaultEntryState {
    READY,
    DOWNLOADING,
    ERROR
}
