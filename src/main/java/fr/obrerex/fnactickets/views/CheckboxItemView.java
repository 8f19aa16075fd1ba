/*
 * A single labelled checkbox row. The constructors inflate the layout and bind the checkbox, bind
 * sets its text and checked state, and isChecked reads the state back. A listener passed to
 * setOnCheckedChangeListener only reaches the checkbox on the next bind call, so it has to be set
 * before binding.
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;

public class CheckboxItemView extends LinearLayout {

    public CheckboxItemView(Context context) {
        super(context);
        init();
    }

    public CheckboxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckboxItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.mCheckbox)
    AppCompatCheckBox mCheckbox;

    CompoundButton.OnCheckedChangeListener mListener;

    private void init() {
        View.inflate(getContext(), R.layout.view_checkbox_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Bind label to checkbox
     *
     * @param label : Label associated with the checkbox
     */
    public void bind(final String label, final boolean isChecked) {
        // A null or empty label returns before anything changes, so the text, checked state and
        // listener from an earlier bind remain.
        if (TextUtils.isEmpty(label)) return;
        mCheckbox.setText(label);
        mCheckbox.setChecked(isChecked);

        // On the first bind the listener is attached after setChecked, so setting the initial
        // state does not notify it. A null mListener leaves any earlier listener on the checkbox.
        if (mListener != null)
            mCheckbox.setOnCheckedChangeListener(mListener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }
}
