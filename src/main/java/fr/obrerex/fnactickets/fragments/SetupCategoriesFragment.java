/*
 * Setup step where the user picks event categories for a custom home screen. Categories stored in
 * Realm are shown in a grid, and a refresh request is started; changes to the stored results reach
 * onChange, which toggles the validate button and reloads the adapter. On validation, the
 * selection is turned into a list of ids to save and compared with the registered ids. The
 * differences are sent as one batched request, followed by a read-back call. The callback merges
 * the returned categories into the local configuration and moves on to the next step. ColumnQty
 * chooses the grid width from the measured item size.
 */
package fr.obrerex.fnactickets.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.fragments.ProgressDialogFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.SetupActivity;
import fr.obrerex.fnactickets.adapters.setup.SetupCategoryViewAdapter;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.EventCategoryUtils;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveCallResponse;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveMethod;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.network.ticklive.methods.GetCustomHomeCategoriesResponse;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SetupCategoriesFragment extends BaseFragment implements RealmChangeListener<RealmResults<RealmEventCategory>> {


    @BindView(R.id.recyclerView)
    RecyclerView mCategoriesRecyclerView;
    @BindView(R.id.mValidateButton)
    TextView mValidateButton;

    private SetupCategoryViewAdapter mAdapter;
    private RealmResults<RealmEventCategory> mListCategories;
    /**
     * Starts as a copy of mUserCategories and is handed to the adapter. The original list stays
     * unchanged and serves as the baseline for the add/remove diff.
     */
    private List<String> mSelectedItems;
    private List<String> mUserCategories;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setup_categories;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SetupActivity) getParentActivity()).setToolbarTitle(false, R.drawable.ic_favorite_plain, R.string.tuto_themes_title, R.string.tuto_themes_subtitle);
        ((SetupActivity) getParentActivity()).setPagerIndicatorPosition(1);

        // The column count comes from the measured width of one setup_category_item against the
        // screen width.
        int nbColumns = new ColumnQty(getActivity(), R.layout.setup_category_item).calculateNoOfColumns();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), nbColumns);
        mCategoriesRecyclerView.setLayoutManager(gridLayoutManager);
        mUserCategories = DataContainer.INSTANCE.getCustomHomeConfiguration().getRegisteredCategories();
        mSelectedItems = new ArrayList<>(mUserCategories);
        mListCategories = RealmGuardian.getEventsCategories(mRealm);
        mListCategories.addChangeListener(this);
        // With no categories stored yet the validate button is hidden; onChange shows it once
        // results arrive.
        if (mListCategories == null || mListCategories.isEmpty()) {
            mValidateButton.setVisibility(View.GONE);
        }
        mAdapter = new SetupCategoryViewAdapter(mListCategories, mSelectedItems);
        mCategoriesRecyclerView.setAdapter(mAdapter);
        mCategoriesRecyclerView.scrollToPosition(mAdapter.getFirstExpandedCategoryPosition());
        ViewCompat.setNestedScrollingEnabled(mCategoriesRecyclerView, false);
        // Category rows span the full width, and every other row takes one cell. With 3 columns, a
        // category fills a whole row and its entries sit three per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case SetupCategoryViewAdapter.VIEW_TYPE_CATEGORY:
                        return nbColumns;
                    default:
                        return 1;
                }
            }
        });
        // No callback is passed here, so the fragment reacts to this request only through onChange
        // when the stored categories change.
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The change listener is removed only while the realm is still open.
        if (!mRealm.isClosed()) {
            mListCategories.removeChangeListener(this);
        }
    }

    @Override
    public void onChange(@NonNull RealmResults<RealmEventCategory> realmEventCategories) {
        if (realmEventCategories.isEmpty()) {
            mValidateButton.setVisibility(View.GONE);
        } else {
            mValidateButton.setVisibility(View.VISIBLE);
        }
        // The adapter is given the fresh results on every change.
        mAdapter.setData(realmEventCategories);
    }

    /********* Privates *********/
    private void loadCategories() {
        final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        setLoading(1);
        NetworkManager.INSTANCE.addTickAndLiveGetEventsCategoriesCall(request);
        NetworkManager.INSTANCE.executeWSRequest(request, mRealm, null);
    }

    /**
     * Validate selected themes.
     */
    @OnClick(R.id.mValidateButton)
    protected void validateCustomThemes() {
        // Only child ids are saved, never the parent's own id. For each selected category, its
        // selected children are saved; if none are selected, all its children are saved. For
        // example, parent P with children A, B and C: selection {P, B} saves B, and selection {P}
        // saves A, B and C. A selected category without children adds nothing.
        final List<String> categoryIdsToSave = new ArrayList<>();

        for (RealmEventCategory category : mListCategories) {
            if (mSelectedItems.contains(category.getId())) {
                boolean sub = false;

                if (category.hasChildren()) {
                    for (RealmEventCategory subCategory : category.getChildren()) {
                        if (mSelectedItems.contains(subCategory.getId())) {
                            categoryIdsToSave.add(subCategory.getId());
                            sub = true;
                        }
                    }
                }
                if (category.hasChildren() && !sub) {
                    for (RealmEventCategory subCategory : category.getChildren()) {
                        categoryIdsToSave.add(subCategory.getId());
                    }
                }
            }
        }
        // The diff is taken against the baseline. For example, baseline [A, X] and save list [A,
        // B] give remove [X] and add [B].
        final ArrayList<String> categoryIdsToAdd = new ArrayList<>();
        final ArrayList<String> categoryIdsToRemove = new ArrayList<>();

        for (String id : mUserCategories) {
            if (!categoryIdsToSave.contains(id)) {
                categoryIdsToRemove.add(id);
            }
        }

        for (String id : categoryIdsToSave) {
            if (!mUserCategories.contains(id)) {
                categoryIdsToAdd.add(id);
            }
        }
        saveConfiguration(categoryIdsToAdd, categoryIdsToRemove);
    }

    private void saveConfiguration(final List<String> categoryIdsToAdd, final List<String> categoryIdsToRemove) {
        // Nothing is sent for a signed-out user: the error is logged, no progress is shown and the
        // screen stays put.
        if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
            ProgressDialogFragment.showProgress(getParentActivity(), R.string.custom_home_progress);
            final TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
            // Removals are queued before additions, and the read-back call comes last, so its
            // result reflects the edits.
            for (String categoryId : categoryIdsToRemove) {
                NetworkManager.INSTANCE.addTickAndLiveRemoveCustomCategoryCall(request, categoryId);
            }
            for (String categoryId : categoryIdsToAdd) {
                NetworkManager.INSTANCE.addTickAndLiveAddCustomCategoryCall(request, categoryId);
            }
            NetworkManager.INSTANCE.addTickAndLiveGetCustomCategoriesCall(request);
            NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mCustomCategoriesEditionCallback);
        } else {
            Log.e(TAG, "User not authenticated");
        }
    }

    /********* Callbacks *********/
    private ITaskCallback<TickLiveResponse> mCustomCategoriesEditionCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse tickLiveResponse) {
            // The update counts as failed if any add or remove call failed, and the first error
            // message is kept. The read-back result is captured whatever the other calls returned.
            boolean updateSucceeded = true;
            String message = null;
            GetCustomHomeCategoriesResponse newCustomCategoriesResponse = null;

            for (TickLiveCallResponse callResponse : tickLiveResponse.getResponses()) {
                final TickLiveMethod method = TickLiveMethod.parseMethodId(callResponse.getId());
                if (!callResponse.isSuccess() && (TickLiveMethod.ADD_CUSTOM_HOME_CATEGORY.equals(method) || TickLiveMethod.REMOVE_CUSTOM_HOME_CATEGORY.equals(method))) {
                    updateSucceeded = false;
                    if (message == null && callResponse.hasErrorMessage()) {
                        message = callResponse.getErrorMessage();
                    }
                } else if (TickLiveMethod.GET_CUSTOM_HOME_CATEGORIES.equals(method)) {
                    newCustomCategoriesResponse = (GetCustomHomeCategoriesResponse) callResponse.getResult();
                }
            }
            // The local configuration is merged only when every edit succeeded and the read-back
            // returned data. Otherwise it stays unchanged.
            if (updateSucceeded && newCustomCategoriesResponse != null) {
                final CustomHomeConfiguration configuration = new CustomHomeConfiguration();
                // The server's ids are registered as their parent codes, once each, as LoginFragment does.
                final List<String> parentCategories = new ArrayList<>();
                for (RealmEventCategory category : newCustomCategoriesResponse) {
                    for (String parent : EventCategoryUtils.getParent(category.getId())) {
                        if (!parentCategories.contains(parent)) {
                            parentCategories.add(parent);
                        }
                    }
                }
                configuration.addRegisteredCategories(parentCategories);
                DataContainer.INSTANCE.mergeCustomHomeConfiguration(configuration);
            }

            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                // After 250 ms the progress dialog is hidden and the music analyzer step is shown.
                // This happens for a signed-in user even when the update failed.
                new Handler().postDelayed(() -> {
                            ProgressDialogFragment.hideProgress(getParentActivity());
                            ((SetupActivity) getParentActivity()).setContentFragment(MusicAnalyzerFragment.getInstance(MusicAnalyzerFragment.Theme.SETUP), true);
                        }
                        , 250);
            }
        }

        @Override
        public void onAuthenticationError() {
            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                ProgressDialogFragment.hideProgress(getParentActivity());
            }
            // Token expiry is handed to the base handling even when no progress dialog was shown.
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // On failure the progress is hidden and the user stays on this step to try again.
            Log.w(TAG, "Custom home configuration could not be saved remotely", throwable);
            if (DataContainer.INSTANCE.hasAuthenticatedUser()) {
                ProgressDialogFragment.hideProgress(getParentActivity());
            }
        }
    };

    /**
     * Used to provide an adaptative column numbers depending on screen size and viewHolder size
     */
    public class ColumnQty {

        private int width;
        private int remaining;
        private DisplayMetrics displayMetrics;

        /**
         * Inflates the given layout unattached and measures it with no constraints to get its
         * natural width. Also reads the screen width in pixels.
         */
        ColumnQty(Context context, int dummyListItem) {
            View view = View.inflate(context, dummyListItem, null);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
            displayMetrics = context.getResources().getDisplayMetrics();
        }

        /**
         * Integer division gives how many items fit across the screen. If the leftover width,
         * split as a margin on both sides of each column, is under 15 px, one column is dropped.
         * For example, a 1080 px screen with 340 px items gives 3 columns and 60 px left; 60/6 =
         * 10, which is under 15, so 2 columns. With 300 px items it gives 3 columns, 180/6 = 30,
         * so 3 columns stay.
         */
        int calculateNoOfColumns() {
            int columns = displayMetrics.widthPixels / width;
            remaining = displayMetrics.widthPixels - (width * columns);

            if (remaining / (columns * 2) < 15) {
                // decrease number of columns
                columns--;
                // recalculate remaining
                remaining = displayMetrics.widthPixels - (width * columns);
            }

            return columns;
        }

    }
}
