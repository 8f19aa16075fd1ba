/*
 * A card for a venue that shows its name, a partly blurred poster and a favourite toggle. The
 * constructors inflate the layout and bind the fields; bind then fills them from a venue. The
 * favourite control depends on whether a user is signed in at the moment of each bind, which is
 * read from the shared DataContainer instance.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.extensions.glide.PartialBlurTransformation;
import fr.obrerex.common.views.FavoriteView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.interfaces.IMultiAdapterListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.realm.RealmVenue;

public class VenueItemCardView extends FixedCardView {

    @BindView(R.id.venue_image)
    protected ImageView mPosterImageView;
    @BindView(R.id.venue_name)
    protected TextView mNameTextView;
    @BindView(R.id.venue_favorite)
    protected FavoriteView mFavoriteImageView;

    public VenueItemCardView(Context context) {
        super(context);
        initialiseView();
    }

    public VenueItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public VenueItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    public void bind(final RealmVenue pVenue, @Nullable IMultiAdapterListener pListener) {
        mNameTextView.setText(pVenue.getVenueName());
        // The placeholder shows until loading ends. The blur is given a dimension resource id
        // rather than a resolved value.
        Glide.with(getContext()).load(pVenue.getMediaUrl()).placeholder(R.drawable.manif_placeholder)
                .transform(new PartialBlurTransformation(getContext(), R.dimen.venue_card_info_start_percent)).into(mPosterImageView);
        // The favourite control appears only for an authenticated user; otherwise it is hidden.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            mFavoriteImageView.setVisibility(VISIBLE);
            // The venue code, not a numeric id, is the key that links the toggle to this venue.
            mFavoriteImageView.setAssociatedId(pVenue.getVenueCode());
            if (pListener != null) {
                // The listener gets the negation of the current checked state, that is, the state
                // the tap requests.
                mFavoriteImageView.setOnClickListener(view -> pListener.onFavoriteClick(new Favorable(pVenue), null, !mFavoriteImageView.isChecked()));
            }
        } else {
            mFavoriteImageView.setVisibility(GONE);
        }
    }

    private void initialiseView() {
        // Fields are null until the layout is attached to this card and bound here.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_venue_card, this));
    }
}
