/*
 * Hosts a category picker fragment, preselected with the first category from the incoming search
 * parameters. On back, the fragment's first selected sub-item is compared with that previous
 * category. If they differ, the parameters get a one-item category list and go back as a RESULT_OK
 * result under SearchActivity's key. If they match, no result is set. The fragment is kept in a
 * field so onBackPressed can read its selection.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.fragments.old.CategorySearchFilterFragment;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

import java.util.ArrayList;
import java.util.List;

public class SearchCategorySelectionActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    private CategorySearchFilterFragment mCategorySelectionFragment;
    /**
     * Taken from the intent or newly created; only its category list is changed here.
     */
    private SearchMethodParameters mSearchParameters;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_filter_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Action bar
        setSupportActionBar(mToolbar);
        initActionBar(R.string.search_category);

        if (getIntent().hasExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS)) {
            mSearchParameters = (SearchMethodParameters) getIntent().getSerializableExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS);
        } else {
            mSearchParameters = new SearchMethodParameters();
        }

        // Pass category id to category fragment
        Bundle bundle = new Bundle();
        // getCategory() is null when the parameters hold no category.
        String selectedCategoryId = mSearchParameters.getCategory() == null ? null : mSearchParameters.getCategory().get(0);
        // A null or empty id leaves the key out of the bundle, so the fragment gets an empty
        // arguments bundle.
        if (!StringUtils.isNullOrEmpty(selectedCategoryId)) {
            bundle.putString("ARGS_SELECTED_ID_KEY", selectedCategoryId);
        }
        mCategorySelectionFragment = new CategorySearchFilterFragment();
        mCategorySelectionFragment.setArguments(bundle);

        // Attach category fragment
        replaceFragment(R.id.search_category_root, mCategorySelectionFragment, false);
    }

    @Override
    public void onBackPressed() {
        // Same first-category rule as in onCreate, so the comparison is against what was
        // preselected.
        String previousSelectedCategory = mSearchParameters.getCategory() == null ? null : mSearchParameters.getCategory().get(0);
        String newSelectedCategory = mCategorySelectionFragment.getFirstSelectedSubItem();

        // TextUtils.equals treats two nulls as equal. With previous "12" and new "12" no result is
        // set; with new "15" the categories become exactly ["15"], dropping any other entries.
        if (!TextUtils.equals(previousSelectedCategory, newSelectedCategory)) {
            List<String> newCategories = new ArrayList<>();
            newCategories.add(newSelectedCategory);
            mSearchParameters.setCategories(newCategories);

            Intent intent = new Intent();
            intent.putExtra(SearchActivity.EXTRA_SEARCH_PARAMETERS, mSearchParameters);
            // Must come before super.onBackPressed, which finishes the activity; a result set
            // afterwards would not reach the caller.
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

}
