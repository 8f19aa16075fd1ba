/*
 * Shows a form for rating one event with stars and a comment, then sends that rating as a network
 * request. onCreate takes the event id from the intent and loads the event from the Realm it
 * opens, finishing at once if the id or the event is missing. The validate menu action checks
 * connectivity, then validate() checks the comment length, swaps the form for the loading view and
 * runs a request whose callback (mWsCallback) either finishes with RESULT_OK, starts
 * re-authentication, or brings the form back. The label animates whenever the rating changes, and
 * onDestroy closes the Realm opened in onCreate.
 */
package fr.obrerex.fnactickets.activities.old;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.github.ornolfr.ratingview.RatingView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.DataContainer;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.network.ticklive.ITaskCallback;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveRequest;
import fr.obrerex.fnactickets.models.network.ticklive.TickLiveResponse;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.network.NetworkManager;

import io.realm.Realm;

public class WriteRatingActivity extends BaseActivity implements RatingView.OnRatingChangedListener {

    /**
     * Allowed comment lengths are inclusive: 79 characters is rejected, while 80 and 500 are
     * accepted.
     */
    private static final int MIN_REVIEW_LENGTH = 80;
    private static final int MAX_REVIEW_LENGTH = 500;
    private Realm mRealm;

    /**
     * Milliseconds for each half of the label swap, so a full out-and-in change takes 600 ms.
     */
    public static final long ANIMATION_DURATION = 300;
    /**
     * Set once in onCreate; every rating sent from this screen is attached to this event.
     */
    private RealmEvent mSelectedEvent;


    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.formLayout)
    View mFormLayout;
    @BindView(R.id.loadingLayout)
    View mLoadingLayout;
    @BindView(R.id.ratingBar)
    RatingView mRatingBar;
    @BindView(R.id.ratingLabel)
    TextView mRatingLabel;
    @BindView(R.id.commentLabel)
    TextView mCommentLabel;
    @BindView(R.id.commentField)
    EditText mCommentField;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_rating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsFacade.INSTANCE.writeRatingDisplayed();

        // Taken before the early finish() checks, so onDestroy always has an instance to close.
        mRealm = RealmGuardian.getRealm();

        if (!getIntent().hasExtra("EXTRA_EVENT_ID")) {
            finish();
            return;
        }

        String eventId = getIntent().getStringExtra("EXTRA_EVENT_ID");
        mSelectedEvent = RealmGuardian.getEventById(mRealm, eventId);
        if (mSelectedEvent == null) {
            finish();
            return;
        }

        setSupportActionBar(mToolbar);
        initActionBar(R.string.review_send_a_review);
        // The refresh layout is kept but disabled, so a pull gesture does nothing on this form.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);

        mRatingBar.setOnRatingChangedListener(this);
        // A new review starts at five stars.
        mRatingBar.setRating(5);

        mCommentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the label showing the current character count, so the user can see how far
                // they are from the 80 to 500 range.
                mCommentLabel.setText(getString(R.string.review_your_comment, s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text runs the watcher once, so the counter label shows a count of 0 from the
        // start.
        mCommentField.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.old_activity_write_rating, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_validate) {
            onValidateClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onAuthenticatedAgain() {
        onValidateClick();
    }

    private void onValidateClick() {
        // Offline attempts stop here with a message and never reach validate().
        if (!ConnectivityChecker.isConnected(this)) {
            UiUtils.toast(this, R.string.common_network_required);
        } else {
            validate();
        }
    }

    private void validate() {
        // The loading view's visibility serves as the in-flight flag; it becomes visible below
        // once a request starts.
        if (mLoadingLayout.getVisibility() == View.VISIBLE) {
            // empêche de re-cliquer pendant qu'une requête est en lancée.
            return;
        }

        String pseudo = DataContainer.INSTANCE.getUserInformation().getFirstName();
        // The float rating is truncated, so a value of 3.5 would be sent as 3.
        int rating = (int) mRatingBar.getRating();
        String comment = mCommentField.getText().toString();

        // Both too-short and too-long comments show the same message and send nothing.
        if (comment.length() < MIN_REVIEW_LENGTH || comment.length() > MAX_REVIEW_LENGTH) {
            UiUtils.toast(this, R.string.review_write_empty);
            return;
        }

        AnalyticsFacade.INSTANCE.onRatingValidationClick(rating, comment);

        mFormLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);

        // The request is built, given the write-rating call, then executed with this screen's
        // Realm and callback.
        TickLiveRequest request = NetworkManager.INSTANCE.startNewTickAndLiveRequest();
        NetworkManager.INSTANCE.addWriteRatingCall(request, mSelectedEvent, pseudo, rating, comment);
        NetworkManager.INSTANCE.executeTickAndLiveRequest(request, mRealm, mWsCallback);
    }

    /**
     * Receives the result of the write-rating request.
     */
    ITaskCallback<TickLiveResponse> mWsCallback = new ITaskCallback<TickLiveResponse>() {
        @Override
        public void onSuccess(TickLiveResponse response) {
            UiUtils.toast(WriteRatingActivity.this, R.string.review_write_success);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onAuthenticationError() {
            // Hiding the loading view clears the in-flight guard in validate(), so the retry from
            // onAuthenticatedAgain is not blocked.
            mLoadingLayout.setVisibility(View.GONE);
            onAuthenticationTokenExpired(mRealm);
        }

        @Override
        public void onFailure(Throwable error) {
            UiUtils.toast(WriteRatingActivity.this, R.string.review_write_error);
            // The form comes back with its text and rating intact, so the user can send again.
            mFormLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onRatingChange(final float oldRating, final float newRating) {
        // The direction depends on the change: going from 4 to 2 moves the old label down by 200
        // px, and the new one enters from -200 back to 0. A rise does the reverse.
        float translation = oldRating > newRating ? 200 : -200;
        mRatingLabel.animate().translationY(translation).alpha(0f).setDuration(ANIMATION_DURATION)
                .setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The new value is written only once the old one has fully faded out.
                        mRatingLabel.setText(getString(R.string.review_rating_formatter, (int) newRating));
                        mRatingLabel.setTranslationY(-translation);
                        // Clearing the listener stops this second animation from calling
                        // onAnimationEnd again and restarting the swap.
                        mRatingLabel.animate().translationY(0f).alpha(1f).setDuration(ANIMATION_DURATION)
                                .setInterpolator(new DecelerateInterpolator()).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }

}
