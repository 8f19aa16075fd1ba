/*
 * Card for a sub-category that shows its name and a checkable pin button tied to the shared
 * DataContainer.INSTANCE. bind stores the category, writes the label and checks the pin when the
 * store reports that category as pinned. A click on the pin flips the button, saves the new state
 * to the store and shows a toast when the category becomes pinned. The click handler reads the
 * category saved by bind, so clicks before the first bind are ignored.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.CheckableImageView;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventCategoryView;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

public class EventSubCategoryView extends FixedCardView implements IEventCategoryView {

    @BindView(R.id.category_label)
    protected TextView mCategoryLabel;
    @BindView(R.id.subcategory_pin)
    protected CheckableImageView mPinButton;

    /**
     * Null until bind runs; the pin click handler checks it before doing anything.
     */
    private RealmEventCategory mCategory;

    public EventSubCategoryView(Context context) {
        super(context);
        init();
    }

    public EventSubCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventSubCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // View.inflate with a root returns that root, so the binding searches this card's inflated
        // children.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.view_event_sub_category, this));

    }

    @Override
    public void bind(RealmEventCategory category) {
        mCategory = category;
        mCategoryLabel.setText(mCategory.getName());
        // A null or empty id leaves the pin unchecked without asking the store.
        mPinButton.setChecked(!TextUtils.isEmpty(mCategory.getId()) && DataContainer.INSTANCE.isCategoryPinned(mCategory.getId()));
    }

    @Override
    public void setCategorySelected(final boolean selected, boolean animated) {

    }

    @OnClick(R.id.subcategory_pin)
    protected void onPinCategoryButtonClick() {
        if (mCategory != null) {
            // The toggle comes first, so isChecked already holds the new state passed to the store
            // and tested for the toast.
            mPinButton.toggle();
            DataContainer.INSTANCE.pinOrUnpinCategory(mCategory, mPinButton.isChecked());
            if (mPinButton.isChecked()) {
                UiUtils.toast(getContext(), R.string.pin_message);
            }
        }
    }
}
