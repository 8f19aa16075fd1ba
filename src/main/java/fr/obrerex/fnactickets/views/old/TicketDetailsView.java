/*
 * Shows the details of one ticket: category, area type, price type and formatted price, plus an
 * optional button. init() inflates the layout and binds the fields. bind() fills the texts and
 * shows the button only when a click listener is given.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DisplayableTicket;

public class TicketDetailsView extends FrameLayout {
    @BindView(R.id.ticket_price_type)
    TextView mTicketPriceType;
    @BindView(R.id.ticket_room_area_type)
    TextView mTicketRoomAreaType;
    @BindView(R.id.ticket_number)
    TextView mTicketNumber;
    @BindView(R.id.ticket_price)
    TextView mTicketPrice;
    @BindView(R.id.ticket_button)
    View mButton;

    public TicketDetailsView(@NonNull Context context) {
        this(context, null);
    }

    public TicketDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflatedView = View.inflate(getContext(), R.layout.view_ticket_detail, this);
        ButterKnife.bind(this, inflatedView);
    }

    /**
     * The blank lines leave the body unchanged; all text is set from displayableTicket on each
     * call.
     */
    public void bind(@NonNull DisplayableTicket displayableTicket, @Nullable final View.OnClickListener onClickListener) {


        // The category is upper-cased with the default locale, so "vip" becomes "VIP"; a null
        // category throws here.
        mTicketNumber.setText(displayableTicket.getCategory().toUpperCase());
        mTicketRoomAreaType.setText(displayableTicket.getAreaType());
        mTicketPriceType.setText(displayableTicket.getPriceType());
        // The price is passed as an argument to the ticket_price string resource, which decides
        // how it is formatted.
        mTicketPrice.setText(getContext().getString(R.string.ticket_price, displayableTicket.getPrice()));

        // The button's visibility follows the listener: shown with one, removed from layout
        // without one.
        if (onClickListener != null) {
            mButton.setVisibility(VISIBLE);
        } else {
            mButton.setVisibility(GONE);
        }

        // Called even with null, so a listener from an earlier bind is always replaced or removed.
        mButton.setOnClickListener(onClickListener);
    }
}
