/*
 * Fills the four view fields of CustomSearchActivity from a view tree and sets them back to null
 * on unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * fails if its id is missing or the view has another type. Because the fields are set directly,
 * they must stay non-private in the activity.
 */
package fr.obrerex.fnactickets.activities.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class CustomSearchActivity_ViewBinding implements Unbinder {
    private CustomSearchActivity target;

    @UiThread
    public CustomSearchActivity_ViewBinding(CustomSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomSearchActivity_ViewBinding(CustomSearchActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.custom_search_empty, "field 'mEmptyView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_search_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomSearchActivity target = this.target;
        // A second unbind throws, because target has already been set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyView = null;
        target.mRecyclerView = null;
    }
}
