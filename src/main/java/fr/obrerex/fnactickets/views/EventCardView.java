/*
 * Renders one event or one ticket as a card with an image, name, venue and date, plus a favorite
 * toggle for events. The event bind loads the image with Glide under a partial blur, reads the
 * favorite state from DataContainer and passes favorite taps to the adapter listener. The ticket
 * bind shows fewer fields and hides the favorite and date views. mFavorableListener lets outside
 * code update the toggle when the favorite for this card's event id changes.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.extensions.glide.PartialBlurTransformation;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IFavorableListener;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmTicket;

public class EventCardView extends FixedCardView {

    public EventCardView(Context context) {
        super(context);
        init();
    }

    public EventCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.eventImage)
    ImageView mEventImage;

    @BindView(R.id.eventName)
    TextView mEventName;

    @BindView(R.id.eventFavorite)
    FavoriteView mEventFavorite;

    @BindView(R.id.eventPlace)
    TextView mEventPlace;

    @BindView(R.id.eventDate)
    TextView mEventDate;

    private RealmEvent mEvent;

    private void init() {
        View.inflate(getContext(), R.layout.view_event_card, this);
        ButterKnife.bind(this);
    }

    public void bind(RealmEvent event, @Nullable final IMultiAdapterListener listener) {
        mEvent = event;

        // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
        mEventName.setText(Html.fromHtml(event.getName()));

        // Image
        Glide.with(getContext())
                .load(event.getImageUrl())
                .placeholder(R.drawable.manif_placeholder)
                .error(R.drawable.manif_placeholder)
                .transform(new PartialBlurTransformation(getContext(), R.dimen.event_card_info_start_percent))
                .into(mEventImage);

        // Venue
        if (StringUtils.isNullOrEmpty(event.getVenue())) {
            // GONE closes the gap when an event has no venue, unlike the ticket bind.
            mEventPlace.setVisibility(GONE);
        } else {
            mEventPlace.setVisibility(VISIBLE);
            mEventPlace.setText(event.getVenue());
        }

        // Favorite
        mEventFavorite.setVisibility(VISIBLE);
        // The initial state comes from the shared DataContainer, looked up by event id.
        mEventFavorite.setChecked(DataContainer.INSTANCE.isFavorite(event.getId()));

        if (listener != null) {
            // The tap passes the opposite of the toggle's checked state, read when the tap
            // happens, as the requested new state.
            mEventFavorite.setOnClickListener(v -> listener.onFavoriteClick(new Favorable(event), null, !mEventFavorite.isChecked()));
        }

        // Ties the toggle to this event's id, which matches what mFavorableListener compares
        // against.
        mEventFavorite.setAssociatedId(mEvent.getId());

        // Date
        if (StringUtils.isNullOrEmpty(event.getFormattedDate())) {
            mEventDate.setVisibility(GONE);
        } else {
            mEventDate.setVisibility(VISIBLE);
            mEventDate.setText(event.getFormattedDate());
        }
    }

    /**
     * Bind basic info with an associated ticket
     *
     * @param ticket - Ticket data
     */
    public void bind(RealmTicket ticket) {
        // A ticket has no error image and no blur transformation, only the placeholder.
        mEventName.setText(Html.fromHtml(ticket.getTitle()));
        Glide.with(getContext()).load(ticket.getImageUrl())
                .placeholder(R.drawable.manif_placeholder)
                .into(mEventImage);

        if (StringUtils.isNullOrEmpty(ticket.getVenue())) {
            // INVISIBLE keeps the venue's space in the layout, while the event bind uses GONE.
            mEventPlace.setVisibility(INVISIBLE);
        } else {
            mEventPlace.setVisibility(VISIBLE);
            mEventPlace.setText(ticket.getVenue());
        }

        // Ticket cards show neither a favorite toggle nor a date.
        mEventFavorite.setVisibility(GONE);
        mEventDate.setVisibility(GONE);
    }

    /**
     * Sets the toggle only when the id is non-empty and equals the bound event's id; any other id
     * is ignored.
     */
    IFavorableListener mFavorableListener = new IFavorableListener() {
        @Override
        public void onFavorableClicked(@NonNull String associatedId, boolean isSelected) {
            if (!TextUtils.isEmpty(associatedId) && associatedId.equals(mEvent.getId()))
                mEventFavorite.setChecked(isSelected);
        }
    };

    /**
     * Returns the listener stored in this card's field.
     */
    public IFavorableListener getFavorableListener() {
        return mFavorableListener;
    }
}
