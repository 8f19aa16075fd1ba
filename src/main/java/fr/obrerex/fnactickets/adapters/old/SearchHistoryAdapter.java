/*
 * A plain ArrayAdapter of strings that hands its layout, text view id and list straight to the
 * superclass.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter<String> {
    public SearchHistoryAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
