/*
 * Wraps a stored event as a MultiAdapter item, with the event's name used as the sort key.
 */
package fr.obrerex.fnactickets.models;

import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

public class SimpleEvent implements MultiAdapter.Item {

	private RealmEvent mEvent;

	public SimpleEvent(RealmEvent event) {
		mEvent = event;
	}

	public RealmEvent getEvent() {
		return mEvent;
	}

	@Override
	public String getSortable() {
		return getEvent().getName();
	}
}
