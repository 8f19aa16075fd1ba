/*
 * Shows a category header row. Each constructor inflates the category title layout into this
 * LinearLayout and binds its child views. bind then copies the id of a valid category into
 * parentId and fills the title from a formatted string resource that contains the category name.
 * Selection changes have no effect on this view.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public class CategoryTitleView extends LinearLayout implements IEventCategoryView {

    public CategoryTitleView(Context context) {
        super(context);
        init();
    }

    public CategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.mCategoryLayout)
    LinearLayout mCategoryLayout;
    @BindView(R.id.mCategoryTitle)
    TextView mCategoryLabel;

    String parentId;

    /**
     * Must run before bind. The inflate attaches the layout's children to this view, and
     * ButterKnife.bind finds them there, so without it mCategoryLabel would still be null in bind.
     */
    private void init() {
        View.inflate(getContext(), R.layout.setup_category_title, this);
        ButterKnife.bind(this);
    }

    /**
     * Bind the view to the event category data.
     *
     * @param data : Event category data to display
     */
    @Override
    public void bind(RealmEventCategory data) {
        // An invalid record returns without changes, so the id and text from an earlier bind stay.
        if (data.isValid()) {
            parentId = data.getId();
            mCategoryLabel.setText(getContext().getString(R.string.tuto_themes_header, data.getName()));
        }
    }

    /**
     * Does nothing, so this header never shows a selected state.
     */
    @Override
    public void setCategorySelected(boolean selected, boolean animated) {
    }
}
