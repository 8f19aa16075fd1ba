package fr.obrerex.fnactickets.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Starts the replacement backend once per test run and points every client at it (the settings
 * are read when each client is built, so this runs before NetworkManager is first used).
 */
public final class LocalBackend {

    private static Backend sBackend;

    private LocalBackend() {
    }

    public static synchronized Backend start() {
        if (sBackend == null) {
            sBackend = Backend.start(0);
            for (String client : new String[]{"tl", "ws", "cms", "mapquest"}) {
                System.setProperty("fnactickets." + client + ".url", sBackend.url());
            }
            System.setProperty("fnactickets.spotify.url", sBackend.url() + "v1/");
        }
        return sBackend;
    }

    /** Runs the main looper (where Retrofit and Realm deliver) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the value a callback hands over. */
    public static <T> T await(AtomicReference<T> value) {
        idleUntil(() -> value.get() != null);
        return value.get();
    }
}
