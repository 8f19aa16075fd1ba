/*
 * Card for one event: HTML-rendered name, type, date, place, image, lowest price, a favorite
 * toggle and a booking button. bind copies each value from a RealmEvent. Missing text fields are
 * hidden with GONE, while a missing price uses INVISIBLE and keeps its space. The optional
 * IMultiAdapterListener decides whether favorite clicks are reported and whether the booking
 * button appears. The deprecated overload binds with no such listener and sends clicks on the
 * whole card to an IEventListener.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.text.DecimalFormat;

//This is the view of the card itself
public class EventView extends FixedCardView {

    @BindView(R.id.eventImage)
    GlideImageView mEventImage;

    @BindView(R.id.eventName)
    TextView mEventName;

    @BindView(R.id.eventType)
    TextView mEventType;

    @BindView(R.id.eventDate)
    TextView mEventDate;

    @BindView(R.id.eventPlace)
    TextView mEventPlace;

    @BindView(R.id.eventPrice)
    TextView mEventPrice;

    @BindView(R.id.eventFavorite)
    FavoriteView mFavoriteImageView;

    @BindView(R.id.eventBook)
    View mEventBook;

    private boolean mChecked = false;

    public EventView(Context context) {
        super(context);
        init();
    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        ButterKnife.bind(EventView.this, View.inflate(getContext(), R.layout.view_event, this));
    }

    @Deprecated
    public void bind(RealmEvent event, @Nullable IEventListener eventListener) {
        // The cast picks the multi-adapter overload; with null the booking button is hidden and no
        // favorite click listener is set.
        bind(event, (IMultiAdapterListener) null);
        // Passing null clears a click listener left over from an earlier bind of the same view.
        setOnClickListener(eventListener == null ? null : view -> eventListener.onEventClick(event, null));
    }

    public void bind(RealmEvent event, @Nullable IMultiAdapterListener listener) {

        // Html.fromHtml renders markup and entities in the event name instead of showing them as
        // raw text.
        mEventName.setText(Html.fromHtml(event.getName()));

        if(StringUtils.isNullOrEmpty(event.getType())) {
            mEventType.setVisibility(View.GONE);
        }
        else {
            mEventType.setVisibility(View.VISIBLE);
            mEventType.setText(event.getType());
        }

        if(StringUtils.isNullOrEmpty(event.getFormattedDate())) {
            mEventDate.setVisibility(View.GONE);
        }
        else {
            mEventDate.setVisibility(View.VISIBLE);
            mEventDate.setText(event.getFormattedDate());
        }

        // Only the venue decides visibility. The text reads "city, venue", without the city when it
        // is missing.
        if(StringUtils.isNullOrEmpty(event.getVenue())) {
            mEventPlace.setVisibility(View.GONE);
        }
        else {
            mEventPlace.setVisibility(View.VISIBLE);
            mEventPlace.setText(StringUtils.joinNonEmptyStrings(", ", event.getCity(), event.getVenue()));
        }

        mFavoriteImageView.setAssociatedId(event.getId());
        // The listener gets the opposite of the current checked state, which is the state the user
        // is asking for.
        if (listener != null) mFavoriteImageView.setOnClickListener(view -> listener.onFavoriteClick(new Favorable(event), null, !mFavoriteImageView.isChecked()));

        // Glide shows the placeholder drawable until the image from the URL has loaded into the
        // view.
        Glide.with(getContext())
                .load(event.getImageUrl())
                .placeholder(R.drawable.manif_placeholder)
                .into(mEventImage);

        // A missing getPriceMin() counts as no price. Dividing by 100 turns 2550 into 25.5, which is formatted
        // as "25.50".
        double price = event.getPriceMin() == null ? 0 : ((double)event.getPriceMin().longValue())/100; //get the minimum calling the method getPriceMin() from the object event

        // "0.00" always prints two decimals and a leading zero: 0.5 becomes "0.50".
        DecimalFormat formatter = new DecimalFormat("0.00");

        // Zero or negative prices, including the 0 used for a missing price, hide the label;
        // INVISIBLE keeps its space in the layout, unlike GONE.
        if(price > 0) {
            mEventPrice.setVisibility(View.VISIBLE);
            // The formatted amount, for example "25.50", is inserted into the string resource, and
            // the result is rendered as HTML.
            mEventPrice.setText(Html.fromHtml(getContext().getString(R.string.manifestation_list_price, formatter.format(price))));
        }
        else {
            mEventPrice.setVisibility(View.INVISIBLE);
        }

        // The booking button exists only when there is a listener to receive its clicks.
        if (listener != null) {
            mEventBook.setVisibility(View.VISIBLE);
            mEventBook.setOnClickListener(view -> listener.onEventBookClick(event));
        }
        else {
            mEventBook.setVisibility(View.GONE);
        }
    }
}
