/*
 * Static helper returning the intersection of two sets as a new HashSet; never instantiated.
 */
package fr.obrerex.fnactickets.models.tickets;

import java.util.HashSet;
import java.util.Set;

public final class SetUtils {

    private SetUtils() {
        throw new UnsupportedOperationException();
    }

    public static <T> Set<T> intersectSet(Set<T> a, Set<T> b) {
        HashSet<T> intersection = new HashSet<>();
        // Iterates a and probes b, leaving both inputs unchanged.
        for (T item : a) {
            if (b.contains(item)) {
                intersection.add(item);
            }
        }
        return intersection;
    }
}
