/*
 * Abstract base screen that shows one alert's details for a Realm object type T: an image, a
 * subscribe switch and a list of upcoming events. onCreate opens a Realm, builds the empty events
 * list and reads the alert code from the launching intent. It then asks the subclass to show
 * initial data and to start a network request while the refresh spinner runs. Subclasses convert T
 * into displayable data and supply the subscriber. updateUi, called directly or from onChange when
 * the Realm object changes, stops the spinner and refreshes the views. The Realm is closed in
 * onDestroy.
 */
package fr.obrerex.fnactickets.activities.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.tools.ConnectivityChecker;
import fr.obrerex.common.tools.UiUtils;
import fr.obrerex.common.views.GlideImageView;
import fr.obrerex.common.views.LineItemDecoration;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.old.EventsEventsAdapter;
import fr.obrerex.fnactickets.interfaces.IDetailsNotificationDisplayable;
import fr.obrerex.fnactickets.interfaces.alert.IAlertSubscriber;
import fr.obrerex.fnactickets.models.EventsFilter;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmEvent;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AlertActivity<T extends RealmObject> extends BaseActivity implements RealmChangeListener<T> {

    /**
     * Key shared by createIntent, which writes the alert code, and onCreate, which reads it back.
     */
    private static final String EXTRA_ALERT_CODE = "EXTRA_ALERT_CODE";
    /**
     * Opened in onCreate and closed in onDestroy, so subclasses may use it only between those two
     * calls.
     */
    protected Realm mRealm;
    protected String mDetailsCode;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.alert_switch)
    SwitchCompat mAlertSwitch;
    @BindView(R.id.alert_image)
    GlideImageView mAlertImageView;
    @BindView(R.id.alert_next_events)
    RecyclerView mNextEventsRecycler;
    @BindView(R.id.alert_next_events_title)
    View mNextEventsTitleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private EventsEventsAdapter mEventsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alert_details;
    }

    /**
     * Subclasses call this with their own class so the intent starts the right concrete screen
     * carrying the alert code.
     */
    protected static Intent createIntent(final Context context, final Class<? extends AlertActivity> clazz, final String alertCode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_ALERT_CODE, alertCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let the layout extend behind the status bar, and they are set before
        // super.onCreate inflates the layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);

        mRealm = RealmGuardian.getRealm();
        setSupportActionBar(mToolbar);
        if (isLollipop()) {
            // setStatusBarColor exists only from API 21, hence the version guard.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initActionBar();
        setActionBarTitle("");
        // Pull-to-refresh is disabled, so the layout serves only as a loading spinner driven by
        // setRefreshing.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        RealmResults<RealmEventCategory> categories = RealmGuardian.getEventsCategories(mRealm);
        // The adapter starts with an empty list; updateUi later replaces it with the alert's
        // events.
        mEventsAdapter = new EventsEventsAdapter(this, new ArrayList<>(),
                categories, new EventsFilter(mRealm));
        mNextEventsRecycler.addItemDecoration(new LineItemDecoration(this));
        mNextEventsRecycler.setLayoutManager(llm);
        mNextEventsRecycler.setAdapter(mEventsAdapter);

        // Null if the intent carries no alert code extra.
        mDetailsCode = getIntent().getStringExtra(EXTRA_ALERT_CODE);
        // Order matters: cached data is shown first, then the spinner starts and the request goes
        // out; updateUi turns the spinner off when results arrive.
        showInitialData();
        mSwipeRefreshLayout.setRefreshing(true);
        callNetworkToRetrieveData(mDetailsCode);
        AnalyticsFacade.INSTANCE.alertDetails();
    }

    /**
     * Show the details at the beginning
     */
    protected abstract void showInitialData();

    /**
     * Trigger the request to server to retrieve data
     */
    protected abstract void callNetworkToRetrieveData(final String detailsCode);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

    @Override
    public void onChange(final T result) {
        // Every Realm change re-renders with the events section allowed to show.
        updateUi(result, false);
    }

    @Override
    public void onEventClick(String eventCode, String ignored) {
        // The caller's second argument is ignored and always replaced by "notification".
        super.onEventClick(eventCode, "notification");
        AnalyticsFacade.INSTANCE.onAlertNextEventClick();
    }

    /**
     * The lint suppression covers isDestroyed, which is API 17; the SDK check below guards that
     * call.
     */
    @SuppressLint("NewApi")
    protected void updateUi(final T detailsEntity, final boolean hideEvents) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null entity still stops the spinner but leaves the displayed data unchanged.
        if (detailsEntity == null) {
            return;
        }
        // Skips rendering once the activity is destroyed, for example when a response arrives
        // after the user has left; below API 17, isDestroyed is unavailable, so the screen always
        // updates.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())) {
            final IDetailsNotificationDisplayable details = transformRealmObjectToDisplayableData(detailsEntity);
            mAlertImageView.loadImage(details.getImageUrl(), ImageView.ScaleType.FIT_CENTER,
                    R.drawable.fnac_placeholder, ImageView.ScaleType.CENTER_INSIDE);
            configureSwitch(details, getAlertSubscriber());
            // hideEvents passes an empty list instead, which hides the events section.
            final List<RealmEvent> listEvents = hideEvents ?
                    Collections.<RealmEvent>emptyList() : details.getEvents();
            mEventsAdapter.setListEvents(listEvents);
            mEventsAdapter.notifyDataSetChanged();
            // A null or empty list hides both the title and the list, so the section never shows
            // as an empty header.
            if (listEvents == null || listEvents.isEmpty()) {
                mNextEventsTitleView.setVisibility(View.GONE);
                mNextEventsRecycler.setVisibility(View.GONE);
            } else {
                mNextEventsTitleView.setVisibility(View.VISIBLE);
                mNextEventsRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    protected abstract IDetailsNotificationDisplayable transformRealmObjectToDisplayableData(T detailsEntity);

    private void configureSwitch(final IDetailsNotificationDisplayable details,
                                 final IAlertSubscriber subscriber) {
        // The checked state is set before this call attaches its new listener.
        mAlertSwitch.setChecked(details.isSubscribed());
        mAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Without a connection the change is refused, and the switch is flipped back to
                // its previous state.
                if (ConnectivityChecker.isConnected(AlertActivity.this)) {
                    changeSubscription(isChecked);
                } else {
                    UiUtils.toast(AlertActivity.this, R.string.common_network_required);
                    // The listener is detached while the switch is reverted, so the revert does
                    // not call onCheckedChanged again; the same listener is then reattached.
                    mAlertSwitch.setOnCheckedChangeListener(null);
                    mAlertSwitch.setChecked(!isChecked);
                    mAlertSwitch.setOnCheckedChangeListener(this);
                }
            }

            private void changeSubscription(final boolean subscribe) {
                // Uses the subscriber captured when the switch was configured, then records the
                // matching analytics event.
                subscriber.changeSubscription(subscribe);
                if (subscribe) {
                    AnalyticsFacade.INSTANCE.onAlertSubscribe();
                } else {
                    AnalyticsFacade.INSTANCE.onAlertUnsubscribe();
                }
            }
        });
        mAlertSwitch.setText(details.getName());
    }

    protected abstract IAlertSubscriber getAlertSubscriber();
}
