/*
 * Connects a CustomHomeFragment to its inflated view. The constructor looks up each required view
 * by id, stores it in the fragment's fields and attaches debounced click listeners that forward to
 * the fragment's two button handlers. unbind later reverses all of it. The required lookups throw
 * when an id is absent from the layout, so a layout mismatch fails as soon as the binding is
 * built.
 */
package fr.obrerex.fnactickets.fragments.old;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.obrerex.common.fragments.BaseFragment_ViewBinding;
import fr.obrerex.fnactickets.R;

public class CustomHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CustomHomeFragment target;
    /**
     * Holds the no-configuration message view so unbind can detach its click listener.
     */
    private View view2131296379;
    /**
     * Holds the configure button view for the same reason, since no fragment field keeps it.
     */
    private View view2131296377;

    @UiThread
    public CustomHomeFragment_ViewBinding(final CustomHomeFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mConfiguredLayout = Utils.findRequiredView(source, R.id.custom_home_conf, "field 'mConfiguredLayout'");
        target.mNoConfigurationLayout = Utils.findRequiredView(source, R.id.custom_home_no_conf, "field 'mNoConfigurationLayout'");
        // One lookup serves both the field and the click handler, so its description names both
        // for any error message.
        View view = Utils.findRequiredView(source, R.id.custom_home_no_conf_message_2, "field 'mNoConfigurationMessage' and method 'onInitCustomHomeButtonClick'");
        // castView checks that the already found view really is a TextView before assigning it.
        target.mNoConfigurationMessage = Utils.castView(view, R.id.custom_home_no_conf_message_2, "field 'mNoConfigurationMessage'", TextView.class);
        this.view2131296379 = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInitCustomHomeButtonClick();
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The configure button is bound only for its click, so no fragment field receives it.
        View view2 = Utils.findRequiredView(source, R.id.custom_home_configure, "method 'onConfigureCustomHomeButtonClick'");
        this.view2131296377 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfigureCustomHomeButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        CustomHomeFragment target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mConfiguredLayout = null;
        target.mNoConfigurationLayout = null;
        target.mNoConfigurationMessage = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the fragment.
        this.view2131296379.setOnClickListener(null);
        this.view2131296379 = null;
        this.view2131296377.setOnClickListener(null);
        this.view2131296377 = null;
        // The base class clears its own bindings last, after this subclass's fields.
        super.unbind();
    }
}
