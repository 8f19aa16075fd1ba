/*
 * Shows how long remains until an event opens, in days, hours, minutes and seconds, and switches
 * to a buy view once that moment passes. bind stores the event and listener, fills the name and
 * summary, shows the countdown views and restarts a Timer. The timer ticks every second off the
 * main thread and posts updateCountdownLabel back to the view. Attaching to a window restarts the
 * timer, while detaching, or reaching the opening time for an event with a valid id, cancels it. A
 * click on the buy view is passed to the listener with the tag "countdown".
 */
package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.obrerex.common.tools.ButterKnifeUtils;
import fr.obrerex.common.tools.StringUtils;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IEventListener;
import fr.obrerex.fnactickets.models.realm.RealmEvent;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownView extends FrameLayout {

    /**
     * A plain integer with no zero padding: 5 seconds shows as "5", not "05".
     */
    private static final String COUNTDOWN_FORMATTER = "%d";
    /**
     * Tick period in milliseconds for scheduleAtFixedRate, so the labels refresh once a second.
     */
    private static final int TIMER_DURATION = 1000;
    private Timer mTimer;
    private RealmEvent mEvent;

    /**
     * These three views are shown or hidden together, always opposite to the buy view.
     */
    @BindViews({R.id.countdownLabel, R.id.countdownHeader, R.id.countdownValues})
    List<View> mActiveCountdownView;

    @BindView(R.id.countdownBuy)
    View mInactiveCountdownView;

    @BindView(R.id.daysLabel)
    TextView mDaysLabel;

    @BindView(R.id.hoursLabel)
    TextView mHoursLabel;

    @BindView(R.id.minutesLabel)
    TextView mMinutesLabel;

    @BindView(R.id.secondsLabel)
    TextView mSecondsLabel;

    @BindView(R.id.eventName)
    TextView mEventName;

    @BindView(R.id.eventSummary)
    TextView mEventSummary;

    private IEventListener mEventListener;

    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In a layout editor preview nothing is inflated or bound, so the bound fields stay null
        // there.
        if (isInEditMode()) return;
        View.inflate(getContext(), R.layout.view_countdown, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTimer();
    }

    private void startTimer() {
        // Cancelling first keeps only one timer alive, since both bind and onAttachedToWindow call
        // this method.
        clearTimer();
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own background thread. post moves the update onto the
                // view's UI thread, where the label text can be changed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateCountdownLabel();
                    }
                });
            }
        }, 0, TIMER_DURATION);
    }

    @OnClick(R.id.countdownBuy)
    protected void onBuyTicketButtonClick() {
        if (mEventListener != null)
            mEventListener.onEventClick(mEvent, "countdown");
    }

    private void clearTimer() {
        if (mTimer != null) {
            // cancel stops future ticks, and purge removes cancelled tasks from the timer's queue.
            // An update that was already posted may still run once.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void bind(RealmEvent event, IEventListener eventListener) {
        mEvent = event;
        mEventListener = eventListener;
        // For a null or invalid event the views keep their earlier content, but the timer still
        // restarts and each tick returns at once.
        if (!isEventInvalid()) {
            mEventName.setText(Html.fromHtml(mEvent.getName()));
            if (!StringUtils.isNullOrEmpty(mEvent.getSummary()))
                mEventSummary.setText(Html.fromHtml(mEvent.getSummary()));
            else
                mEventSummary.setText("");

            // Resets to the countdown state in case an earlier bind ended on the buy view.
            ButterKnife.apply(mActiveCountdownView, ButterKnifeUtils.getVisibilitySetter(), View.VISIBLE);
            mInactiveCountdownView.setVisibility(View.GONE);
            updateCountdownLabel();
        }
        startTimer();
    }

    private void updateCountdownLabel() {
        if (isEventInvalid()) return;

        // Whole seconds left. Integer division truncates toward zero, so 1500 ms left gives 1 and
        // 1500 ms past gives -1.
        long diff = (mEvent.getCountdownOpeningTime() - System.currentTimeMillis()) / 1000;

        // Only an event with a valid id switches to the buy view. Otherwise a time that has passed
        // falls through to the countdown branch, where every part is clamped to zero and the timer
        // keeps running.
        if (diff <= 0 && mEvent.hasValidEventId()) {
            // Show buy ticket section instead of the countdown
            ButterKnife.apply(mActiveCountdownView, ButterKnifeUtils.getVisibilitySetter(), View.GONE);
            mInactiveCountdownView.setVisibility(View.VISIBLE);
            clearTimer();
        } else {
            // Splits the total seconds into units. For example, 90061 s gives seconds 1 and leaves
            // 1501 minutes, which gives minutes 1 and leaves 25 hours, which gives hours 1 and 1
            // day.
            final long seconds = diff % 60;
            diff /= 60;
            final long minutes = diff % 60;
            diff /= 60;
            final long hours = diff % 24;
            diff /= 24;
            final long days = diff;

            // Java's remainder keeps the sign of the dividend, so a negative diff gives negative
            // parts, and clamping shows 0 for each of them.
            final long daysLabel = Math.max(days, 0);
            final long hoursLabel = Math.max(hours, 0);
            final long minutesLabel = Math.max(minutes, 0);
            final long secondsLabel = Math.max(seconds, 0);

            // Show countdown values
            mDaysLabel.setText(String.format(Locale.getDefault(), COUNTDOWN_FORMATTER, daysLabel));
            mHoursLabel.setText(String.format(Locale.getDefault(), COUNTDOWN_FORMATTER, hoursLabel));
            mMinutesLabel.setText(String.format(Locale.getDefault(), COUNTDOWN_FORMATTER, minutesLabel));
            mSecondsLabel.setText(String.format(Locale.getDefault(), COUNTDOWN_FORMATTER, secondsLabel));
        }
    }

    private boolean isEventInvalid() {
        return mEvent == null || !mEvent.isValid();
    }

    /**
     * Hides the name and summary. A later bind sets their text but does not make them visible
     * again.
     */
    public void hideEventInformation() {
        mEventName.setVisibility(GONE);
        mEventSummary.setVisibility(GONE);
    }
}
