/*
 * Receives clicks from a list that mixes kinds of rows: one callback per kind, each given its
 * non-null model, plus one callback for toggling a favorite.
 */
package fr.obrerex.fnactickets.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Checkable;

import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmVenue;

public interface IMultiAdapterListener {

    void onEventClick(@NonNull RealmEvent event);

    void onEventBookClick(@NonNull RealmEvent event);

    void onTicketClick(@NonNull RealmTicket ticket);

    void onArtistClick(@NonNull RealmArtist artist);

    void onVenueClick(@NonNull RealmVenue venue);

    void onCategoryClick(@NonNull RealmEventCategory category);

    /**
     * The Checkable may be null, so isFavorite carries the favorite state separately, and
     * favorable identifies which item was toggled.
     */
    void onFavoriteClick(@NonNull Favorable favorable, @Nullable Checkable checkable, boolean isFavorite);

}
