/*
 * Contract for an adapter of RealmEvent items that can be cleared, bulk-filled from a list and
 * refreshed.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public interface IEventsAdapter {

    void notifyDataSetChanged();

    void addAll(List<RealmEvent> events);

    void clear();

}
