package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

/**
 * Cell of the setup theme grid, for a top-level theme (selected = opened) or a sub-theme
 * (selected = checked). The selection shows through the selected state of the cell.
 */
public class CategoryItemView extends LinearLayout implements IEventCategoryView {

    @BindView(R.id.mCategoryImage)
    ImageView mCategoryImage;
    @BindView(R.id.mCategoryTitle)
    TextView mCategoryLabel;

    public CategoryItemView(Context context) {
        super(context);
        // The cell keeps its own width and sits in the middle of its grid span.
        setGravity(Gravity.CENTER_HORIZONTAL);
        View.inflate(context, R.layout.setup_category_item, this);
        ButterKnife.bind(this);
    }

    /**
     * A deleted or closed Realm object is skipped, like in {@link CategoryTitleView}.
     */
    @Override
    public void bind(RealmEventCategory category) {
        if (category.isValid()) {
            mCategoryLabel.setText(category.getName());
            mCategoryImage.setImageResource(EventCategoryUtils.getDrawableForCategory(category));
        }
    }

    @Override
    public void setCategorySelected(boolean isSelected, boolean animated) {
        setSelected(isSelected);
    }
}
