/*
 * Checks that stopping the activity adds the foreground span, in seconds, to the saved total, and
 * that a restart begins a new span. The application's startTime is set back by hand instead of
 * waiting. The controller's pause, stop, restart and resume calls then drive the lifecycle in the
 * order Android uses.
 */
package com.ralnoria.buddyjumper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;

/**
 * The app's foreground bookkeeping, driven by the activity's start and stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsLifecycleTest {

    @Test
    public void J28_stopAddsForegroundSeconds() {
        GameDriver game = GameDriver.launch();
        BuddyJumperApplication app = (BuddyJumperApplication) game.activity.getApplication();
        SharedPreferences prefs = game.activity.getSharedPreferences("PrefsBuddyJumperWow", Context.MODE_PRIVATE);
        // commit writes at once, so the stop starts from a total of 1000.
        prefs.edit().putLong("totTempoInGame", 1000).commit();

        // 90 s in the foreground (the start set back instead of waiting), then the app stops.
        app.startTime = System.currentTimeMillis() - 90_000;
        game.controller.pause().stop();
        // 1000 plus 90 s gives 1090, so the total is kept in seconds, not ms.
        assertEquals(1090L, prefs.getLong("totTempoInGame", 0));
        // The screens' message was taken for the usage report (its URL is hidden: nothing is sent).
        assertEquals(GameState.lastMessage, GameState.lastError);

        // Back in the foreground: the span starts anew, and the next stop adds only it.
        long restart = System.currentTimeMillis();
        // The restart must set startTime to now, or the next stop would count from the old value.
        game.controller.restart().resume();
        assertTrue(app.startTime >= restart);
        game.frames(10);
        app.startTime = System.currentTimeMillis() - 30_000;
        game.controller.pause().stop();
        // 1090 plus 30 gives 1120: only the new 30 s span is added.
        assertEquals(1120L, prefs.getLong("totTempoInGame", 0));
    }
}
