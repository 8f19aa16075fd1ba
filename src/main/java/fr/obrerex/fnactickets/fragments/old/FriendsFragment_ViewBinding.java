/*
 * Fills FriendsFragment's view fields from its inflated layout and clears them again on unbind. It
 * attaches no listeners, because the fragment wires its own Facebook button click in
 * onViewCreated. Each lookup is required, so an id missing from the layout fails when the binding
 * is built, and each typed lookup also checks the view's class.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class FriendsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FriendsFragment target;

    @UiThread
    public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.recyclerEmptyView, "field 'mEmptyView'");
        target.mFriendContent = Utils.findRequiredView(source, R.id.friend_content, "field 'mFriendContent'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // Typed as FrameLayout, so the view with this id must be one.
        target.mFacebookButton = Utils.findRequiredViewAsType(source, R.id.sign_up_facebook, "field 'mFacebookButton'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FriendsFragment target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mFriendContent = null;
        target.mSwipeRefreshLayout = null;
        target.mFacebookButton = null;
        // The base class clears its bindings after this subclass's fields are nulled.
        super.unbind();
    }
}
