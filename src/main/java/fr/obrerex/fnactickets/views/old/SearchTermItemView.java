/*
 * Row with a label chosen by a term type and a sub-title made from a list of strings. init()
 * inflates the layout and binds the two text views. bind() picks the label from ARTISTS, VENUES or
 * HOBBIES and then builds the sub-title: it hides it for a null or empty list, and otherwise sorts
 * and joins the items.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;

import java.util.Collections;
import java.util.List;

public class SearchTermItemView extends FrameLayout {

    /**
     * Separator between items, so ["a", "b"] is shown as "a, b".
     */
    private final static String DELIMITER = ", ";

    /**
     * The only types bind() accepts; any other int makes it throw.
     */
    public static final int ARTISTS = 1;
    public static final int VENUES = 2;
    public static final int HOBBIES = 3;

    @BindView(R.id.termLabel)
    TextView mTermLabel;
    @BindView(R.id.termSub)
    TextView mTermSub;

    public SearchTermItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public SearchTermItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchTermItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.view_search_term_item, this);
        ButterKnife.bind(this, root);
    }

    public void bind(int termItemType, @Nullable List<String> items) {

        switch (termItemType) {
            case ARTISTS:
                mTermLabel.setText(getContext().getString(R.string.custom_home_term_artists));
                break;
            case VENUES:
                mTermLabel.setText(getContext().getString(R.string.custom_home_term_venues));
                break;
            case HOBBIES:
                mTermLabel.setText(getContext().getString(R.string.custom_home_term_hobbies));
                break;
            // Any type outside the three constants is rejected before the sub-title is touched.
            default:
                throw new IllegalArgumentException();
        }

        setSubTitleFromItems(items);
    }

    private void setSubTitleFromItems(@Nullable List<String> items) {
        // A null or empty list hides the sub-title completely instead of showing an empty line.
        if (items == null || items.isEmpty()) {
            mTermSub.setVisibility(GONE);
        } else {
            // Sorts the caller's own list in place, so the caller sees the new order afterwards.
            // An unmodifiable list makes this call throw.
            Collections.sort(items, StringUtils.CASE_INSENSITIVE_STRING_COMPARATOR_ASC);
            String subTitle = TextUtils.join(DELIMITER, items);
            mTermSub.setText(subTitle);
            // Set explicitly because a reused view may have been hidden by an earlier empty bind.
            mTermSub.setVisibility(VISIBLE);
        }
    }
}
