package com.green.dog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * A bounded wait for answers that arrive on other threads (Volley, the stand-in server, workers):
 * it idles the main looper between looks, for 5 seconds at most, then fails.
 */
public final class Waiting {

    private Waiting() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 looks with a 10 ms sleep each give the 5 seconds. A condition that is already true
        // returns without any idling.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the last sleep, so an answer that lands during
        // that sleep still passes.
        assertTrue(done.getAsBoolean());
    }

    /** The same, reading the state under a lock that the server thread holds while it changes it. */
    public static void await(Object lock, BooleanSupplier done) throws InterruptedException {
        // The lock is held only while reading, never while idling, so the server thread can still
        // make progress between looks.
        await(() -> {
            synchronized (lock) {
                return done.getAsBoolean();
            }
        });
    }
}
