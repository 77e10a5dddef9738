/*
 * Plays level 1 end to end with simulated keys and touches: finishing it by jumping the pit, dying
 * in the pit, pausing, resuming, replaying, and going back to level select. The helpers share one
 * pattern. Each runs frames in a bounded loop, taps the tutorial panel away whenever the level
 * pauses, and fails an assertion if the expected state never comes. start waits out the countdown,
 * run and walk hold the right key, and menu waits for the result or pause menu, whose buttons the
 * tests then tap.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.GameDriver.field;
import static app.GameDriver.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.level.sprites.PowerBall;
import app.popup.ResultScreen;

/**
 * The main path and the level jobs (J08, J09) on levels/001.txt, by touches and keys. Each level
 * is started from its tile with no activity behind it (GameState.currentMacro = null), so the
 * integrity check stays in force and never fires.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelJobsTest {

    /** The pit of level 1: its ground stops at this x (columns 40-43 have no ground). */
    static final int PIT_EDGE = 3905;

    static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    @Before
    public void reset() {
        // Emptied so every test meets the level-1 tutorial; start waits for "1-0" to appear here.
        GameState.pendingNames.clear();
    }

    /** Runs the countdown and taps the level-1 tutorial away (its panel is at (530, 835, 1450, 450)). */
    static void start(GameDriver game, GameLevel level) {
        // Runs at most 400 steps, until play is off hold, the level is unpaused and the tutorial
        // has been recorded. Requiring "1-0" keeps it from returning before the tutorial has
        // shown.
        for (int i = 0; i < 400 && (GameState.isPlayOnHold || level.paused || !GameState.pendingNames.contains("1-0")); i++) {
            if (level.paused) {
                game.tap(530, 835, 1450, 450);
            }
            game.step();
        }
        assertFalse(level.paused);
    }

    /** Frames until the level's menu is on screen (it is shown by a timer). */
    static ResultScreen menu(GameDriver game, GameLevel level) {
        // 300 steps bound the wait for the menu's timer.
        for (int i = 0; i < 300 && (level.levelMenu == null || !level.levelMenu.isDone()); i++) {
            game.step();
        }
        assertTrue("menu shown", level.levelMenu instanceof ResultScreen && level.levelMenu.isDone());
        return (ResultScreen) level.levelMenu;
    }

    /**
     * Holds right (key 22) and runs frames until the menu comes, tapping a tutorial away. With
     * jump it jumps (key 62) before the pit; without, it lets go of right once the player has
     * dropped into the pit.
     */
    static ResultScreen run(GameDriver game, GameLevel level, boolean jump) {
        input().keyDown(22);
        boolean pit = false;
        // Up to 2500 steps, stopping as soon as any menu exists; menu() then waits for it to
        // finish appearing.
        for (int i = 0; i < 2500 && level.levelMenu == null; i++) {
            if (level.paused) {
                game.tap(530, 835, 1450, 450);
            }
            // Jumps once, 270 units before the pit edge (x above 3635). Key 62 is libGDX's
            // Keys.SPACE.
            if (jump && !pit && level.player.getX() > PIT_EDGE - 270) {
                pit = true;
                game.key(62);
            }
            // A y below 250 means the player has dropped into the pit; right is let go there, and
            // pit stops this from repeating.
            if (!jump && !pit && level.player.getY() < 250) {
                pit = true;
                input().keyUp(22);
            }
            game.step();
        }
        // Released again in case the loop ended with the key still held.
        input().keyUp(22);
        return menu(game, level);
    }

    /** Holds right for n frames, tapping a tutorial away. */
    static void walk(GameDriver game, GameLevel level, int n) {
        input().keyDown(22);
        for (int i = 0; i < n; i++) {
            if (level.paused) {
                game.tap(530, 835, 1450, 450);
            }
            game.step();
        }
        input().keyUp(22);
    }

    @Test
    public void mainPath_introBuddyLevelSelectLevelAndBack() {
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(1);
        assertTrue(GameState.currentGameLevel == level);
        start(game, level);
        // Pause icon, then the menu's LEVELS button.
        game.press(100, 1380);
        ResultScreen pause = menu(game, level);
        assertTrue(pause.isPaused);
        // The LEVELS button; back on level select, currentMacro must still be null.
        game.tap(1500, 90, 180, 180);
        game.until(LevelSelectScene.class);
        assertTrue(GameState.currentMacro == null);
    }

    @Test
    public void J08_finishLevelOneByInput_thenNextLevel() throws InterruptedException {
        GameDriver game = GameDriver.levelSelect();
        int diamonds = Settings2.bestLevel;
        GameLevel level = game.play(1);
        start(game, level);
        // Fire: the A area takes a ball and throws it.
        int balls = Counters.ballCount;
        // The A area starts just above the screen edge at y -10. One ball is used and a PowerBall
        // appears in the scene.
        game.tap(1650, -10, 500, 500);
        assertEquals(balls - 1, Counters.ballCount);
        boolean thrown = false;
        for (GameObject o : level.scene.entities) {
            thrown |= o instanceof PowerBall;
        }
        assertTrue(thrown);
        // A star counts only 2 s (wall clock) after the level was built or the last star.
        long built = (Long) field(level, "startMillis");
        // Sleeps until 2.1 s after startMillis, a 100 ms margin over the 2 s rule, or not at all
        // if that time has passed.
        Thread.sleep(Math.max(0, built + 2100 - System.currentTimeMillis()));
        ResultScreen result = run(game, level, true);
        // The coins (+50 each) and the star (+10 000) were collected on the way.
        assertEquals(1, level.stars);
        // Five coins and the star: 5 × 50 + 10 000 = 10 250 at least.
        assertTrue(level.score >= 5 * 50 + 10000);
        assertFalse(result.isEndScreen);
        assertFalse(result.isPaused);
        assertTrue(result.hasNewRecord);
        // Level 1 is saved as passed with one star and its score as the record, and the finish
        // adds 2 diamonds.
        assertEquals(1, prefs().getInt("ultimoLivelloSuperato", -1));
        assertEquals(1, prefs().getInt("stelleLivello1", -1));
        assertEquals(level.score, prefs().getInt("recordLivello1", -1));
        assertEquals(diamonds + 2, Settings2.bestLevel.intValue());
        // NEXT (code 3): level 2 was locked when the page was built, so back to the levels (which
        // open the upgrades first: back from a level with diamonds enough); its tile now starts it.
        game.tap(1160, 70, 230, 230);
        game.until(UpgradeScreen.class);
        // Key 4 is libGDX's Keys.BACK; it leaves the upgrades for level select.
        game.key(4);
        game.until(LevelSelectScene.class);
        game.frames(5);
        GameLevel next = game.play(2);
        assertTrue(GameState.currentGameLevel == next);
        assertEquals(2, field(next, "levelNumber"));
        game.settle(next);
    }

    @Test
    public void J08_fallingIntoThePitKillsThePlayer_J09_replay() {
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(1);
        start(game, level);
        // Fire with no ball left: nothing is thrown.
        Counters.ballCount = 0;
        game.tap(1650, -10, 500, 500);
        assertEquals(0, Counters.ballCount);
        for (GameObject o : level.scene.entities) {
            assertFalse(o instanceof PowerBall);
        }
        ResultScreen death = run(game, level, false);
        assertTrue(death.isEndScreen);
        // The player died before finishX, so nothing is saved as passed.
        assertTrue(level.player.getX() < GameState.finishX);
        assertEquals(0, prefs().getInt("ultimoLivelloSuperato", 0));
        // Death screen: REPLAY has moved to x 1150 (code 1) and builds the level again.
        game.tap(1150, 90, 180, 180);
        GameLevel replay = game.until(GameLevel.class);
        assertNotSame(level, replay);
        assertEquals(1, field(replay, "levelNumber"));
        game.settle(replay);
    }

    @Test
    public void J09_pauseIgnoresControls_resume_replay() {
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(1);
        start(game, level);
        game.press(100, 1380);
        assertTrue(menu(game, level).isPaused);
        assertTrue(level.paused);
        // While paused the arrows do nothing.
        double x = level.player.getX();
        // Holds the on-screen arrow for 30 frames; the player's x must move by less than 1 unit.
        game.press(650, 200);
        game.frames(30);
        game.release(650, 200);
        assertEquals(x, level.player.getX(), 1.0);
        // Walking while the body's x stays put: the twelfth walk bounces the player up.
        for (int i = 0; i < 12; i++) {
            level.player.walkRight();
        }
        assertEquals(GameState.boxHeight * 0.2, level.player.body.getLinearVelocity().y, 0.01);
        // Continue (code 9): the menu closes and the run goes on.
        game.tap(1160, 70, 230, 230);
        assertNull(level.levelMenu);
        assertFalse(level.paused);
        // Forty steps of walking must move the player more than 100 units, which shows the run
        // went on.
        walk(game, level, 40);
        assertTrue(level.player.getX() > x + 100);
        // Pause again, REPLAY (code 1): the same level again.
        game.press(100, 1380);
        assertTrue(menu(game, level).isPaused);
        game.tap(880, 90, 180, 180);
        GameLevel replay = game.until(GameLevel.class);
        assertNotSame(level, replay);
        assertEquals(1, field(replay, "levelNumber"));
        game.settle(replay);
    }
}
