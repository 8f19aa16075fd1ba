/*
 * Base for drawer screens that list events. Each subclass chooses the events through
 * getDisplayedEvents, and the list is rebuilt from them on every resume. The fragment opens its
 * own Realm when the view is created and closes it when the view is destroyed, and the category
 * query and filter given to the adapter are bound to that Realm. It also acts as the adapter's
 * event listener, and refresh handling is left to subclasses.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import fr.obrerex.common.fragments.DrawerFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.EventsEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public abstract class BaseEventListFragment extends DrawerFragment
        implements SwipeRefreshLayout.OnRefreshListener, IEventListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.recyclerEmptyView)
    View mRecyclerEmptyView;

    protected EventsEventsAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Valid only between onViewCreated and onDestroyView, because it is closed when the view goes
     * away.
     */
    protected Realm mRealm;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRealm = RealmGuardian.getRealm();
        RealmResults<RealmEventCategory> listEventCategories = RealmGuardian.getEventsCategories(mRealm);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
        // This fragment receives the adapter's event callbacks. The category results and the
        // filter both read from mRealm.
        mAdapter = new EventsEventsAdapter(this, null, listEventCategories, new EventsFilter(mRealm));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the list reflect data changed while the fragment was
        // paused.
        refreshUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }

    protected void refreshUi() {
        final List<RealmEvent> events = getDisplayedEvents();
        mAdapter.setListEvents(events);
        mAdapter.notifyDataSetChanged();
        // The empty view appears only when there are no items, nothing is loading, and the
        // subclass returned a list. A null list keeps the RecyclerView visible rather than showing
        // the empty message. For example, an empty list while loading still shows the
        // RecyclerView.
        if (mAdapter.getItemCount() == 0 && !isLoading() && events != null) {
            mRecyclerEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May return null, which refreshUi treats as not known yet rather than empty.
     */
    protected abstract List<RealmEvent> getDisplayedEvents();
}
