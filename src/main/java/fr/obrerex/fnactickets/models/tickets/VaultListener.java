/*
 * Receives the outcome of a download started by a vault lookup.
 */
package fr.obrerex.fnactickets.models.tickets;

public interface VaultListener {

    void onVaultEntryDownloaded(TicketKey ticketKey, VaultEntry vaultEntry);
    void onVaultError(TicketKey ticketKey);
}
