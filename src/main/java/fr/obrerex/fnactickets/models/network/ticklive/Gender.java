package fr.obrerex.fnactickets.models.network.ticklive;

import android.support.annotation.StringRes;

import fr.obrerex.fnactickets.R;

/**
 * Civility of a user ("civilite" on the wire, sent as the constant name). The declaration order is
 * the order of the gender spinner.
 */
public enum Gender {

    MR(R.string.gender_mr),
    MRS(R.string.gender_mrs);

    @StringRes
    private final int mLabelRes;

    Gender(@StringRes int labelRes) {
        mLabelRes = labelRes;
    }

    @StringRes
    public int getLabelRes() {
        return mLabelRes;
    }
}
