/*
 * Drives the intro menu through GameDriver and checks its jobs: the music, sound and vibration
 * toggles and what they save, the update prompt and the once-per-version update reward, the
 * language screen with its tables and tips, the About screen with its hidden debug switch and
 * outside links, and the exit confirmation. Every test starts from a fresh launch with no dialog
 * and no server info. reopenIntro rebuilds the intro through the active dialog, so a test can see
 * what a new intro reads from the saved state.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.GameDriver.prefs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.HashSet;

import app.GameDriver;
import app.game.GameManager;
import app.game.GameState;
import app.game.Localization;
import app.game.Settings2;

/** The intro menu's own jobs (J02, J04, J23, J25, J27); J23 and J25 also take the screens' ways there and back. */
@RunWith(RobolectricTestRunner.class)
public class IntroJobsTest {

    private GameDriver game;

    @Before
    public void launch() {
        // Cleared before launch so that the intro shows no update prompt or reward unless a test
        // sets latestVersionCode itself.
        GameState.activeDialog = null;
        GameState.latestVersionCode = -1;
        GameState.adText = "";
        game = GameDriver.launch();
    }

    /**
     * Runs one frame so the rebuilt intro becomes the current screen; the cast fails if any other
     * screen came up.
     */
    private IntroScreen reopenIntro() {
        GameState.activeDialog.showIntroScreen();
        game.frames(1);
        return (IntroScreen) GameDriver.screen();
    }

    @Test
    public void J02_settingsTogglesAreSaved() {
        final int[] plays = {0};
        // A proxy Sound that only counts play calls; play returns a long, so methods returning
        // long give 0 and all others give null.
        Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("play")) plays[0]++;
                    return method.getReturnType() == long.class ? 0L : null;
                });
        game.tap(100, 50, 190, 190).tap(360, 50, 190, 190).tap(620, 50, 190, 190);
        assertFalse(prefs().getBoolean("musicaOn", true));
        assertFalse(prefs().getBoolean("effettiSonoriOn", true));
        assertFalse(prefs().getBoolean("vibrazioneOn", true));
        // With music off, no track is requested.
        assertNull(GameManager.requestedMusic);
        GameState.currentMusic = null;
        // With sound effects off, the sound is not played.
        GameManager.playSound(sound, 1, true);
        assertEquals(0, plays[0]);
        // With vibration off the queued pulses are kept, not played.
        GameManager.queueVibration();
        // Five frames pass with vibration off and the queued pulses stay pending.
        game.frames(5);
        assertFalse(GameState.pendingVibrations.isEmpty());

        // A new intro shows the saved state (the "off" button of each pair) and starts no music.
        IntroScreen intro = reopenIntro();
        assertNull(GameState.currentMusic);
        assertTrue(intro.musicOffButton.isDrawable() && !intro.musicOnButton.isDrawable());
        assertTrue(intro.soundOffButton.isDrawable() && intro.vibrationOffButton.isDrawable());

        game.tap(100, 50, 190, 190).tap(360, 50, 190, 190).tap(620, 50, 190, 190);
        assertTrue(prefs().getBoolean("musicaOn", false));
        assertTrue(prefs().getBoolean("effettiSonoriOn", false));
        assertTrue(prefs().getBoolean("vibrazioneOn", false));
        // Turning music back on requests the menu track and starts it at once.
        assertSame(GameState.menuMusic, GameState.currentMusic);
        assertSame(GameState.menuMusic, GameManager.requestedMusic);
        GameManager.playSound(sound, 1, true);
        assertEquals(1, plays[0]);
        // The vibration worker drains the queue on one of the next frames.
        for (int i = 0; i < 200 && !GameState.pendingVibrations.isEmpty(); i++) {
            game.step();
        }
        assertTrue(GameState.pendingVibrations.isEmpty());
    }

    @Test
    public void J04_updatePromptThenOneRewardPerVersion() {
        // No server answer: no popup.
        IntroScreen intro = (IntroScreen) GameDriver.screen();
        assertNull(intro.updatePopup);
        assertNull(intro.rewardPopup);

        // The server knows a newer version: the update prompt; the menu stays inert under it.
        GameState.latestVersionCode = GameState.versionCode + 2;
        GameState.adText = "2026-12-15";
        intro = reopenIntro();
        assertNotNull(intro.updatePopup);
        game.tap(2000, 50, 190, 190);
        assertSame(intro, GameDriver.screen());
        // Closing the prompt through its button opens the store with a link ending in the package
        // name.
        game.tap(1290, 260, 10, 10);
        assertNull(intro.updatePopup);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("com.ralnoria.buddyjumper"));

        // The app was updated to that version: the reward, once.
        GameState.versionCode = GameState.latestVersionCode;
        int diamonds = Settings2.bestLevel;
        intro = reopenIntro();
        assertNotNull(intro.rewardPopup);
        assertEquals(diamonds + GameState.updateRewardDiamonds, (int) Settings2.bestLevel);
        assertEquals(GameState.versionCode, prefs().getInt("ultimaVersInst", 0));
        assertEquals(diamonds + GameState.updateRewardDiamonds, prefs().getInt("ddd", 0));
        // A second reopen finds the saved version equal to the current one and shows neither
        // popup.
        intro = reopenIntro();
        assertNull(intro.rewardPopup);
        assertNull(intro.updatePopup);
        assertEquals(diamonds + GameState.updateRewardDiamonds, (int) Settings2.bestLevel);
    }

    @Test
    public void J23_chooseLanguage() {
        game.tap(2000, 50, 190, 190).until(LanguageScreen.class);
        game.tap(1170, 860, 180, 137);
        // This flag sets IT, stored under linguaApp; its table then maps PLAY to GIOCA.
        assertEquals("IT", Settings2.languageCode);
        assertEquals("IT", prefs().getString("linguaApp", ""));
        assertEquals("GIOCA", Localization.translate("PLAY"));
        // A key not in the table comes back trimmed and otherwise unchanged.
        assertEquals("NOT A KEY", Localization.translate("NOT A KEY "));
        assertEquals(tipLines("tips-it.txt"), new HashSet<>(Localization.tips));

        // A tap beside the flags changes nothing.
        game.tap(1360, 860, 20, 137).tap(100, 300, 100, 100);
        assertEquals("IT", prefs().getString("linguaApp", ""));
        assertEquals("GIOCA", Localization.translate("PLAY"));

        // English has no table: keys are the texts.
        game.tap(730, 860, 180, 137);
        assertEquals("EN", prefs().getString("linguaApp", ""));
        assertEquals("PLAY", Localization.translate("PLAY"));
        assertEquals(tipLines("tips-en.txt"), new HashSet<>(Localization.tips));
        game.key(4).until(IntroScreen.class);
    }

    @Test
    public void localization_tipsFallBackToEnglish() {
        // A code with no tips file of its own makes loadTips fall back to the English tips.
        Settings2.languageCode = "XX";
        Localization.loadTips();
        assertEquals(tipLines("tips-en.txt"), new HashSet<>(Localization.tips));
    }

    /**
     * Collects the lines of a tips file longer than two characters into a set, so line order and
     * short or blank lines do not affect the comparison.
     */
    private static HashSet<String> tipLines(String file) {
        HashSet<String> lines = new HashSet<>();
        for (String line : Gdx.files.internal("traduzioni/" + file).readString("UTF-8").split("\n")) {
            if (line.length() > 2) lines.add(line);
        }
        return lines;
    }

    @Test
    public void J25_aboutScreen() {
        game.tap(2260, 50, 190, 190).until(AboutScreen.class);
        // Four taps on the logo leave debug mode off; the fifth turns it on.
        for (int i = 0; i < 4; i++) {
            game.tap(770, 1250, 1040, 116);
        }
        assertFalse(GameState.debugMode);
        game.tap(770, 1250, 1040, 116);
        assertTrue(GameState.debugMode);

        // Privacy policy and licences open a view of two different links.
        game.tap(780, 740, 400, 70);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        game.tap(1460, 740, 300, 70);
        Intent licences = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(privacy.getData());
        assertNotNull(licences.getData());
        // Both links open the same kind of view intent with different URIs.
        assertEquals(privacy.getAction(), licences.getAction());
        assertNotEquals(privacy.getData(), licences.getData());
        // Keycode 131 is ESCAPE in libGDX; it also leaves the About screen.
        game.key(131).until(IntroScreen.class);
    }

    @Test
    public void J27_exitAsksThenFinishes() {
        game.key(4);
        // BACK on the intro asks before leaving; idling the main looper lets the dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // "No" keeps the game running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.activity.isFinishing());

        game.key(4);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.activity.isFinishing());
    }
}
