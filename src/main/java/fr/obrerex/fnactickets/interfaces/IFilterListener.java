/*
 * Callback that receives the chosen search filters as one non-null SearchMethodParameters object.
 */
package fr.obrerex.fnactickets.interfaces;

import android.support.annotation.NonNull;

import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

public interface IFilterListener {

    void onFilterListener(@NonNull SearchMethodParameters filters);

}
