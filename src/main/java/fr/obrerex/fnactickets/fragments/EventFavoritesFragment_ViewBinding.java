/*
 * Binds the favorites fragment's three layout views to its fields on construction, after the base
 * binding, and nulls them on unbind before the base unbind.
 */
package fr.obrerex.fnactickets.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.views.FavoriteItemView;

public class EventFavoritesFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EventFavoritesFragment target;

    @UiThread
    public EventFavoritesFragment_ViewBinding(EventFavoritesFragment target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view is missing or of another type,
        // naming the field in its message.
        target.mFavoriteAll = Utils.findRequiredViewAsType(source, R.id.favorite_all, "field 'mFavoriteAll'", CheckedTextView.class);
        target.mFavoriteVenue = Utils.findRequiredViewAsType(source, R.id.favorite_venue, "field 'mFavoriteVenue'", FavoriteItemView.class);
        target.mRecyclerArtists = Utils.findRequiredViewAsType(source, R.id.recycler_artists, "field 'mRecyclerArtists'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EventFavoritesFragment target = this.target;
        // Unbinding is allowed once; a second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFavoriteAll = null;
        target.mFavoriteVenue = null;
        target.mRecyclerArtists = null;

        super.unbind();
    }
}
