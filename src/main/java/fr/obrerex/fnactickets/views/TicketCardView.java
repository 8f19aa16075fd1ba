/*
 * A card for a ticket that shows the title, an event image with a partial blur, the venue and a
 * seat count. Each constructor inflates the layout and binds the fields; bind then fills them from
 * a ticket. The venue and count views are hidden when there is nothing to show, and shown again on
 * the next bind that has a value.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.extensions.glide.PartialBlurTransformation;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

public class TicketCardView extends FrameLayout {

    @BindView(R.id.ticketImage)
    ImageView mEventImageView;
    @BindView(R.id.ticketName)
    TextView mEventNameTextView;
    @BindView(R.id.ticketPlace)
    TextView mEventPlaceTextView;
    @BindView(R.id.ticketCount)
    TextView mTicketCountTextView;

    public TicketCardView(Context context) {
        super(context);
        initialiseView();
    }

    public TicketCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public TicketCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    public void bind(RealmTicket pTicket) {
        // The title is parsed as HTML, so any markup is rendered rather than shown literally.
        mEventNameTextView.setText(Html.fromHtml(pTicket.getTitle()));
        // The placeholder shows until the image arrives. The blur transformation is given the
        // context and a dimension resource id, not a resolved pixel value.
        Glide.with(getContext()).load(pTicket.getImageUrl()).placeholder(R.drawable.manif_placeholder)
                .transform(new PartialBlurTransformation(getContext(), R.dimen.ticket_card_info_start_percent)).into(mEventImageView);
        // A null or empty venue hides the place line. Otherwise the line is made visible again,
        // since the view may have been hidden on an earlier bind.
        if (StringUtils.isNullOrEmpty(pTicket.getVenue())) {
            mEventPlaceTextView.setVisibility(GONE);
        } else {
            mEventPlaceTextView.setVisibility(VISIBLE);
            mEventPlaceTextView.setText(pTicket.getVenue());
        }
        int ticketCount = pTicket.getTicketCount();
        // Example: 1 uses ticket_place, and 3 uses ticket_places with 3 as the format argument. A
        // count of zero or less hides the count view.
        if (ticketCount > 0) {
            mTicketCountTextView.setVisibility(VISIBLE);
            mTicketCountTextView.setText(getContext().getString(ticketCount > 1 ? R.string.ticket_places : R.string.ticket_place, ticketCount));
        } else {
            mTicketCountTextView.setVisibility(GONE);
        }
    }

    private void initialiseView() {
        // The layout is attached to this frame first, then the four annotated fields are resolved
        // from it.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_ticket_card, this));
    }
}
