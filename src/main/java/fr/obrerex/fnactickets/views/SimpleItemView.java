/*
 * A card that shows one event: its name, a place line, a date, a favourite toggle and an image.
 * Every constructor inflates the card's layout and binds the annotated fields, so the child views
 * exist before bind is called. Callers then call bind with an event. Bind fills each child view
 * and, when a listener is given, sends card taps and favourite taps to it.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

public class SimpleItemView extends FixedCardView {

    @BindView(R.id.item_image)
    protected GlideImageView mImage;
    @BindView(R.id.item_name)
    protected TextView mName;
    @BindView(R.id.item_place)
    protected TextView mPlace;
    @BindView(R.id.item_date)
    protected TextView mDate;
    @BindView(R.id.item_favorite)
    protected FavoriteView mFavoriteImageView;

    public SimpleItemView(Context context) {
        super(context);
        initialiseView();
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    public void bind(final RealmEvent pEvent, @Nullable IMultiAdapterListener pListener) {
        // The name is parsed as HTML, so markup in it is rendered rather than shown as tags.
        mName.setText(Html.fromHtml(pEvent.getName()));
        // Null or empty parts become empty strings, so the join below never prints the word null.
        String city = StringUtils.isNullOrEmpty(pEvent.getCity()) ? "" : pEvent.getCity().trim();
        String venue = StringUtils.isNullOrEmpty(pEvent.getVenue()) ? "" : pEvent.getVenue().trim();
        // A comma goes in only when both parts are present. City Paris with venue Olympia gives
        // "Paris, Olympia". Paris alone gives "Paris". Both empty give an empty string, which
        // hides the place view.
        String location = (city.isEmpty() || venue.isEmpty() ? city + venue : city + ", " + venue).trim();
        if (StringUtils.isNullOrEmpty(location)) {
            mPlace.setVisibility(View.GONE);
        } else {
            mPlace.setVisibility(View.VISIBLE);
            mPlace.setText(location);
        }
        // An empty formatted date hides the date row instead of leaving a blank line.
        if (StringUtils.isNullOrEmpty(pEvent.getFormattedDate())) {
            mDate.setVisibility(View.GONE);
        } else {
            mDate.setVisibility(View.VISIBLE);
            mDate.setText(pEvent.getFormattedDate());
        }
        mFavoriteImageView.setAssociatedId(pEvent.getId());
        mImage.loadImage(pEvent.getImageUrl(), ImageView.ScaleType.CENTER_CROP, R.drawable.manif_placeholder, ImageView.ScaleType.CENTER_CROP);
        if (pListener != null) {
            setOnClickListener(view -> pListener.onEventClick(pEvent));
            // The listener receives the opposite of the current checked state, which is the state
            // the tap asks for.
            mFavoriteImageView.setOnClickListener(view -> pListener.onFavoriteClick(new Favorable(pEvent), null, !mFavoriteImageView.isChecked()));
        }
    }

    private void initialiseView() {
        // Inflating with this view as parent attaches the layout to it. Binding then resolves the
        // annotated fields against that root; they stay null until this runs.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_simple_item, this));
    }
}
