/*
 * Binds SearchTermItemView's two text fields to views found by id and clears them again in
 * unbind(). unbind() may be called only once.
 */
package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.fnactickets.R;

public class SearchTermItemView_ViewBinding implements Unbinder {
    private SearchTermItemView target;

    @UiThread
    public SearchTermItemView_ViewBinding(SearchTermItemView target) {
        // The item view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public SearchTermItemView_ViewBinding(SearchTermItemView target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised if the id is missing or the view has
        // another type.
        target.mTermLabel = Utils.findRequiredViewAsType(source, R.id.termLabel, "field 'mTermLabel'", TextView.class);
        target.mTermSub = Utils.findRequiredViewAsType(source, R.id.termSub, "field 'mTermSub'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTermItemView target = this.target;
        // A repeat unbind fails because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermLabel = null;
        target.mTermSub = null;
    }
}
