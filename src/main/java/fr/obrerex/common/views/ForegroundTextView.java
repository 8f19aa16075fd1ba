package fr.obrerex.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawing an {@code android:foreground} drawable (e.g. a ripple) over its text. The
 * platform reads and draws the foreground of every View from Marshmallow on, so nothing is added
 * here; the class keeps the name the layouts and bindings use.
 */
public class ForegroundTextView extends AppCompatTextView {

    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
