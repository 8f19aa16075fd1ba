/*
 * Contract for an adapter of MultiAdapter items supporting single add and remove, bulk add, clear
 * and refresh.
 */
package fr.obrerex.fnactickets.interfaces;

import fr.obrerex.fnactickets.adapters.MultiAdapter;

import java.util.List;

public interface IMultiAdapter {

    void add(MultiAdapter.Item item);

    void addAll(List<MultiAdapter.Item> items);

    void remove(MultiAdapter.Item item);

    void clear();

    void notifyDataSetChanged();

}
