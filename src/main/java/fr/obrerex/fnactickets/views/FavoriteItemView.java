/*
 * Checkable card holding one labelled favorite entry. Checked state is not stored in the card:
 * setChecked, isChecked and toggle all go to the inner CheckedTextView. Both bind methods set the
 * label text and then check it when DataContainer.INSTANCE lists the matching code as a favorite.
 * Every constructor calls initialiseView after super, so the label is bound before any Checkable
 * call.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.Favorable;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

public class FavoriteItemView extends FixedCardView implements Checkable {

    @BindView(R.id.favorite_label)
    protected CheckedTextView mFavoriteLabelTextView;

    public FavoriteItemView(Context context) {
        super(context);
        initialiseView();
    }

    public FavoriteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView();
    }

    public FavoriteItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialiseView();
    }

    /**
     * Delegating keeps a single source of checked state, the label, so the card and its text can
     * never disagree.
     */
    @Override
    public void setChecked(boolean checked) {
        mFavoriteLabelTextView.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mFavoriteLabelTextView.isChecked();
    }

    @Override
    public void toggle() {
        mFavoriteLabelTextView.toggle();
    }

    public void bind(Favorable favorable) {
        mFavoriteLabelTextView.setText(favorable.getName());
        // The favorite lookup uses the code, while the visible text is the name.
        mFavoriteLabelTextView.setChecked(DataContainer.INSTANCE.isFavorite(favorable.getCode()));
    }

    public void bindEventVenue(RealmEvent event) {
        mFavoriteLabelTextView.setText(event.getVenue());
        // For an event, the venue and its venue code stand in for the favorable's name and code.
        mFavoriteLabelTextView.setChecked(DataContainer.INSTANCE.isFavorite(event.getVenueCode()));
    }

    /**
     * The layout is inflated first so the binding below can find favorite_label among this card's
     * children.
     */
    private void initialiseView() {
        View.inflate(getContext(), R.layout.view_favorite, this);
        ButterKnife.bind(this, this);
    }
}
