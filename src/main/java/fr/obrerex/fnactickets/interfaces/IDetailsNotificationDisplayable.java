/*
 * Read-only view of something with an image, a name, its related events and a subscription state.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;

public interface IDetailsNotificationDisplayable {

    String getImageUrl();

    String getName();

    List<RealmEvent> getEvents();

    boolean isSubscribed();

}
