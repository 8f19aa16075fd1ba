package fr.obrerex.fnactickets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric as a launcher does and follows the screens it opens: a first
 * launch (splash, then the setup) and a later one (splash, its "start" interstitial closed with its
 * close button, then the home with its feed). Used by StartApp and LaunchTest; the replacement
 * backend must be running (LocalBackend).
 */
public final class Launcher {

    private static final long TIMEOUT_MS = 30000;

    /** Where each screen's PNG goes; null for none. */
    private final File mDirectory;

    /** Each screen shown, in order ("HomeActivity > HomeFragment"), and its activity. */
    final List<String> mScreens = new ArrayList<>();
    final List<Activity> mActivities = new ArrayList<>();

    Launcher(File directory) {
        mDirectory = directory;
        if (mDirectory != null) mDirectory.mkdirs();
    }

    void run() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());

        System.out.println("-- first launch");
        ActivityController<? extends Activity> setup = next(launch());
        settle(setup.get());
        shown(setup.get(), "");
        setup.pause().stop().destroy();

        // A later launch is a new process: the application is created again, the stored data stays.
        System.out.println("-- second launch");
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<? extends Activity> home = next(launch());
        waitFor(() -> feedSections(home.get()) > 0, "the home feed stayed empty");
        settle(home.get());
        shown(home.get(), " (" + feedSections(home.get()) + " feed sections)");
    }

    /**
     * Then, as a user would on that home: opens the upcoming tab, with its banners, and the page of
     * its first event. Used by StartApp.
     */
    void browse() {
        Activity home = mActivities.get(mActivities.size() - 1);
        home.findViewById(R.id.menu_to_come).performClick();
        waitFor(() -> firstUpcoming(home) != null, "the upcoming tab listed no event");
        settle(home);
        shown(home, "");
        firstUpcoming(home).performClick();
        waitFor(() -> describe(home).endsWith("EventFragment"), "the event opened no page");
        settle(home);
        shown(home, "");
    }

    private static View firstUpcoming(Activity activity) {
        RecyclerView events = activity.findViewById(R.id.recycler_view);
        return events == null || events.getChildCount() == 0 ? null : events.getChildAt(0);
    }

    /** The sections shown in the home feed (its rows but the header); -1 when there is no feed. */
    static int feedSections(Activity activity) {
        RecyclerView feed = activity.findViewById(R.id.home_custom_content);
        return feed == null || feed.getAdapter() == null ? -1 : feed.getAdapter().getItemCount() - 1;
    }

    /** Starts the activity the manifest declares as the launcher. */
    private ActivityController<? extends Activity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("the manifest declares no launcher activity");
        ActivityController<? extends Activity> controller = start(intent);
        shown(controller.get(), "");
        return controller;
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock too (the splash waits on a delayed post), until the screen
     * starts another one, and starts that one. An interstitial shown meanwhile is closed with its
     * close button, as a user would.
     */
    private ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) {
        Activity activity = from.get();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null) {
            View interstitial = activity.findViewById(R.id.interstitial_view);
            if (interstitial != null) {
                ImageView image = interstitial.findViewById(R.id.interstitialImage);
                waitFor(() -> image.getDrawable() != null, "the interstitial's image never loaded");
                shown(activity, " + " + interstitial.getTag() + " interstitial");
                interstitial.findViewById(R.id.closeButton).performClick();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(describe(activity) + " opened no other screen");
            }
            step();
        }
        ActivityController<? extends Activity> to = start(intent);
        if (activity.isFinishing()) from.pause().stop().destroy();
        return to;
    }

    private static void waitFor(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError(failure);
            step();
        }
    }

    /** Lets pending work and answers land: runs until the screen's description is stable for 1 s. */
    private static void settle(Activity activity) {
        String last = null;
        long stableSince = 0;
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            step();
            String now = describe(activity) + feedSections(activity);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                return;
            }
        }
    }

    /** Runs the main looper and its clock 50 ms on, giving other threads a moment to answer. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity and the fragments shown in it. */
    static String describe(Activity activity) {
        StringBuilder name = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            // Fragments without a container (id 0), such as Glide's, are not screens.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.getId() != 0 && fragment.isVisible()) {
                    name.append(" > ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        return name.toString();
    }

    private void shown(Activity activity, String detail) {
        String screen = describe(activity) + detail;
        mScreens.add(screen);
        mActivities.add(activity);
        if (mDirectory == null) return;

        File file = new File(mDirectory, String.format("%02d-%s.png", mScreens.size(),
                screen.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "")));
        System.out.println("screen " + mScreens.size() + ": " + screen + "  -> " + file.getPath());

        // Draws the whole window as it is now onto a bitmap of the display's size, twice: the
        // cross-fades of loaded images start at the first drawing and have ended at the second.
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
