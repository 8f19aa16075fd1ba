/*
 * Lets the user pick event categories for a custom home screen. It loads the categories from Realm
 * into a list adapter, together with the registered categories of the configuration passed in the
 * starting intent. On back it returns that same configuration object as an OK result. The Realm
 * instance opened in onCreate stays open for the life of the screen and is closed in onDestroy.
 */
package fr.obrerex.fnactickets.activities.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import fr.obrerex.common.activities.BaseActivity;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.adapters.EventCategoriesEventsAdapter;
import fr.obrerex.fnactickets.models.CustomHomeConfiguration;
import fr.obrerex.fnactickets.models.RealmGuardian;
import fr.obrerex.fnactickets.models.realm.RealmEventCategory;

import io.realm.Realm;
import io.realm.RealmResults;

public class HobbiesCustomHomeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.common_toolbar)
    protected Toolbar mToolbar;

    private Realm mRealm;
    private CustomHomeConfiguration mCurrentConfiguration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hobbies_custom_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry a CustomHomeConfiguration under "configuration". Without it,
        // reading its registered categories for the adapter below fails.
        mCurrentConfiguration = (CustomHomeConfiguration) getIntent().getSerializableExtra("configuration");

        // The query results handed to the adapter depend on this instance staying open until
        // onDestroy.
        mRealm = RealmGuardian.getRealm();

        setSupportActionBar(mToolbar);
        initActionBar(R.string.custom_home_conf_hobbies_title);

        // Overrides the default so each row spans the full width and wraps its height.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        // Prepare event categories data adapter
        RealmResults<RealmEventCategory> eventCategories = RealmGuardian.getEventsCategories(mRealm);

        EventCategoriesEventsAdapter adapter = new EventCategoriesEventsAdapter(eventCategories, null, mCurrentConfiguration.getRegisteredCategories(), true, this, R.string.common_all);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place. The type check skips this if a different animator is set.
        if (animator instanceof DefaultItemAnimator)
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers whatever result was set by then.
        Intent intent = new Intent();
        intent.putExtra("configuration", mCurrentConfiguration);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }

}
