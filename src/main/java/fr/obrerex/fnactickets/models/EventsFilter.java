/*
 * Applies stored RealmFilter rules to lists of events. The constructor reads every RealmFilter
 * from the given Realm and maps each of its event codes to one action: hide the event, or move it
 * to the end. filterEvent then looks up each event's id in that map and applies the action to a
 * copy, leaving the caller's list unchanged.
 */
package fr.obrerex.fnactickets.models;

import android.support.v4.util.ArrayMap;

import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCode;
import fr.obrerex.fnactickets.models.realm.RealmFilter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventsFilter {
    /**
     * Maps an event code to its action; once a code holds a HideAction it keeps it.
     */
    private Map<String, FilterAction> filtersMap = new ArrayMap<>();

    private interface FilterAction {
        void doAction(List<RealmEvent> list, RealmEvent event);
    }

    /**
     * Moves the event to the end of the list, so events moved this way keep their input order
     * among themselves.
     */
    private static class NotPrioritizeAction implements FilterAction {
        @Override
        public void doAction(List<RealmEvent> events, RealmEvent event) {
            events.remove(event);
            events.add(event);
        }
    }

    private static class HideAction implements FilterAction {
        @Override
        public void doAction(List<RealmEvent> events, RealmEvent event) {
            events.remove(event);
        }
    }

    public EventsFilter(Realm realm) {
        List<RealmFilter> realmFilters = RealmGuardian.getAllRealmObjects(realm, RealmFilter.class);
        for (RealmFilter realmFilter : realmFilters) {
            createActionsForFilter(realmFilter);
        }
    }

    /**
     * All codes of one filter share a single action instance. A hide action overwrites a
     * not-prioritize action but never the reverse, whatever order the filters are read in.
     */
    private void createActionsForFilter(RealmFilter realmFilter) {
        FilterAction action = createActionForFilter(realmFilter);
        for (RealmEventCode eventCode : realmFilter.getEventCodes()) {
            // Replace lower priority filters with higher priority ones.
            FilterAction savedAction = filtersMap.get(eventCode.getEventCode());
            if (savedAction == null || savedAction instanceof NotPrioritizeAction) {
                filtersMap.put(eventCode.getEventCode(), action);
            }
        }
    }

    public List<RealmEvent> filterEvent(List<RealmEvent> events) {
        List<RealmEvent> filteredEvents = new ArrayList<>();
        // A null or empty input gives an empty new list.
        if (events != null && !events.isEmpty()) {
            filteredEvents.addAll(events);
            // The loop walks the original list while changing the copy, so removals do not disturb
            // it. Example: with A not-prioritized and B hidden, [A, B, C] becomes [B, C, A], then
            // [C, A].
            for (RealmEvent event : events) {
                FilterAction action = filtersMap.get(event.getId());
                if (action != null) {
                    action.doAction(filteredEvents, event);
                }
            }
        }
        return filteredEvents;
    }


    private FilterAction createActionForFilter(RealmFilter realmFilter) {
        if (realmFilter.isHidden()) {
            return new HideAction();
        } else {
            return new NotPrioritizeAction();
        }
    }
}
