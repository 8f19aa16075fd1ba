/*
 * Shows one artist as a card: its name, its image loaded through Glide with a placeholder and a
 * partial blur, and a favourite toggle. Each constructor inflates view_artist_card into the card
 * and binds its subviews, so bind can be called only after construction. The toggle's visibility,
 * id and click listener are set on every bind from the login state in DataContainer.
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
import fr.obrerex.fnactickets.models.realm.RealmArtist;

/**
 * Artist card of the horizontal lists, the artist counterpart of {@link VenueItemCardView}.
 */
public class ArtistItemCardView extends FixedCardView {

    @BindView(R.id.artist_image)
    protected ImageView mPosterImageView;
    @BindView(R.id.artist_name)
    protected TextView mNameTextView;
    @BindView(R.id.artist_favorite)
    protected FavoriteView mFavoriteImageView;

    /**
     * Each constructor ends in initialiseView, so the subviews are bound whichever constructor the
     * framework uses.
     */
    public ArtistItemCardView(Context context) {
        super(context);
        initialiseView();
    }

    public ArtistItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public ArtistItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialiseView();
    }

    /**
     * pArtist must not be null. With a null pListener the toggle is shown and keyed but no click
     * listener is set on it.
     */
    public void bind(final RealmArtist pArtist, @Nullable IMultiAdapterListener pListener) {
        mNameTextView.setText(pArtist.getName());
        // The blur transformation gets a dimension resource id, not a value, and resolves it with
        // the card's context.
        Glide.with(getContext()).load(pArtist.getMediaUrl()).placeholder(R.drawable.artist_placeholder)
                .transform(new PartialBlurTransformation(getContext(), R.dimen.artist_card_info_start_percent)).into(mPosterImageView);
        // Artist favourites (alerts) exist only for an authenticated user.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            mFavoriteImageView.setVisibility(VISIBLE);
            // Artist favourites are keyed on the artist code.
            mFavoriteImageView.setAssociatedId(pArtist.getArtistCode());
            if (pListener != null) {
                // Passes the requested state, the opposite of the current one.
                mFavoriteImageView.setOnClickListener(view -> pListener.onFavoriteClick(new Favorable(pArtist), null, !mFavoriteImageView.isChecked()));
            }
        } else {
            mFavoriteImageView.setVisibility(GONE);
        }
    }

    /**
     * inflate with this as root attaches the layout to the card and returns the card, so
     * ButterKnife finds the ids among the card's children.
     */
    private void initialiseView() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_artist_card, this));
    }
}
