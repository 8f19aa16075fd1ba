/*
 * Shows found alerts in one RecyclerView list, split into a venue section followed by an artist
 * section. Each section gets a header row only when it has entries. addVenueAlerts and
 * addArtistsAlerts store the lists and recompute the two header positions. getItemCount,
 * getItemViewType and getItem then use those positions to map an adapter position either to a
 * header or to an index in one of the lists. Tapping an item row passes its alert to the weakly
 * held click listener.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.views.old.AlertSearchHeaderView;
import fr.obrerex.fnactickets.views.old.AlertSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FoundAlertAdapter extends RecyclerView.Adapter<FoundAlertAdapter.AlertSearchViewHolder> {

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder, where
     * any value other than VIEW_TYPE_ITEM builds a header view.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    private List<IFoundAlert> mArtistSearches = new ArrayList<>();
    private List<IFoundAlert> mVenueSearches = new ArrayList<>();
    /**
     * Each header position is -1 when its section is empty, otherwise the adapter position of that
     * section's header row; only calculateHeadersPosition sets them.
     */
    private int mArtistsHeadersPosition;
    private int mVenueHeadersPosition;
    /**
     * Held weakly so the adapter does not keep the listener alive; the click handler checks both
     * the reference and what it points to.
     */
    private WeakReference<IFoundAlertClickListener> mListener;
    private String mVenuesHeaderTitle;
    private String mArtistHeaderTitle;

    public FoundAlertAdapter(WeakReference<IFoundAlertClickListener> listener, String venuesHeaderTitle,
            String artistHeaderTitle) {
        mListener = listener;
        mVenuesHeaderTitle = venuesHeaderTitle;
        mArtistHeaderTitle = artistHeaderTitle;
    }

    @Override
    public AlertSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Item rows are AlertSearchView and headers are AlertSearchHeaderView, and the holder's
        // bind methods cast itemView back to these classes.
        FrameLayout layout = viewType == VIEW_TYPE_ITEM
                ? new AlertSearchView(parent.getContext())
                : new AlertSearchHeaderView(parent.getContext());
        return new AlertSearchViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(AlertSearchViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            final IFoundAlert alert = getItem(position);
            holder.bindAlert(alert);
            // A new listener is set on each bind and captures this row's alert, so a recycled view
            // reports the alert it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mListener != null) {
                        final IFoundAlertClickListener listener = mListener.get();
                        if (listener != null) {
                            listener.onFoundAlertClick(alert);
                        }
                    }
                }
            });
        } else {
            holder.bindHeaders(getHeaderName(position));
        }
    }

    /**
     * Header text is chosen by comparing with the stored positions; the empty string is returned
     * only for a position that is not a header, which onBindViewHolder never passes here.
     */
    private String getHeaderName(int position) {
        if (position == mVenueHeadersPosition) return mVenuesHeaderTitle;
        if (position == mArtistsHeadersPosition) return mArtistHeaderTitle;
        return "";
    }

    @Override
    public int getItemCount() {
        // One row per alert plus one header per non-empty section: 3 venues and 2 artists give 3 +
        // 2 + 2 = 7 rows.
        int countHeaders = countHeaders();
        return mArtistSearches.size() + mVenueSearches.size() + countHeaders;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionAtHeader(position)) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    private boolean isPositionAtHeader(int position) {
        // An empty section has position -1, which no real adapter position equals, so it never
        // matches.
        return position == mVenueHeadersPosition || position == mArtistsHeadersPosition;
    }

    private IFoundAlert getItem(int position) {
        if (isPositionAtHeader(position)) {
            return null;
        }

        // Venue rows sit after the venue header at 0 and before the artist header, or run to the
        // end when there are no artists, so the list index is position - 1. With 3 venues and 2
        // artists the headers are at 0 and 4, and position 2 maps to venue index 1.
        if (position > mVenueHeadersPosition && (position < mArtistsHeadersPosition || mArtistsHeadersPosition == -1)) {
            return mVenueSearches.get(position - 1);
        }

        // Artist rows start right after their header: in the same example position 5 gives 5 - (4
        // + 1) = 0, and with no venues the artist header is at 0 so position 1 gives index 0.
        return mArtistSearches.get(position - (mArtistsHeadersPosition + 1));
    }

    /**
     * Must run whenever either list changes, since every position lookup reads these two values.
     */
    private void calculateHeadersPosition() {
        mVenueHeadersPosition = calculateVenueHeadersPosition();
        mArtistsHeadersPosition = calculateArtistHeadersPosition();
    }

    private int calculateVenueHeadersPosition() {
        return mVenueSearches.isEmpty() ? -1 : 0;
    }

    private int calculateArtistHeadersPosition() {
        // The artist header follows the venue header and all venue rows: 3 venues give position 4,
        // no venues give 0, and no artists give -1.
        return mArtistSearches.isEmpty() ? -1 : (mVenueSearches.isEmpty() ? 0 : (mVenueSearches.size() + 1));
    }

    private int countHeaders() {
        int count = !mArtistSearches.isEmpty() ? 1 : 0;
        count += !mVenueSearches.isEmpty() ? 1 : 0;
        return count;
    }

    /**
     * Keeps the given list itself rather than a copy and sends no change notification, so the
     * caller refreshes the RecyclerView afterwards.
     */
    public void addArtistsAlerts(List<IFoundAlert> foundAlerts) {
        mArtistSearches = foundAlerts;
        calculateHeadersPosition();
    }

    public void addVenueAlerts(List<IFoundAlert> foundAlerts) {
        mVenueSearches = foundAlerts;
        calculateHeadersPosition();
    }

    /**
     * Empties both stored lists in place; the header positions keep their last computed values.
     */
    public void clear() {
        mArtistSearches.clear();
        mVenueSearches.clear();
    }

    /**
     * One holder class serves both view types; bindAlert and bindHeaders cast itemView to
     * different classes, so each may only be called for its own view type.
     */
    static class AlertSearchViewHolder extends RecyclerView.ViewHolder {

        AlertSearchViewHolder(View itemView) {
            super(itemView);
        }

        void bindAlert(IFoundAlert searchAlert) {
            AlertSearchView itemView = (AlertSearchView) this.itemView;
            itemView.bind(searchAlert);
        }

        void bindHeaders(String headers) {
            AlertSearchHeaderView itemView = (AlertSearchHeaderView) this.itemView;
            itemView.bind(headers);
        }
    }
}
