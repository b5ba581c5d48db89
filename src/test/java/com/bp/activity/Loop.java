/*
 * Test helpers that advance Robolectric's main looper. until polls a condition while advancing it,
 * idle advances it once, and resetAdCap clears AdFrequency's static state.
 */
package com.bp.activity;

import android.os.Looper;

import com.bp.util.AdFrequency;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, its clock moving on, until a condition holds or for a span of that clock. */
public final class Loop {
    private Loop() {
    }

    /**
     * Runs at most 2000 rounds of 10 ms real sleep plus 10 ms of looper time, about 20 s.
     * Background threads get wall time and main-thread posts get clock time. If the condition is
     * still false after the last round, the test fails.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Runs the main looper with its clock moved on by millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes -1 into AdFrequency's private static lastShown field, so code run afterwards starts
     * from that value instead of whatever an earlier test left.
     */
    public static void resetAdCap() throws ReflectiveOperationException {
        Field last = AdFrequency.class.getDeclaredField("lastShown");
        last.setAccessible(true);
        last.setLong(null, -1);
    }
}
