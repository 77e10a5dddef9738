/*
 * Drives levels and the level-select screen through GameDriver to check the extras in and around a
 * level: diamonds spent on power-ups and revives, the start gift panel for premium players, the
 * level-1 tutorial, the daily prize streak, the musical party and its offline reminder job, ad
 * counting and developer switches. Every test starts from reset(), which puts back the shared
 * statics and preferences so that levels 1 and 2 are open. The helpers set up the store (offer),
 * wait out the countdown (started), reach the death menu (die) and count scene objects (count).
 * Taps are screen rectangles, so the tests depend on each screen's layout. The @After sleep keeps
 * a level's delayed check from landing in the next test.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.GameDriver.field;
import static app.GameDriver.prefs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.net.ConnectivityManager;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ralnoria.buddyjumper.R;
import com.ralnoria.buddyjumper.background.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.GameObject;
import app.level.sprites.BallChest;
import app.level.sprites.Heart;
import app.level.sprites.MagnetPickup;
import app.popup.DiamondShopDialog;
import app.popup.HintPopup;
import app.popup.VideoRewardPanel;
import app.text.StringTable;

/** Jobs in and around a level: diamonds (J10), start gift panel (J11), tutorials (J12), musical party (J13), daily prize (J14), ads (J24), developer inputs (J37). */
@RunWith(RobolectricTestRunner.class)
public class LevelExtrasJobsTest {

    @Before
    public void reset() {
        // Statics survive between test methods in one JVM, so every field a test changes is set
        // back here before the next test runs.
        GameDriver.resetStore();
        // The wheel's automatic opening already happened in this process.
        GameState.lastWheelPromptMillis = System.currentTimeMillis();
        // Cleared so the level-1 tutorial counts as not yet shown (J12 checks that "1-0" gets
        // added), and so no ad text, store id or invincibility carries over from another test.
        GameState.pendingNames.clear();
        GameState.adText = "";
        GameState.storeId = "";
        GameState.isInvincible = false;
        // Levels 1 and 2 passed, a gold star on level 1: levels 1 and 2 are open.
        prefs().edit().putInt("ultimoLivelloSuperato", 2).putInt("stelleLivello1", 1).commit();
        // The ad fakes start with no fill and no payout; a test that needs them, as J24 does,
        // switches them on itself.
        InterstitialAd.fillForTest = false;
        RewardedAd.fillForTest = false;
        RewardedAd.payOutForTest = false;
    }

    /** The last level's integrity check (650 ms after it was built) runs before the next test's activity exists. */
    @After
    public void letTheLevelCheckRunWithoutActivity() throws InterruptedException {
        // 700 ms covers the 650 ms delay with a 50 ms margin; a shorter sleep could let the check
        // fire while the next test builds its activity.
        Thread.sleep(700);
    }

    /** The store offers one product in a currency the code knows (the first of its list, as its opaque token). */
    static void offer(String skuField, boolean owned) {
        // Reads the SKU by reflection from MainActivity's field of that name, so the offer carries
        // exactly the id the activity asks the store for.
        String sku = (String) field(MainActivity.class, skuField);
        // 1090000 is 1,09 written in millionths of the unit, the same amount as the price text
        // before it.
        c_2.offeredForTest.add(new l(sku, "1,09 €", 1090000, StringTable.resolveString(5666375099003178877L)));
        // With owned set, a purchase of the same SKU is added as well, so the game finds it when
        // it reads the store at start; premiumLevel relies on this.
        if (owned) {
            c_2.ownedForTest.add(new j("GPA.0001", 1, "t1", sku, true));
        }
    }

    /** Runs frames until the 3,2,1,GO countdown is over (or a tutorial took over). */
    static void started(GameDriver game, GameLevel level) {
        // Twelve frames first, then up to 400 more one at a time, stopping as soon as play is no
        // longer on hold or a tutorial overlay has appeared.
        game.frames(12);
        for (int i = 0; i < 400 && GameState.isPlayOnHold && field(level, "tutorialOverlay") == null; i++) {
            game.frames(1);
        }
        // Fails if, after all 412 frames, play is still on hold and no tutorial took over.
        assertTrue(!GameState.isPlayOnHold || field(level, "tutorialOverlay") != null);
    }

    /** Walks right into the first enemy and waits for the death menu. */
    static void die(GameDriver game, GameLevel level) {
        // Key 22 is libGDX's Keys.RIGHT; holding it walks the player into the first enemy.
        Gdx.input.getInputProcessor().keyDown(22);
        // Up to 600 steps. The menu object exists once the player has died, but the loop also
        // waits until it reports isDone.
        for (int i = 0; i < 600 && (level.levelMenu == null || !level.levelMenu.isDone()); i++) {
            game.step();
        }
        // The key is released before the assertion, so it is let go even when the assertion fails.
        Gdx.input.getInputProcessor().keyUp(22);
        assertTrue("death menu shown", level.levelMenu != null && level.levelMenu.isDone());
    }

    /**
     * A linear pass over level.scene.entities; isInstance also counts subclasses of type.
     */
    static int count(GameLevel level, Class<?> type) {
        int n = 0;
        for (GameObject o : level.scene.entities) {
            if (type.isInstance(o)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void J10_diamondsInLevel_powerUpAndRevive() {
        // Level 2 without premium or a video: the start panel must be absent, so the magnet circle
        // can be tapped at once.
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(2);
        started(game, level);
        assertNull("no start panel without premium or a video", field(level, "videoRewardPanel"));
        // Settings2.bestLevel holds the diamond balance that this test checks; its drop is
        // compared with the costs in GameState.
        int diamonds = Settings2.bestLevel;
        // Magnet circle -> PowerUpPopup type 3 -> pay 1 diamond -> a magnet 200 units ahead.
        game.tap(1940, 1190, 150, 150).frames(2);
        // The tap opens the prompt and pauses the level until the prompt is answered.
        assertNotNull(field(level, "revivePrompt"));
        assertTrue(level.paused);
        // Paying deducts the cost in memory, saves the new balance under "ddd", closes the prompt
        // and unpauses the level.
        game.tap(1380, 120, 600, 250).frames(2);
        assertEquals(diamonds - GameState.magnetCost, Settings2.bestLevel.intValue());
        assertEquals(diamonds - GameState.magnetCost, prefs().getInt("ddd", -1));
        assertNull(field(level, "revivePrompt"));
        assertFalse(level.paused);
        // The purchase leaves exactly one magnet in the scene.
        assertEquals(1, count(level, MagnetPickup.class));
        // Death -> revive for 3 diamonds (reviveCost): deducted, saved, back in the run.
        die(game, level);
        // The revive button on the death menu. No frames run after it, so its effects are checked
        // straight after the tap.
        game.tap(1295, 700, 600, 250);
        assertEquals(diamonds - GameState.magnetCost - GameState.reviveCost, Settings2.bestLevel.intValue());
        assertEquals(Settings2.bestLevel.intValue(), prefs().getInt("ddd", -1));
        assertNull(level.levelMenu);
        assertFalse(level.paused);
        // The revive also sets GameState.invulnerable.
        assertTrue(GameState.invulnerable);
    }

    @Test
    public void J10_tooFewDiamondsOpensDiamondShop() {
        // A coin pack is offered but not owned, so the diamond shop has a product to show.
        offer("coinPack1Sku", false);
        GameDriver game = GameDriver.levelSelect();
        assertTrue(GameState.isOnline);
        // One diamond short of a revive; for example, a reviveCost of 3 leaves a balance of 2.
        Settings2.bestLevel = GameState.reviveCost - 1;
        GameLevel level = game.play(2);
        started(game, level);
        die(game, level);
        game.tap(1295, 700, 600, 250);
        // With too few diamonds the revive opens the shop dialog instead. The balance stays as it
        // was and the death menu stays up.
        assertTrue(field(level, "diamondPrompt") instanceof DiamondShopDialog);
        assertEquals(GameState.reviveCost - 1, Settings2.bestLevel.intValue());
        assertNotNull("still dead, no revive", level.levelMenu);
    }

    /** Premium restored from billing (a purchase the test's store owns), then level 2 with its start panel. */
    static GameDriver premiumLevel() {
        // An owned remove-ads purchase. The test then checks GameState.isGameOver as the sign that
        // the purchase was restored.
        offer("removeAdsSku", true);
        GameDriver game = GameDriver.levelSelect();
        assertTrue(GameState.isGameOver);
        GameLevel level = game.play(2);
        // Twelve frames give the panel time to appear before it is checked.
        game.frames(12);
        assertTrue(field(level, "videoRewardPanel") instanceof VideoRewardPanel);
        return game;
    }

    @Test
    public void J11_startGiftPanel_closeStartsWithoutReward() {
        GameDriver game = premiumLevel();
        // premiumLevel returns only the driver, so the level is taken back from the current
        // screen.
        GameLevel level = (GameLevel) GameDriver.screen();
        int chests = count(level, BallChest.class);
        // The panel's close button: the panel goes away, play goes back on hold and no chest is
        // added.
        game.tap(1810, 1230, 90, 90);
        assertNull(field(level, "videoRewardPanel"));
        assertTrue("the countdown starts again", GameState.isPlayOnHold);
        started(game, level);
        game.frames(5);
        // The chest count is unchanged even after five extra frames, so no reward arrived late.
        assertEquals(chests, count(level, BallChest.class));
    }

    @Test
    public void J11_startGiftPanel_premiumGetsTheChestAtOnce() {
        GameDriver game = premiumLevel();
        GameLevel level = (GameLevel) GameDriver.screen();
        int chests = count(level, BallChest.class);
        // The chest area of the panel: for premium no video is needed, and the chest is added
        // within two frames.
        game.tap(776, 444, 419, 297).frames(2);
        assertNull(field(level, "videoRewardPanel"));
        assertEquals(chests + 1, count(level, BallChest.class));
    }

    @Test
    public void J12_levelOneTutorial_oncePerVisit() {
        // On level 1 the tutorial shows once the countdown ends, and its name "1-0" is recorded in
        // pendingNames, which reset() emptied.
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(1);
        started(game, level);
        game.frames(2);
        assertTrue(field(level, "tutorialOverlay") instanceof HintPopup);
        assertTrue(level.paused);
        assertTrue(GameState.pendingNames.contains("1-0"));
        // Five pages: four taps advance, the fifth closes and resumes.
        for (int i = 0; i < 4; i++) {
            // All five taps hit the same panel rectangle.
            game.tap(530, 835, 1450, 450);
            assertNotNull(field(level, "tutorialOverlay"));
        }
        game.tap(530, 835, 1450, 450);
        assertNull(field(level, "tutorialOverlay"));
        assertFalse(level.paused);
        assertFalse(GameState.isPlayOnHold);
        // Replay from the pause menu: the same level's tutorial is not shown again.
        game.press(100, 1380);
        for (int i = 0; i < 100 && (level.levelMenu == null || !level.levelMenu.isDone()); i++) {
            game.step();
        }
        game.tap(880, 90, 180, 180);
        // until waits for a GameLevel screen; the identity check proves that a new level was
        // built.
        GameLevel replay = game.until(GameLevel.class);
        assertTrue(replay != level);
        started(game, replay);
        game.frames(5);
        // pendingNames still holds "1-0", so the new level shows no tutorial.
        assertNull(field(replay, "tutorialOverlay"));
        assertFalse(replay.paused);
    }

    /** Level 1's tile on 2030-05-10, the last prize taken the day before, the streak begun at start. */
    static GameDriver dailyPrizes(String start) {
        // GameState.adText is set as today's date. The saved last-prize date is the day before,
        // and the start date picks the streak day, which the tests read back from
        // GameState.bestScore.
        GameDriver game = GameDriver.levelSelect();
        GameState.adText = "2030-05-10";
        Settings2.lastPrizeDate = "2030-05-09";
        Settings2.dailyPrizeStart = start;
        GameState.currentMacro = null;
        // Presses the level 1 tile at its centre: 278 + 170 and 865 + 180.
        game.press(278 + 170, 865 + 180);
        game.until(DailyPrizesScreen.class);
        return game;
    }

    @Test
    public void J14_dailyPrize_streakDayTwo() {
        GameDriver game = dailyPrizes("2030-05-09");
        // A streak that began the day before today gives day 2.
        assertEquals(2, GameState.bestScore);
        // Another day's card does nothing; today's card saves the server date and starts the level.
        game.tap(58, 480, 376, 587).frames(25);
        assertTrue(GameDriver.screen() instanceof DailyPrizesScreen);
        // Today's card, one card step of 410 to the right of the first (58 + 410 = 468).
        game.tap(468, 480, 376, 587);
        assertEquals("2030-05-10", prefs().getString("premioDayUltimo", ""));
        GameLevel level = game.until(GameLevel.class);
        int hearts = count(level, Heart.class);
        game.frames(12);
        // Day 2 prize: a heart 400 units ahead of the player.
        assertEquals(hearts + 1, count(level, Heart.class));
        // Same day again: no second claim, the level starts directly.
        GameState.activeDialog.showLevelSelectScene();
        game.until(LevelSelectScene.class);
        game.play(1);
        // bestScore -1 means no prize is pending for the second visit, and play(1) went straight
        // to the level.
        assertEquals(-1, GameState.bestScore);
    }

    @Test
    public void J14_dailyPrize_daySixMysteryBox() {
        // This start date puts the streak on day 6, the mystery box day.
        GameDriver game = dailyPrizes("2030-05-01");
        assertEquals(6, GameState.bestScore);
        // Day 6's card, five steps of 410 from the first: 58 + 5 × 410 = 2108.
        game.tap(2108, 480, 376, 587);
        LevelChooserScreen chooser = game.until(LevelChooserScreen.class);
        // The first box. Its reward is the first entry of rewardOrder.
        game.tap(678, 480, 376, 587);
        assertEquals("2030-05-10", prefs().getString("premioDayUltimo", ""));
        // Box 1's reward is kept: a tap on box 2 after the boxes opened changes nothing.
        int picked = ((List<Integer>) field(chooser, "rewardOrder")).get(0);
        // A tap on the second box after the boxes opened is ignored; the level starts with box 1's
        // reward.
        game.tap(1088, 480, 376, 587);
        game.until(GameLevel.class);
        assertEquals(picked, GameState.bestScore);
    }

    @Test
    public void J13_musicalParty_startsAPartyLevel() {
        // The time is taken before the tap so the saved party time can be checked against it.
        GameDriver game = GameDriver.levelSelect();
        long before = System.currentTimeMillis();
        GameState.currentMacro = null;
        // The party button at the top right; while online it starts a level right away.
        game.tap(1825, 10, 436, 234);
        started(game, game.until(GameLevel.class));
        // The party sets storeId to "aa-", picks a difficulty from 1 to 4, and saves its start
        // time under "ultimoMusicalP".
        assertEquals("aa-", GameState.storeId);
        assertTrue(GameState.difficulty >= 1 && GameState.difficulty <= 4);
        assertTrue(prefs().getLong("ultimoMusicalP", 0) >= before);
    }

    @Test
    public void J13_J32_musicalParty_offlineReminderThenEveryThreeHours() {
        GameDriver game = GameDriver.levelSelect();
        // Offline, the party opens NoConnectionScreen (no level, so the activity stays) and schedules reminder job 2.
        shadowOf(game.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        game.tap(1825, 10, 436, 234);
        game.until(NoConnectionScreen.class);
        JobInfo job = game.activity.getSystemService(JobScheduler.class).getPendingJob(2);
        assertNotNull(job);
        // 181 minutes in milliseconds: 181 × 60 × 1000 = 10 860 000, just over the three-hour
        // wait.
        assertEquals(181 * 60 * 1000L, job.getMinLatencyMillis());
        assertTrue(job.isPersisted());
        // Run as the scheduler runs it, the job posts the party reminder.
        GameDriver.runJob(game.activity, 2);
        assertEquals(R.drawable.diamante_bg, GameDriver.notification(2).getSmallIcon().getResId());
        assertTrue(Settings2.lastMusicalPartyMillis > 0);
        // Within 3 h: the message, no start.
        GameState.activeDialog.showLevelSelectScene();
        LevelSelectScene scene = game.until(LevelSelectScene.class);
        game.tap(1825, 10, 436, 234);
        // The same scene instance: the tap neither started a level nor left level select.
        assertTrue(GameDriver.screen() == scene);
        assertEquals("MUSICAL PARTY AVAILABLE EVERY 3 HOURS", ((GameObject) field(scene, "messageLabel")).getRegionName());
    }

    @Test
    public void J24_adsOnTheActivity() {
        GameDriver game = GameDriver.launch().awaitAnalytics();
        MainActivity activity = game.activity;
        // Interstitial fill is off after reset(), so nothing is loaded at launch.
        assertNull("no fill", activity.interstitialAd);
        // Nothing loaded: counted, timestamp back-dated, reload asked (this time it fills).
        InterstitialAd.fillForTest = true;
        int none = prefs().getInt("statsPubINN", 0);
        // With nothing loaded, the show is counted under "statsPubINN", the last-interstitial time
        // is set back by at least the interval, and a reload is asked for.
        activity.showBestInterstitial();
        assertEquals(none + 1, prefs().getInt("statsPubINN", -1));
        assertTrue(GameState.lastInterstitialMillis <= System.currentTimeMillis() - GameState.interstitialIntervalMs);
        // Two frames let the reload, now with fill on, complete.
        game.frames(2);
        assertNotNull("reloaded", activity.interstitialAd);
        // Loaded: AdMob shows it, counted and timed; with it the ads shown reach 10, a milestone for analytics.
        Settings2.admobInterstitials = 9;
        long before = System.currentTimeMillis();
        activity.showBestInterstitial();
        assertEquals(10, prefs().getInt("statsPubIMo", -1));
        assertTrue(GameState.lastInterstitialMillis >= before);
        assertTrue(GameDriver.logged("FirebaseAnalytics", "pub_10"));
        // A rewarded ad that pays out ticks the current listener.
        RewardedAd.fillForTest = true;
        RewardedAd.payOutForTest = true;
        // Called before the frames so that a rewarded ad, with fill now on, is loaded before it is
        // shown.
        activity.isNetworkAvailable();
        game.frames(2);
        // A one-element array lets the lambda change the count.
        int[] ticks = {0};
        GameState.gameListener = () -> ticks[0]++;
        int rewarded = prefs().getInt("statsPubRMo", 0);
        activity.showBestRewarded();
        game.frames(2);
        // Exactly one tick: the payout calls the listener once, and the show is counted under
        // "statsPubRMo".
        assertEquals(1, ticks[0]);
        assertEquals(rewarded + 1, prefs().getInt("statsPubRMo", -1));
    }

    @Test
    public void J37_developerInputs() {
        // Removing level 1's gold star leaves level 2 locked unless the developer flag is set.
        prefs().edit().remove("stelleLivello1").commit();
        GameDriver game = GameDriver.levelSelect();
        // All levels open: level 2 starts without the gold star it needs.
        GameState.allLevelsUnlocked = true;
        GameLevel level = game.play(2);
        // The flag is cleared as soon as the level is built, so only the start depended on it.
        GameState.allLevelsUnlocked = false;
        started(game, level);
        // Invincible: the first enemy, whose touch kills near x 1150, lets the player pass.
        GameState.isInvincible = true;
        Gdx.input.getInputProcessor().keyDown(22);
        // Walks until x reaches 1300, past the enemy near 1150, or until a menu appears, tapping
        // tutorial pauses away.
        for (int i = 0; i < 400 && level.player.getX() < 1300 && level.levelMenu == null; i++) {
            if (level.paused) {
                game.tap(530, 835, 1450, 450);
            }
            game.step();
        }
        Gdx.input.getInputProcessor().keyUp(22);
        assertTrue(level.player.getX() >= 1300);
        assertNull(level.levelMenu);
        // Key 54 (Z) fires a ball.
        int balls = app.game.objects.Counters.ballCount;
        game.key(54);
        // Each shot uses one ball.
        assertEquals(balls - 1, app.game.objects.Counters.ballCount);
    }
}
