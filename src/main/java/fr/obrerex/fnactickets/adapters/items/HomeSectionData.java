/*
 * Holds a home section together with a list of child adapter items, copying the given items into a
 * list it owns at construction.
 */
package fr.obrerex.fnactickets.adapters.items;

import fr.obrerex.fnactickets.adapters.MultiAdapter;
import fr.obrerex.fnactickets.models.HomeSection;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionData
{
    private final List<MultiAdapter.Item> mChildAdapterItems = new ArrayList<>();
    private final HomeSection mHomeSection;

    public HomeSectionData( HomeSection section, List<MultiAdapter.Item> childAdapterItems )
    {
        mHomeSection = section;

        // A null item list leaves the children empty instead of failing. The getter returns this
        // internal list, so callers that modify it change this object.
        if ( childAdapterItems != null )
        {
            mChildAdapterItems.addAll( childAdapterItems );
        }
    }

    public HomeSection getHomeSection()
    {
        return mHomeSection;
    }

    public List<MultiAdapter.Item> getChildAdapterItems()
    {
        return mChildAdapterItems;
    }
}
