/*
 * Deprecated callback receiving a clicked event together with a string naming its origin.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

@Deprecated
public interface IEventListener {

    void onEventClick(RealmEvent event, String origin);

}
