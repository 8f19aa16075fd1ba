/*
 * First setup screen. It puts the pager indicator at position 0, shows the intro text with its
 * HTML markup rendered, and underlines the skip link. Next leads to category selection, while skip
 * jumps straight to the final favorite step.
 */
package fr.obrerex.fnactickets.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fr.obrerex.common.fragments.BaseFragment;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.activities.SetupActivity;

public class SetupStartFragment extends BaseFragment {

    @BindView(R.id.mTextView)
    TextView mTextView;
    @BindView(R.id.mIgnoreTextView)
    TextView mIgnoreTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setup_start;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SetupActivity) getParentActivity()).setPagerIndicatorPosition(0);
        // Html.fromHtml turns the markup in the string resource into styled text.
        mTextView.setText(Html.fromHtml(getString(R.string.tuto_first_text)));

        SpannableString text = new SpannableString(getString(R.string.tuto_pass));
        // The underline covers the whole string: the span ends at the length of the same resource
        // text.
        text.setSpan(new UnderlineSpan(), 0, getString(R.string.tuto_pass).length(), 0);
        mIgnoreTextView.setText(text);
    }

    @OnClick(R.id.mNextButton)
    protected void OnNextClicked() {
        ((SetupActivity) getParentActivity()).setContentFragment(new SetupCategoriesFragment(), false);
    }

    @OnClick(R.id.mIgnoreTextView)
    protected void onIgnore() {
        ((SetupActivity) getParentActivity()).setContentFragment(new SetupFavoriteFragment(), false);
    }

}
