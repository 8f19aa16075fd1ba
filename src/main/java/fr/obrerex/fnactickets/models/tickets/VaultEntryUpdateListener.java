/*
 * Package-private callback that a TicketSaver uses to report download results.
 */
package fr.obrerex.fnactickets.models.tickets;

interface VaultEntryUpdateListener {

    void onVaultEntryStateChange(TicketKey ticketKey, VaultEntry vaultEntry);
}
