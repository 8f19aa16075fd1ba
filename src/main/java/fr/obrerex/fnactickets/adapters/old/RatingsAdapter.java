/*
 * Lists an event's ratings under a single header row. Position 0 is a RatingsListHeader bound with
 * the listener, the event and the rating count. Every later position p shows rating p - 1 in an
 * item_rating layout whose fields ButterKnife binds. Rating rows alternate between two background
 * colors.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IWriteRatingListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmRating;
import fr.obrerex.fnactickets.views.old.RatingsListHeader;

import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RatingsAdapter.AbstractViewHolder> {

    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_RATING = 0;

    private IWriteRatingListener mRatingListener;
    private RealmEvent mEvent;
    private List<RealmRating> mListRatings;

    public RatingsAdapter(IWriteRatingListener ratingListener, List<RealmRating> realmRatings, RealmEvent event) {
        mRatingListener = ratingListener;
        mListRatings = realmRatings;
        mEvent = event;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only rating rows use the inflated layout and RatingViewHolder; the header needs no
        // fields, so a plain AbstractViewHolder wraps it.
        if (viewType == VIEW_TYPE_RATING) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rating, parent, false);
            return new RatingViewHolder(itemView);
        } else {
            final RatingsListHeader view = new RatingsListHeader(parent.getContext());
            return new AbstractViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            final RatingsListHeader header = (RatingsListHeader) holder.itemView;
            // The count passed is the number of ratings, not counting the header row.
            header.bind(mRatingListener, mEvent, mListRatings.size());
        } else {
            final RealmRating item = getItem(position);
            final RatingViewHolder ratingViewHolder = (RatingViewHolder) holder;
            ratingViewHolder.mRatingAuthor.setText(item.getNickName());
            ratingViewHolder.mRatingDate.setText(item.getDate());
            ratingViewHolder.mRatingText.setText(item.getText());
            // position - 1 is the rating index, so even indexes get white and odd ones
            // navigation_background: position 1 is index 0 and white, position 2 is index 1 and
            // navigation_background.
            if ((position - 1) % 2 != 0) {
                ratingViewHolder.itemView.setBackgroundResource(R.color.navigation_background);
            } else {
                ratingViewHolder.itemView.setBackgroundResource(R.color.white);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty rating list still yields one row and the header
        // is shown.
        return mListRatings.size() + 1;
    }

    /**
     * Valid only for positions from 1 upward, because the header occupies position 0.
     */
    public RealmRating getItem(int position) {
        return mListRatings.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_HEADER;
        return VIEW_TYPE_RATING;
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor through
     * RatingsAdapter$RatingViewHolder_ViewBinding, which assigns them directly and so needs them
     * non-private.
     */
    public static class RatingViewHolder extends AbstractViewHolder {

        @BindView(R.id.ratingAuthor)
        TextView mRatingAuthor;
        @BindView(R.id.ratingDate)
        TextView mRatingDate;
        @BindView(R.id.ratingText)
        TextView mRatingText;

        public RatingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Common base type that lets onCreateViewHolder return either row type; the header uses it as
     * is.
     */
    public static class AbstractViewHolder extends RecyclerView.ViewHolder {

        public AbstractViewHolder(View itemView) {
            super(itemView);
        }
    }
}
