/*
 * Callback given the DisplayableTicket whose view button was pressed by the user.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.DisplayableTicket;

public interface ITicketViewButtonListener {

    void onTicketViewButtonListener(DisplayableTicket displayableTicket);

}
