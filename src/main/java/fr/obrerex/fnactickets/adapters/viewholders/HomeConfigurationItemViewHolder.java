/*
 * Inflates and fills one row of the home-configuration list, where each row is a bare TextView
 * holding a section label. bind reuses HomeSectionViewHolder.getSectionLabel so the labels match
 * the home page, and it records whether the row may be swiped, which callers read through
 * canBeSwiped.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.HomeSection;

public class HomeConfigurationItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set on each bind to the inverse of HomeSection.isReadOnly; false until the first bind.
     */
    private boolean mCanBeSwiped;

    public static HomeConfigurationItemViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_home_configuration_item, parent, false);
        return new HomeConfigurationItemViewHolder(view);
    }

    private HomeConfigurationItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(HomeSection section) {
        // The cast requires the root of view_home_configuration_item to be a TextView.
        TextView textView = (TextView) itemView;
        textView.setText(HomeSectionViewHolder.getSectionLabel(itemView.getContext(), section));
        mCanBeSwiped = !HomeSection.isReadOnly(section);
    }

    public boolean canBeSwiped() {
        return mCanBeSwiped;
    }
}
