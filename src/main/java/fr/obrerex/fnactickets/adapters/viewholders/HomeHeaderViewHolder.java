/*
 * Header row of the home list that forwards taps on its settings button and search placeholder to
 * an IHomePageRecyclerListener. ButterKnife fills both view fields in the private constructor, so
 * holders come from create, and setListener works only after that; passing null detaches both
 * click handlers.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IHomePageRecyclerListener;

public class HomeHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_view_settings) protected View mSettingsButton;
    @BindView(R.id.search_placeholder) protected View mSearchField;

    public static HomeHeaderViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_home_header_item, parent, false);
        return new HomeHeaderViewHolder(view);
    }

    private HomeHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Can be called again when the holder is rebound; the null branch clears the old handlers so a
     * recycled header stops calling a listener that was removed.
     */
    public void setListener(IHomePageRecyclerListener listener) {
        if (listener == null) {
            mSettingsButton.setOnClickListener(null);
            mSearchField.setOnClickListener(null);
        } else {
            mSettingsButton.setOnClickListener(v -> listener.onEditHomeAction());
            mSearchField.setOnClickListener(v -> listener.onSearchAction());
        }
    }
}
