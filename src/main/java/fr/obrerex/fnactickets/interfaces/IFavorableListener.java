/*
 * Callback told which non-null item code was clicked and whether it is a favorite.
 */
package fr.obrerex.fnactickets.interfaces;

import android.support.annotation.NonNull;

public interface IFavorableListener {

    void onFavorableClicked(@NonNull String code, boolean isFavorite);

}
