/*
 * Displays a mixed list of Item objects, choosing a row view from each item's runtime class and
 * from the scroll direction given at construction. getItemViewType maps each item to a TYPE_
 * constant, onCreateViewHolder builds the matching custom view, and onBindViewHolder casts the
 * item back, binds it and attaches a click handler that forwards to the optional
 * IMultiAdapterListener. The list can be changed through the IMultiAdapter methods, which leave
 * notification to the caller, or through setItems and sort, which refresh every row. Horizontal
 * event cards also hand out favorable listeners, which are gathered in a list for outside use.
 */
package fr.obrerex.fnactickets.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IFavorableListener;
import fr.obrerex.fnactickets.interfaces.IMultiAdapter;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.SimpleEvent;
import fr.obrerex.fnactickets.models.realm.RealmArtist;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.models.realm.RealmTicket;
import fr.obrerex.fnactickets.models.realm.RealmVenue;
import fr.obrerex.fnactickets.views.ArtistItemCardView;
import fr.obrerex.fnactickets.views.EventCardView;
import fr.obrerex.fnactickets.views.EventCategoryView;
import fr.obrerex.fnactickets.views.EventSubCategoryView;
import fr.obrerex.fnactickets.views.EventView;
import fr.obrerex.fnactickets.views.FavoriteItemView;
import fr.obrerex.fnactickets.views.SimpleItemView;
import fr.obrerex.fnactickets.views.TicketCardView;
import fr.obrerex.fnactickets.views.VenueItemCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter<MultiAdapter.ViewHolder> implements IMultiAdapter {
    /**
     * Directions taken by the constructors; they choose both the layout manager and which views
     * event items use.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int TYPE_SIMPLE_EVENT = 0;
    private static final int TYPE_EVENT = 1;
    private static final int TYPE_ARTIST = 2;
    private static final int TYPE_VENUE = 3;
    private static final int TYPE_CATEGORY = 4;
    private static final int TYPE_SUBCATEGORY = 5;
    private static final int TYPE_FAVORITE = 6;
    private static final int TYPE_TICKET = 7;

    /**
     * Filled by onCreateViewHolder with one listener per horizontal EventCardView it creates and
     * emptied only by clear(), so it grows with each new card, not with each bind.
     */
    private final List<IFavorableListener> mFavorableListeners = new ArrayList<>();

    private int mDirection;
    @Nullable
    private IMultiAdapterListener mListener;

    @NonNull
    private List<Item> mItems;


    /**
     * When a RecyclerView is given, a linear layout manager matching the direction is installed on
     * it; any other direction value installs none. The adapter is not attached to the RecyclerView
     * here.
     */
    public MultiAdapter(@Nullable RecyclerView recyclerView, int direction, @Nullable IMultiAdapterListener listener) {
        mDirection = direction;
        mListener = listener;

        mItems = new ArrayList<>();

        if (recyclerView != null) {
            if (mDirection == VERTICAL) {
                // Rows without layout params of their own get full width and wrapped height from
                // this manager, so custom row views stretch across a vertical list.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
            } else if (mDirection == HORIZONTAL) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }
    }

    /**
     * Builds the adapter without touching any RecyclerView, leaving its layout manager to the
     * caller.
     */
    public MultiAdapter(int direction, @Nullable IMultiAdapterListener listener) {
        this(null, direction, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            // Simple and full events share one horizontal view, EventCardView, but get separate
            // vertical views, SimpleItemView and EventView.
            case TYPE_SIMPLE_EVENT:
            case TYPE_EVENT:
                if (mDirection == HORIZONTAL) {
                    EventCardView view = new EventCardView(parent.getContext());
                    mFavorableListeners.add(view.getFavorableListener());
                    holder = new ViewHolder(view);
                } else if (mDirection == VERTICAL) {
                    if (viewType == TYPE_SIMPLE_EVENT) {
                        holder = new ViewHolder(new SimpleItemView(parent.getContext()));
                    } else {
                        holder = new ViewHolder(new EventView(parent.getContext()));
                    }
                } else {
                    // Unknown direction falls back to a ticket card
                    holder = new ViewHolder(new TicketCardView(parent.getContext()));
                }
                break;
            case TYPE_ARTIST:
                holder = new ViewHolder(new ArtistItemCardView(parent.getContext()));
                break;
            case TYPE_VENUE:
                holder = new ViewHolder(new VenueItemCardView(parent.getContext()));
                break;
            case TYPE_CATEGORY:
                holder = new ViewHolder(new EventCategoryView(parent.getContext()));
                break;
            case TYPE_SUBCATEGORY:
                holder = new ViewHolder(new EventSubCategoryView(parent.getContext()));
                break;
            case TYPE_FAVORITE:
                holder = new ViewHolder(new FavoriteItemView(parent.getContext()));
                break;
            case TYPE_TICKET:
                holder = new ViewHolder(new TicketCardView(parent.getContext()));
                break;
            // Reached for type -1, which getItemViewType returns for an item of no known class;
            // onBindViewHolder then leaves this empty View unbound.
            default:
                holder = new ViewHolder(new View(parent.getContext()));
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each case casts the item to the class getItemViewType matched and the view to the one
        // onCreateViewHolder built for that type, so the three methods have to change together.
        switch (getItemViewType(position)) {
            case TYPE_SIMPLE_EVENT:
                // A simple event unwraps the RealmEvent it holds and binds that; no row click
                // handler is set for this type.
                final RealmEvent item = ((SimpleEvent) getItem(position)).getEvent();
                if (mDirection == HORIZONTAL) {
                    ((EventCardView) holder.itemView).bind(item, mListener);
                } else if (mDirection == VERTICAL) {
                    ((SimpleItemView) holder.itemView).bind(item, mListener);
                }
                break;
            case TYPE_EVENT:
                final RealmEvent realmEvent = (RealmEvent) getItem(position);
                if (mDirection == HORIZONTAL) {
                    ((EventCardView) holder.itemView).bind(realmEvent, mListener);
                } else if (mDirection == VERTICAL) {
                    ((EventView) holder.itemView).bind(realmEvent, mListener);
                }

                // The handler captures the item bound here, and binding a recycled view replaces
                // the earlier handler.
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onEventClick(realmEvent));
                }
                break;
            case TYPE_ARTIST:
                final RealmArtist realmArtist = (RealmArtist) getItem(position);
                ((ArtistItemCardView) holder.itemView).bind(realmArtist, mListener);
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onArtistClick(realmArtist));
                }
                break;
            case TYPE_VENUE:
                final RealmVenue venue = (RealmVenue) getItem(position);
                ((VenueItemCardView) holder.itemView).bind(venue, mListener);
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onVenueClick(venue));
                }
                break;
            case TYPE_CATEGORY:
                final RealmEventCategory parentCategory = (RealmEventCategory) getItem(position);
                ((EventCategoryView) holder.itemView).bind(parentCategory);
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onCategoryClick(parentCategory));
                }
                break;
            case TYPE_SUBCATEGORY:
                final RealmEventCategory childCategory = (RealmEventCategory) getItem(position);
                ((EventSubCategoryView) holder.itemView).bind(childCategory);
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onCategoryClick(childCategory));
                }
                break;
            case TYPE_FAVORITE:
                final Favorable favorable = (Favorable) getItem(position);
                final FavoriteItemView favoriteItemView = (FavoriteItemView) holder.itemView;
                favoriteItemView.bind(favorable);
                if (mListener != null) {
                    // The listener receives the item, the view and the state to switch to, which
                    // is the opposite of the view's current checked state.
                    holder.itemView.setOnClickListener(v -> mListener.onFavoriteClick(favorable, favoriteItemView, !favoriteItemView.isChecked()));
                }
                break;
            case TYPE_TICKET:
                final RealmTicket ticket = (RealmTicket) getItem(position);
                ((TicketCardView) holder.itemView).bind(ticket);
                if (mListener != null) {
                    holder.itemView.setOnClickListener(v -> mListener.onTicketClick(ticket));
                }
            default:
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the earliest matching class decides, while an item matching none
        // gets -1. A category with children becomes TYPE_CATEGORY and one without becomes
        // TYPE_SUBCATEGORY, each drawn with its own view.
        int type = -1;
        Item item = getItem(position);

        if (item instanceof SimpleEvent) {
            type = TYPE_SIMPLE_EVENT;
        } else if (item instanceof RealmEvent) {
            type = TYPE_EVENT;
        } else if (item instanceof RealmArtist) {
            type = TYPE_ARTIST;
        } else if (item instanceof RealmVenue) {
            type = TYPE_VENUE;
        } else if (item instanceof RealmEventCategory) {
            if (((RealmEventCategory) item).hasChildren()) {
                type = TYPE_CATEGORY;
            } else {
                type = TYPE_SUBCATEGORY;
            }
        } else if (item instanceof Favorable) {
            type = TYPE_FAVORITE;
        } else if (item instanceof RealmTicket) {
            type = TYPE_TICKET;
        }

        return type;
    }


    private Item getItem(int position) {
        return mItems.get(position);
    }


    @Override
    public void clear() {
        mItems.clear();
        mFavorableListeners.clear();
    }


    @Override
    public void remove(Item item) {
        mItems.remove(item);
    }


    @Override
    public void add(Item item) {
        mItems.add(item);
    }


    @Override
    public void addAll(List<Item> items) {
        mItems.addAll(items);
    }


    /**
     * Replaces the whole list, treating null as empty, and redraws every row.
     */
    public void setItems(List<? extends Item> items) {
        mItems.clear();

        if (items != null) {
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }


    public void sort() {
        // Orders items by the natural String order of getSortable, which is case-sensitive, e.g.
        // "Zed" sorts before "abc". getSortable must return non-null values for compareTo.
        Collections.sort(mItems, (i1, i2) -> i1.getSortable().compareTo(i2.getSortable()));
        notifyDataSetChanged();
    }

    @Nullable
    public List<IFavorableListener> getFavorableListeners() {
        return mFavorableListeners;
    }

    /**
     * Refreshes only the first row whose event id equals id, whether it comes from a SimpleEvent's
     * wrapped event or from a RealmEvent; later rows with the same id are not refreshed, and
     * TextUtils.equals counts two null ids as equal.
     */
    public void notifyFavoriteStatusChanged(String id) {
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (isSimpleEventWithId(item, id) || isEventWithId(item, id)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    private boolean isSimpleEventWithId(Item item, String id) {
        return item instanceof SimpleEvent && TextUtils.equals(id, ((SimpleEvent) item).getEvent().getId());
    }

    private boolean isEventWithId(Item item, String id) {
        return item instanceof RealmEvent && TextUtils.equals(id, ((RealmEvent) item).getId());
    }

    /**
     * Click handlers read this field at click time, so a new listener also serves rows bound
     * earlier, while rows bound while it was null got no handler.
     */
    public void setListener(@Nullable IMultiAdapterListener listener) {
        mListener = listener;
    }


    /**
     * Contract for everything the adapter can hold; getSortable supplies the key used by sort().
     */
    public interface Item {
        String getSortable();
    }


    /**
     * Plain holder: rows are reached through itemView and cast to the view built in
     * onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
