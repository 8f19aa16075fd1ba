/*
 * Contract for an adapter of Favorable items that can be cleared, bulk-filled and refreshed.
 */
package fr.obrerex.fnactickets.interfaces;

import java.util.List;

public interface IArtistsAdapter {

    void notifyDataSetChanged();

    void addAll(List<Favorable> artists);

    void clear();

}
