/*
 * Card view that shows one event category's name next to its square image. Each constructor
 * inflates the layout and binds the label and image fields, so bind can be called on any instance
 * built through them.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public class EventCategoryView extends FixedCardView implements IEventCategoryView {

    @BindView(R.id.category_label)
    TextView mCategoryLabel;

    @BindView(R.id.category_image)
    ImageView mCategoryImage;
    public EventCategoryView(Context context) {
        super(context);
        init();
    }

    public EventCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The layout is inflated into this card before ButterKnife binds, so the field lookups find
     * the inflated children; bind would fail on null fields if this order were reversed.
     */
    private void init() {
        View.inflate(getContext(), R.layout.view_event_category, this);
        ButterKnife.bind(this, this);

    }

    @Override
    public void bind(RealmEventCategory category) {
        mCategoryLabel.setText(category.getName());
        // EventCategoryUtils picks the drawable resource id from the category itself.
        mCategoryImage.setImageResource(EventCategoryUtils.getSquareDrawableForCategory(category));
    }

    @Override
    public void setCategorySelected(final boolean selected, boolean animated) {
    }
}
