package fr.obrerex.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Image toggle (pin on / off). A click does not toggle it: each click handler calls
 * {@link #toggle()} itself and then reads {@link #isChecked()} as the new state.
 */
public class CheckableImageView extends ForegroundImageView implements Checkable {

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
