package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.BindView;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.SearchTopicsAdapter;
import fr.obrerex.fnactickets.interfaces.ISearchTopicClickListener;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.network.ticklive.methods.SearchMethodParameters;

/**
 * Free-text search: a search field above the search history (with its pinned topics). A submitted
 * query or a tapped history entry opens the results.
 */
public class SearchFragment extends BaseFragment implements ISearchTopicClickListener {

    @BindView(R.id.search_view)
    SearchView mSearchView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    private SearchTopicsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new SearchTopicsAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecycler.setAdapter(mAdapter);

        // The field is shown expanded and focused, ready for typing.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        mSearchView.setQueryHint(getString(R.string.themes_searchview_searchbar));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The history may have changed while another screen was shown.
        mAdapter.updateData();
    }

    @Override
    public void onSearchTopicClicked(String searchedQuery) {
        AnalyticsFacade.INSTANCE.onSearchHistoryClick();
        search(searchedQuery);
    }

    /**
     * Stores the query in the history and opens the results for it. Blank queries are ignored.
     * ResultsFragment adds the user location and radius itself when one is known.
     */
    private void search(String query) {
        if (StringUtils.isNullOrEmpty(query) || query.trim().isEmpty()) return;
        String text = query.trim();

        DataContainer.INSTANCE.addSearchHistoryItem(text);
        DataContainer.INSTANCE.setLastSearchQuery(text);

        SearchMethodParameters params = new SearchMethodParameters();
        params.setQueryText(text);
        AnalyticsFacade.INSTANCE.onSearch(params);

        UiUtils.hideKeyboard(getContext(), mSearchView);
        setContentFragment(ResultsFragment.getInstance(getString(R.string.tabbar_search), true, params));
    }
}
