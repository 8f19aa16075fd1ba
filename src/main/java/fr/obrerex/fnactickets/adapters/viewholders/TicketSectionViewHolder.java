/*
 * Section header row for ticket lists, where the whole layout is a TextView. One bind takes
 * finished text; the other formats a string resource with the given arguments through
 * Context.getString.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.obrerex.fnactickets.R;

public class TicketSectionViewHolder extends RecyclerView.ViewHolder {
    public static TicketSectionViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_section, parent, false);
        return new TicketSectionViewHolder(view);
    }

    private TextView mLabelTextView;

    private TicketSectionViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast requires the root of view_section to be a TextView.
        mLabelTextView = (TextView) itemView;
    }

    public void bind(String sectionLabel) {
        mLabelTextView.setText(sectionLabel);
    }

    /**
     * For example, a resource holding one %d with formatArgs 3 shows that text with 3 in place of
     * the placeholder.
     */
    public void bind(@StringRes int sectionLabelResId, Object ... formatArgs) {
        mLabelTextView.setText(mLabelTextView.getContext().getString(sectionLabelResId, formatArgs));
    }
}
