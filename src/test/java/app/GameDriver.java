/*
 * Each helper moves the game forward only by running the Robolectric main looper in 16 ms slices,
 * and every waiting helper stops after a fixed number of frames. The navigation helpers chain:
 * launch waits for IntroScreen, buddyChoice taps and waits for BuddyChoiceScreen, levelSelect taps
 * again and waits for LevelSelectScene, and play presses a tile. Private game state is reached
 * through field. GameState and the c_2 lists are static across test methods, so resetStore puts
 * them back between runs.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.c_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.ralnoria.buddyjumper.background.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.events.EventSink;
import app.game.GameState;
import app.screens.BuddyChoiceScreen;
import app.screens.GameLevel;
import app.screens.IntroScreen;
import app.screens.LevelSelectScene;

/**
 * Drives the game as a player does: it starts MainActivity under Robolectric, runs its frames on
 * the main looper (16 ms each) and gives touches and keys to the game's InputProcessor. Touches
 * take the game's virtual 2560x1440 coordinates (origin bottom-left).
 */
public class GameDriver {
    /**
     * Kept so a test can move the activity through later lifecycle steps after launch.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private GameDriver(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts MainActivity and runs frames until IntroScreen is on screen. */
    public static GameDriver launch() {
        // create, start and resume all run before the first frame; until then steps frames while
        // loading runs on its own thread.
        GameDriver driver = new GameDriver(Robolectric.buildActivity(MainActivity.class).create().start().resume());
        driver.until(IntroScreen.class);
        return driver;
    }

    /** Starts MainActivity with the given launching intent (deep link, extras), then as launch(). */
    public static GameDriver launch(Intent intent) {
        GameDriver driver = new GameDriver(Robolectric.buildActivity(MainActivity.class, intent).create().start().resume());
        driver.until(IntroScreen.class);
        return driver;
    }

    public static EventSink screen() {
        // Null while no dialog exists yet, which until treats as not the wanted screen.
        if (GameState.activeDialog == null) {
            return null;
        }
        // getDeclaredField looks only at the runtime class of activeDialog, so screen must be
        // declared there and not in a superclass.
        return (EventSink) field(GameState.activeDialog, "screen");
    }

    /** Intro PLAY: the buddy choice; it waits for billing when the store offers something. */
    public static GameDriver buddyChoice() {
        GameDriver game = launch().awaitBilling();
        // The box (1046, 710, 444, 444) is tapped at its centre, (1268, 932).
        game.tap(1046, 710, 444, 444);
        game.until(BuddyChoiceScreen.class);
        return game;
    }

    /** Intro PLAY, then BuddyChoice PLAY: the level selection. */
    public static GameDriver levelSelect() {
        GameDriver game = buddyChoice();
        // Tapped at (2020, 420), the centre of the 600 by 300 box.
        game.tap(1720, 270, 600, 300);
        game.until(LevelSelectScene.class);
        return game;
    }

    /** Runs frames until billing has connected (GameState.isOnline), when the store offers something. */
    public GameDriver awaitBilling() {
        // Stops at once when offeredForTest is empty; otherwise it stops when isOnline turns true
        // or after 400 steps, which take at least 2 seconds of wall time.
        for (int i = 0; i < 400 && !c_2.offeredForTest.isEmpty() && !GameState.isOnline; i++) {
            step();
        }
        return this;
    }

    /** Runs frames until the activity's analytics has started (on a thread of its own). */
    public GameDriver awaitAnalytics() {
        // Returns after 200 steps even if analytics has not started, so the caller must check the
        // field when it matters.
        for (int i = 0; i < 200 && field(activity, "firebaseAnalytics") == null; i++) {
            step();
        }
        return this;
    }

    /** Whether the log holds an entry of the tag with the event. */
    public static boolean logged(String tag, String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so "INTRO" matches the entry "       -> INTRO" that LoadingScreen
            // logs.
            if (item.msg.contains(event)) {
                return true;
            }
        }
        return false;
    }

    /** The game's saved settings (Android preferences "PrefsBuddyJumperWow"), also before the game starts. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsBuddyJumperWow", Context.MODE_PRIVATE);
    }

    public static int savedDiamonds() {
        // Returns -1 when the key ddd was never written, which tells an unsaved value apart from
        // 0.
        return prefs().getInt("ddd", -1);
    }

    /** Test methods share the game's statics: the store and the purchases start from a fresh process's values. */
    public static void resetStore() {
        c_2.offeredForTest.clear();
        c_2.ownedForTest.clear();
        c_2.payForTest = false;
        GameState.isOnline = false;
        GameState.isGameOver = false;
        GameState.isPaused = false;
    }

    /** Presses level n's tile (first page) with no activity behind the level: the integrity check never fires. */
    public GameLevel play(int n) {
        GameState.currentMacro = null;
        // Tiles are 330 apart, starting at 448 for level 1, so level 3 is pressed at (1108, 1045);
        // only a press is sent, with no release.
        press(278 + 330 * (n - 1) + 170, 865 + 180);
        return until(GameLevel.class);
    }

    /** Runs the pending job id as JobScheduler does: a new service of the job's class gets its id and extras. */
    public static boolean runJob(Context context, int id) {
        // The job must be pending: getPendingJob returns null otherwise, and the next line then
        // fails with NullPointerException.
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(id);
        try {
            JobService service = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
            // Returns onStartJob's answer, which is true when the service says its work continues
            // in the background.
            return service.onStartJob(new JobParameters(null, null, id, job.getExtras(), new Bundle(), null, 0, false, false, false, null, null, null));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The notification posted under id. */
    public static Notification notification(int id) {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
    }

    /** What a tap on the notification posted under id launches. */
    public static Intent notificationIntent(int id) {
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    /**
     * Runs frames until the level's 650 ms integrity timer has run, so that the next test's
     * activity is never seen by it.
     */
    public void settle(GameLevel level) {
        long built = (Long) field(level, "startMillis");
        // 800 ms leaves 150 ms past the 650 ms timer; the 1000-step cap means at least 5 seconds
        // before it returns without error.
        for (int i = 0; i < 1000 && System.currentTimeMillis() - built < 800; i++) {
            step();
        }
    }

    /** The value of the field that owner's class declares (a static field when owner is a Class). */
    public static Object field(Object owner, String name) {
        try {
            // Inherited fields are not found and end as an AssertionError.
            Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            // A null receiver reads a static field.
            return f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs r; a toast may throw (its colours are hidden strings, which parse as no colour), nothing else may. */
    public static void ignoringToast(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException | Error e) {
            // Only a throwable whose stack trace mentions ToastRunnable is swallowed; anything
            // else is rethrown unchanged.
            if (!Arrays.toString(e.getStackTrace()).contains("ToastRunnable")) {
                throw e;
            }
        }
    }

    /** Runs n frames. */
    public GameDriver frames(int n) {
        for (int i = 0; i < n; i++) {
            // idleFor moves the looper clock 16 ms and runs every task that has come due, the
            // game's frame among them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return this;
    }

    /** Runs one frame, then pauses 5 ms of wall-clock time (the game keeps a few wall-clock gates). */
    public GameDriver step() {
        frames(1);
        try {
            // The real sleep also lets the loading and worker threads run between frames.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    /**
     * Runs frames until the screen is of the given class, at most 1500 of them (LoadingScreen
     * loads on a thread of its own).
     */
    public <T> T until(Class<T> screenClass) {
        // The screen is checked before each step, so this returns at once if the screen is already
        // shown.
        for (int i = 0; i < 1500; i++) {
            if (screenClass.isInstance(screen())) {
                return screenClass.cast(screen());
            }
            step();
        }
        throw new AssertionError("expected " + screenClass.getSimpleName() + " but the screen is " + screen());
    }

    private static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    public GameDriver press(int x, int y) {
        // The test's y grows upward and the input's y grows downward, so y = 1045 is sent as 395;
        // this is the same point only while the window matches 2560 by 1440 pixel for pixel.
        input().touchDown(x, 1440 - y, 0, 0);
        return frames(1);
    }

    public GameDriver release(int x, int y) {
        input().touchUp(x, 1440 - y, 0, 0);
        return frames(1);
    }

    /** A press and a release at the centre of the box (x, y, w, h). */
    public GameDriver tap(int x, int y, int w, int h) {
        // Uses integer halves, so a width of 445 gives an offset of 222.
        return press(x + w / 2, y + h / 2).release(x + w / 2, y + h / 2);
    }

    public GameDriver key(int keyCode) {
        input().keyDown(keyCode);
        // Both key events arrive before the same frame runs.
        input().keyUp(keyCode);
        return frames(1);
    }
}
