/*
 * Fills one ticket row from a RealmTicket: title, date, place, ticket count and poster. Each
 * optional line is set to GONE when it has nothing to show and back to VISIBLE otherwise, because
 * a recycled row keeps whatever visibility its previous ticket left.
 */
package fr.obrerex.fnactickets.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

public class TicketViewHolder extends RecyclerView.ViewHolder {
    public static TicketViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_ticket_recycler_item, parent, false);
        return new TicketViewHolder(view);
    }

    @BindView(R.id.eventImage) protected GlideImageView mPosterImageView;
    @BindView(R.id.eventName) protected TextView mNameTextView;
    @BindView(R.id.eventPlace) protected TextView mPlaceTextView;
    @BindView(R.id.eventDate) protected TextView mDateTextView;
    @BindView(R.id.eventTicketsCount) protected TextView mTicketCountTextView;

    private TicketViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(RealmTicket ticket) {
        mNameTextView.setText(ticket.getTitle());

        String dateText = ticket.getFormattedDate(itemView.getContext().getResources());
        // The date line is hidden when getFormattedDate returns null or an empty string.
        if (StringUtils.isNullOrEmpty(dateText)) {
            mDateTextView.setVisibility(View.GONE);
        } else {
            mDateTextView.setVisibility(View.VISIBLE);
            mDateTextView.setText(dateText);
        }

        // The place line is shown when at least one of city or venue is non-empty; both go to
        // joinNonEmptyStrings with the city first and ", " as separator.
        if (StringUtils.isNullOrEmpty(ticket.getVenue()) && StringUtils.isNullOrEmpty(ticket.getCity())) {
            mPlaceTextView.setVisibility(View.GONE);
        } else {
            mPlaceTextView.setVisibility(View.VISIBLE);
            String placeText = StringUtils.joinNonEmptyStrings(", ", ticket.getCity(), ticket.getVenue());
            mPlaceTextView.setText(placeText);
        }

        int ticketCount = ticket.getTicketCount();
        if (ticketCount > 0) {
            mTicketCountTextView.setVisibility(View.VISIBLE);

            // Choice by count: 1 uses ticket_place, 2 or more use ticket_places, and the count is
            // passed as the format argument; zero or less hides the line.
            @StringRes int stringResId = (ticketCount > 1) ? R.string.ticket_places : R.string.ticket_place;
            mTicketCountTextView.setText(itemView.getContext().getString(stringResId, ticketCount));
        } else {
            mTicketCountTextView.setVisibility(View.GONE);
        }

        // The poster is reloaded on each bind, so a recycled row is given the new ticket's image
        // URL along with manif_placeholder and both scale types.
        mPosterImageView.loadImage(ticket.getImageUrl(), ImageView.ScaleType.FIT_XY,
                R.drawable.manif_placeholder, ImageView.ScaleType.FIT_CENTER);
    }
}
