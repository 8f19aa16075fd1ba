package fr.obrerex.common;

import android.app.Application;

import fr.obrerex.common.analytics.AnalyticsFacade;
import fr.obrerex.common.analytics.GoogleTracker;
import io.paperdb.Paper;
import timber.log.Timber;

/**
 * Application base shared by the apps built on the common library. It opens the Paper store (every
 * DataContainer read or write needs it) and wires the analytics tracker, so subclasses calling
 * super.onCreate() first can use both right away.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Timber keeps its trees process-wide; plant only once even if several Application
        // instances are created in the same process (as under a test host).
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        Paper.init(this);

        // The tracker must be initialised before it is handed over: its send methods need the
        // underlying tracker created by init.
        GoogleTracker tracker = new GoogleTracker();
        tracker.init(this);
        AnalyticsFacade.INSTANCE.setGoogleTracker(tracker);
    }
}
