/*
 * A single long-running Robolectric test that sets the multiplayer URI system property before the
 * activity is built, then paces the main looper against the wall clock.
 */
package com.ralnoria.buddyjumper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import com.ralnoria.buddyjumper.background.MainActivity;

import server.StandInServer;

/**
 * The start command (README, "Start"), not a test: surefire runs it only when asked for by name:
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds=20
 *
 * It starts the stand-in server, runs MainActivity under Robolectric (create, start, resume) and
 * keeps the main looper, and with it the game's frames, going in step with the wall clock, while
 * the game's log goes to stdout; it stops after start.seconds (default 20) or when the app exits.
 * It feeds no input.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The property is read as a long and turned into ms, so 20 gives 20000; the default is
        // used when the property is absent or not a number.
        long runMillis = Long.getLong("start.seconds", 20) * 1000;
        StandInServer server = new StandInServer();
        server.start();
        // Set before the activity is built, so the value is in place when the activity is created.
        System.setProperty("multiplayer.uri", server.wsUri());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long started = System.currentTimeMillis();
        long elapsed = 0;
        while (elapsed < runMillis && !activity.isFinishing()) {
            // A 16 ms sleep gives roughly 60 steps a second.
            Thread.sleep(16);
            long now = System.currentTimeMillis() - started;
            // Idling only the difference since the last step keeps the looper's clock equal to
            // real elapsed time: if 34 ms have passed and 16 were already idled, it runs 18 ms of
            // posted work.
            looper.idleFor(Duration.ofMillis(now - elapsed));
            elapsed = now;
        }
        System.out.println(activity.isFinishing() ? "StartApp: the app exited" : "StartApp: " + runMillis / 1000 + " s passed");
        // Reached whichever way the loop ended.
        server.stop();
    }
}
