/*
 * Classifies tickets: ETICKET is checked before MTICKET, otherwise NONE. valueFrom parses a name
 * and returns NONE instead of throwing on an unknown one.
 */
package fr.obrerex.fnactickets.models;

import fr.obrerex.fnactickets.models.realm.RealmTicket;

public enum TicketType {
	ETICKET,
	MTICKET,
	NONE;

	public static TicketType getTypeFromRealTicket(RealmTicket ticket) {
		if (ticket.isETicket()) {
			return ETICKET;
		} else if (ticket.isMobileTicket()) {
			return MTICKET;
		} else {
			return NONE;
		}
	}

	public static TicketType valueFrom(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return NONE;
		}
	}
}
