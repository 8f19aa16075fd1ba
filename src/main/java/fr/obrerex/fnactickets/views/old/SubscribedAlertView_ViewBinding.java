package fr.obrerex.fnactickets.views.old;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.fnactickets.R;

/**
 * Links SubscribedAlertView's image, title and description fields to views found by id, and nulls
 * them in unbind(). unbind() throws if it is called again.
 */
public class SubscribedAlertView_ViewBinding implements Unbinder {
    private SubscribedAlertView target;

    @UiThread
    public SubscribedAlertView_ViewBinding(SubscribedAlertView target) {
        // The alert view itself is used as the root where the ids are searched.
        this(target, target);
    }

    @UiThread
    public SubscribedAlertView_ViewBinding(SubscribedAlertView target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type raises an error that
        // names the quoted field.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'mImage'", GlideImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.notification_description, "field 'mDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribedAlertView target = this.target;
        // target is cleared on the first unbind, so a second call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTitle = null;
        target.mDescription = null;
    }
}
