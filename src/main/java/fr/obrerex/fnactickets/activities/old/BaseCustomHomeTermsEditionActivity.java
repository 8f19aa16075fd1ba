/*
 * Base for screens that edit the term list of a CustomHomeConfiguration. onCreate reads the
 * configuration from the "configuration" intent extra and sets up a swipe-to-delete list.
 * Subclasses supply the title and push items through updateAdapterData. Back returns the
 * configuration as the result. In this base, submitting a search only clears and collapses the
 * search field, and clicking an item does nothing.
 */
package fr.obrerex.fnactickets.activities.old;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.swipe.SwipeToDeleteListener;
import fr.obrerex.common.swipe.SwipeToDeleteRecyclerView;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.CustomHomeTermItemAdapter;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlert;
import fr.obrerex.fnactickets.interfaces.alert.IFoundAlertClickListener;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;

import java.util.List;

abstract class BaseCustomHomeTermsEditionActivity extends BaseActivity implements SearchView.OnQueryTextListener, IFoundAlertClickListener, SwipeToDeleteListener<IFoundAlert> {

	@BindView(R.id.common_toolbar) protected Toolbar mToolbar;
	@BindView(R.id.recyclerView) SwipeToDeleteRecyclerView mRecyclerView;
	@BindView(R.id.recyclerEmptyView) protected TextView mRecyclerEmptyView;

	protected SearchView mSearchView;
	protected MenuItem mSearchItem;

	/**
	 * Read from the intent in onCreate and returned on back, so whatever subclasses change on it
	 * is what the caller receives; it is null when the extra is absent.
	 */
	protected CustomHomeConfiguration mCurrentConfiguration;

	protected CustomHomeTermItemAdapter mAdapter;

	/* *****************************************************************************************************************
	 * LIFECYCLES
	 * ****************************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSupportActionBar(mToolbar);
		// getTermTitle is called during the base onCreate, so subclasses must be able to return it
		// before their own onCreate code runs.
		initActionBar(getTermTitle());
		mCurrentConfiguration = (CustomHomeConfiguration) getIntent().getSerializableExtra("configuration");

		LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT);
			}
		};

		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new LineItemDecoration(this));
		mAdapter = new CustomHomeTermItemAdapter(this, this);
		// Uses the swipe-specific setter so swipe-to-delete works with this adapter; removal is
		// allowed by canRemove.
		mRecyclerView.setSwipeAdapter(mAdapter);
	}

	abstract public int getTermTitle();

	/* *****************************************************************************************************************
	 * ACTION BAR
	 * ****************************************************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.old_alerts, menu);
		mSearchItem = menu.findItem(R.id.menu_search);
		mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
		mSearchView.setOnQueryTextListener(this);
		// The search field starts collapsed each time the menu is created.
		MenuItemCompat.collapseActionView(mSearchItem);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_search) {
			// The search item is consumed here with no further action; other items go to the base
			// class.
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		Intent resultData = new Intent();
		resultData.putExtra("configuration", mCurrentConfiguration);
		setResult(RESULT_OK, resultData);
		super.onBackPressed();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Clears the text, iconifies and collapses the field; returning true stops SearchView's
		// own submit handling. The query itself is not used here.
		mSearchView.setQuery("", false);
		mSearchView.setIconified(true);
		mSearchItem.collapseActionView();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text changes are not handled here.
		return false;
	}

	/* *****************************************************************************************************************
	 * LISTENERS
	 * ****************************************************************************************************************/

	@Override
	public boolean canRemove(IFoundAlert item) {
		// Every item may be swiped away.
		return true;
	}

	@Override
	public void onFoundAlertClick(IFoundAlert foundAlert) {

	}

	/* *****************************************************************************************************************
	 * HELPERS
	 * ****************************************************************************************************************/

	protected void updateAdapterData(List<IFoundAlert> foundAlerts) {
		// Replaces all items, then swaps the list and the empty text by count, e.g. an empty list
		// hides the list and shows the empty text.
		mAdapter.setItems(foundAlerts);
		if (mAdapter.getItemCount() == 0) {
			mRecyclerView.setVisibility(View.GONE);
			mRecyclerEmptyView.setVisibility(View.VISIBLE);
		} else {
			mRecyclerEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
		mAdapter.notifyDataSetChanged();
	}
}
