/*
 * Lists found alerts as checkable rows and tracks the selection in a map keyed by each alert's
 * code. The constructor keeps the map it is given, so the caller and the adapter share one
 * selection. Each bind sets the check mark from the map. A tap toggles both the mark and the map
 * entry, then forwards the alert to the weakly held listener.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.views.old.AlertSearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundItemAdapter extends RecyclerView.Adapter<FoundItemAdapter.ViewHolder> {

    private List<IFoundAlert> mItemSearches = new ArrayList<>();
    /**
     * Replaced by the constructor argument; it maps alert code to alert, so alerts sharing a code
     * also share one selected state.
     */
    private Map<String, IFoundAlert> mSelectedItems = new HashMap<>();
    private WeakReference<IFoundAlertClickListener> mListener;

    public FoundItemAdapter(WeakReference<IFoundAlertClickListener> listener, Map<String, IFoundAlert> selectedItems) {
        mListener = listener;
        mSelectedItems = selectedItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AlertSearchView layout = new AlertSearchView(parent.getContext());
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IFoundAlert result = mItemSearches.get(position);

        holder.bindAlert(result);
        // Recycled views keep the previous row's check state, so it is reset from the map on every
        // bind.
        boolean isSelected = mSelectedItems.containsKey(result.getCode());
        ((AlertSearchView)holder.itemView).setChecked(isSelected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A selected alert is unchecked and removed, any other is checked and stored under
                // its code; the listener is called only after the map has changed.
                if (mSelectedItems.containsKey(result.getCode())) {
                    ((AlertSearchView)view).setChecked(false);
                    mSelectedItems.remove(result.getCode());
                } else {
                    ((AlertSearchView)view).setChecked(true);
                    mSelectedItems.put(result.getCode(), result);
                }

                if (mListener != null) {
                    final IFoundAlertClickListener listener = mListener.get();
                    if (listener != null) {
                        listener.onFoundAlertClick(result);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemSearches.size();
    }

    /**
     * Keeps the given list reference and sends no change notification; the selection map is left
     * as it is.
     */
    public void addResultItems(List<IFoundAlert> resultItems) {
        mItemSearches = resultItems;
    }

    public void clear() {
        mItemSearches.clear();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(AlertSearchView itemView) {
            super(itemView);
        }

        void bindAlert(IFoundAlert searchAlert) {
            getAlertSearchView().bind(searchAlert);
        }

        AlertSearchView getAlertSearchView() {
            return (AlertSearchView) itemView;
        }
    }
}
