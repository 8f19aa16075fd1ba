/*
 * Shows one ticket as a clickable card with image, title, venue with city, and formatted event
 * date. init() inflates the layout and binds the fields. bind() fills them from a RealmTicket and
 * installs a click handler on the whole view that reports that ticket to the listener, if there is
 * one.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.tools.TimeUtils;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.ITicketListener;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

public class TicketView extends FrameLayout {

    @BindView(R.id.ticket_image_view)
    GlideImageView mTicketImageView;
    @BindView(R.id.ticket_title)
    TextView mTicketTitle;
    @BindView(R.id.ticket_venue)
    TextView mTicketVenue;
    @BindView(R.id.ticket_date)
    TextView mTicketDate;

    public TicketView(@NonNull Context context) {
        this(context, null);
    }

    public TicketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflatedView = View.inflate(getContext(), R.layout.view_ticket, this);
        ButterKnife.bind(this, inflatedView);
    }

    /**
     * Every bind replaces the view's click handler, so a click always reports the ticket from the
     * latest bind.
     */
    public void bind(@NonNull final RealmTicket realmTicket, @Nullable final ITicketListener listener) {
        mTicketImageView.loadImage(realmTicket.getImageUrl(), ImageView.ScaleType.FIT_CENTER,
                R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
        mTicketTitle.setText(realmTicket.getTitle());
        // Venue and city are the two arguments of the ticket_venue_city string resource, which
        // decides how they are joined.
        mTicketVenue.setText(getContext().getString(R.string.ticket_venue_city, realmTicket.getVenue(), realmTicket.getCity()));

        mTicketDate.setText(formatDate(realmTicket.getEventDate()));

        // Installed even when listener is null, so the view is still made clickable but a click
        // then does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTicketClick(realmTicket);
                }
            }
        });
    }

    /**
     * The long timestamp is formatted by TimeUtils with the pattern held in the ticket_date_format
     * string resource.
     */
    private CharSequence formatDate(long date) {
        return TimeUtils.getTimeAsString(date, getContext().getString(R.string.ticket_date_format));
    }
}
