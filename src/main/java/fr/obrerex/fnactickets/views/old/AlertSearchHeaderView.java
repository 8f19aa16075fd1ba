/*
 * A frame layout that inflates a one-text header layout into itself and lets callers set that
 * text. The two shorter constructors pass through to the three-argument one. That constructor
 * inflates the layout and binds the view once, so bind can be called any time after construction.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;

public class AlertSearchHeaderView extends FrameLayout {
    public AlertSearchHeaderView(Context context) {
        this(context, null);
    }

    public AlertSearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertSearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.alert_header) TextView mAlertHeader;

    private void init() {
        // Because this view is passed as the root, the inflated layout is attached to it and the
        // root itself is returned. Binding then finds alert_header beneath this view.
        View contentView = inflate(getContext(), R.layout.view_alert_found_header, this);
        ButterKnife.bind(this, contentView);
    }

    public void bind(String headerText) {
        mAlertHeader.setText(headerText);
    }
}
