/*
 * Callback receiving the RealmTicket that was clicked, with no other context.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmTicket;

public interface ITicketListener {

    void onTicketClick(RealmTicket ticket);

}
