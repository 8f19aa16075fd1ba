/*
 * A deprecated category header row showing a category's name and icon, plus a collapse arrow that
 * turns to show selection. It implements IEventCategoryView. bind fills the label and icon from a
 * RealmEventCategory, and setCategorySelected turns the arrow either at once or with a short
 * animation.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

@Deprecated
public class ExpandableEventCategoryView extends FrameLayout implements IEventCategoryView {
    public ExpandableEventCategoryView(Context context) {
        super(context);

        init();
    }

    public ExpandableEventCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ExpandableEventCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.category_image) ImageView mCategoryImage;
    @BindView(R.id.category_label) TextView mCategoryLabel;
    @BindView(R.id.category_collapse) ImageView mCategoryCollapseIndicator;

    private void init() {
        View root = View.inflate(getContext(), R.layout.view_expandable_event_category, this);
        ButterKnife.bind(this, root);
    }

    @Override
    public void bind(RealmEventCategory eventCategory) {
        // Fields are read only while the Realm object is valid. An invalid category leaves the
        // previous label and icon in place.
        if (eventCategory.isValid()) {
            mCategoryLabel.setText(eventCategory.getName());
            mCategoryImage.setImageResource(EventCategoryUtils.getDrawableForCategory(eventCategory));
        }
    }

    @Override
    public void setCategorySelected(boolean selected, boolean animate) {
        // Selected points the arrow at -180 degrees, unselected at 0.
        float targetRotation = selected ? -180f : 0f;

        if (animate) {
            // The animation starts from the opposite angle, so it always turns through a half
            // rotation, even when the arrow already sat at the target. Example: selecting sets 0,
            // then animates to -180 over 350 ms.
            mCategoryCollapseIndicator.setRotation(selected ? 0f : -180f);
            mCategoryCollapseIndicator.animate()
                    .rotation(targetRotation)
                    .setDuration(350L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
        } else {
            mCategoryCollapseIndicator.setRotation(targetRotation);
        }
    }

}
