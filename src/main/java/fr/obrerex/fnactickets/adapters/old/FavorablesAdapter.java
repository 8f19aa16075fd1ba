/*
 * Holds a list of favorable items and can add or remove all of their codes in a
 * FavoritesConfiguration in one call. Rows are created as FavoriteItemView instances, but
 * onBindViewHolder binds nothing to them. The list passed in is kept by reference, so clear, add
 * and addAll also change the caller's list.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IFavorableListener;
import fr.obrerex.fnactickets.models.FavoritesConfiguration;
import fr.obrerex.fnactickets.views.FavoriteItemView;

import java.util.List;

public class FavorablesAdapter extends RecyclerView.Adapter<FavorablesAdapter.ViewHolder>
{
    @NonNull
    private List<Favorable> mFavorables;
    private boolean mEnabled = false;
    @Nullable
    private IFavorableListener mListener;
    @Nullable
    private FavoritesConfiguration mFavoritesConfiguration;

    public FavorablesAdapter( @Nullable IFavorableListener listener,
                              @NonNull FavoritesConfiguration favConfig,
                              @NonNull List<Favorable> favorables,
                              boolean enabled )
    {
        mListener = listener;
        mFavoritesConfiguration = favConfig;
        mFavorables = favorables;
        mEnabled = enabled;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        Context context = parent.getContext();
        FavoriteItemView view = new FavoriteItemView( context );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position )
    {
        // Nothing is bound here
    }

    @Override
    public int getItemCount()
    {
        return mFavorables.size();
    }

    private Favorable getItem( int position )
    {
        return mFavorables.get( position );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder( View itemView )
        {
            super( itemView );
        }
    }

    /**
     * clear, add and addAll do not notify the RecyclerView; only favoriteAll triggers a refresh.
     */
    public void clear()
    {
        mFavorables.clear();
    }

    public void add( Favorable favorable )
    {
        mFavorables.add( favorable );
    }

    public void addAll( List<Favorable> favorables )
    {
        mFavorables.addAll( favorables );
    }

    public void favoriteAll( boolean like )
    {
        // Without a configuration nothing changes and no refresh is triggered.
        if ( mFavoritesConfiguration != null )
        {
            for ( Favorable favorable : mFavorables )
            {
                // When like is true every item's code is added; when it is false every item's code
                // is removed.
                if ( like )
                {
                    mFavoritesConfiguration.addEventWithId( favorable.getCode() );
                }
                else
                {
                    mFavoritesConfiguration.removeEventWithId( favorable.getCode() );
                }
            }
            // All rows are refreshed once, after the whole loop, not once per item.
            notifyDataSetChanged();
        }
    }
}
