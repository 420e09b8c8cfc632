package com.dalvavel.song;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * The app's network work runs on io threads and reports through the main looper: run the looper
 * (20 ms of its clock at a time) until a condition holds, for about 20 s at most.
 */
public final class Wait {
    public interface Check {
        boolean ok();
    }

    public static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (check.ok()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Runs the main looper for about a second of real time, long enough for any load to end. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
