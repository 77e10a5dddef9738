/*
 * Walks the menu screens by taps at fixed rectangles and checks what each job saves: choosing,
 * unlocking and buying buddies, locked-level messages and page arrows, upgrades, the rating
 * prompt, and the ways between level select, the wheel, upgrades, diamond promo, share and buddy
 * choice. reset() puts back the shared statics and sets the wheel's last prompt to now so the
 * wheel does not open by itself. Tests read both Settings2 and the preferences to confirm that
 * memory and the stored values agree.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.GameDriver.field;
import static app.GameDriver.ignoringToast;
import static app.GameDriver.prefs;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.c_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.GameDriver;
import app.game.GameManager;
import app.game.GameState;
import app.game.Settings2;
import app.level.loader.LevelRegistry;

/** Menu jobs: J05, J06, J07, J16, J19, J22 (J21: MenuJobsShareTest) and the ways between the menu screens. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    // "+" of the diamond counter (StarPanel(2540, 40) puts it at (424, 1339), 62x62).
    static final int PLUS_X = 455, PLUS_Y = 1370;
    // PurchasePrompt YES / NO and DiamondPrompt GET MORE DIAMONDS, with the camera at (1280, 720).
    static final int[] YES = {780, 875, 350, 100}, NO = {1380, 875, 350, 100}, GET = {1060, 825, 390, 150};

    @Before
    public void reset() {
        // Test methods share the game's statics: start each from a fresh process's values.
        GameDriver.resetStore();
        // -1 so the page is chosen afresh when level select is built; J07 expects the page of the
        // last passed level.
        GameState.levelPage = -1;
        GameState.storeId = "";
        GameState.purchaseToken = "";
        GameState.isLoading = false;
        GameState.isMenuOpen = false;
        // The wheel's automatic opening already happened in this process (see menuTransitions).
        GameState.lastWheelPromptMillis = System.currentTimeMillis();
    }

    @Test
    public void J05_chooseBuddy() {
        GameDriver game = GameDriver.buddyChoice();
        // The second buddy card saves its number "2" and switches the tiles to that buddy's
        // prefix.
        game.tap(748, 580, 479, 376);
        assertEquals("2", Settings2.saveVersion);
        assertEquals("2", prefs().getString("ultimoPersonaggioSelezionato", ""));
        assertEquals("personaggiogirl_", LevelRegistry.tiles.buddyPrefix);
        Object page1 = GameDriver.screen();
        game.tap(10, 720, 167, 242); // no previous page on page 1
        assertSame(page1, GameDriver.screen());
        // The right arrow at x 2370 turns to page 2.
        game.tap(2370, 720, 167, 242);
        assertNotSame(page1, GameDriver.screen());
        assertEquals(2, GameState.buddyPage);
        assertEquals("5", Settings2.saveVersion);
        assertEquals("2", prefs().getString("ultimoPersonaggioSelezionato", "")); // a page turn saves nothing
        Object page2 = GameDriver.screen();
        game.tap(2370, 720, 167, 242); // no next page on page 2
        assertSame(page2, GameDriver.screen());
        game.tap(10, 720, 167, 242);
        assertEquals(1, GameState.buddyPage);
        assertEquals("4", Settings2.saveVersion);
    }

    @Test
    public void J06_unlockBuddyWithDiamonds() {
        // 300 diamonds; the panda costs 250, leaving 50.
        prefs().edit().putInt("ddd", 300).commit();
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1298, 580, 479, 376); // panda, locked: UNLOCK instead of PLAY
        assertEquals("3", Settings2.saveVersion);
        // PLAY's area does nothing while the buddy is locked.
        game.tap(1720, 270, 600, 300);
        assertTrue(GameDriver.screen() instanceof BuddyChoiceScreen);
        // NO closes the prompt without spending anything or setting isAdFree.
        game.tap(1720, 390, 600, 200).tap(NO[0], NO[1], NO[2], NO[3]);
        assertEquals(300, (int) Settings2.bestLevel);
        assertFalse(Settings2.isAdFree);
        game.tap(1720, 390, 600, 200).tap(YES[0], YES[1], YES[2], YES[3]);
        assertEquals(50, (int) Settings2.bestLevel);
        assertEquals(50, prefs().getInt("ddd", 0));
        // The unlock is saved under "pp1" as purchaseKey.
        assertEquals(GameState.purchaseKey, prefs().getInt("pp1", 0));
        // Now unlocked, the same PLAY tap goes to level select.
        game.tap(1720, 270, 600, 300);
        game.until(LevelSelectScene.class);
    }

    @Test
    public void J06_tooFewDiamondsOffersTheShop() {
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1298, 580, 479, 376).tap(1720, 390, 600, 200); // 8 diamonds < 250
        game.tap(10, 1300, 10, 10); // a tap beside the prompt closes it
        // GET on the closed prompt does nothing: still buddy choice with 8 diamonds.
        game.tap(GET[0], GET[1], GET[2], GET[3]);
        assertTrue(GameDriver.screen() instanceof BuddyChoiceScreen);
        assertEquals(8, (int) Settings2.bestLevel);
        assertFalse(Settings2.isAdFree);
        game.tap(1720, 390, 600, 200).tap(GET[0], GET[1], GET[2], GET[3]);
        game.until(DiamondPromoScreen.class);
        // storeId records "buddy" as where the shop came from, and back returns there.
        assertEquals("buddy", GameState.storeId);
        game.key(4);
        game.until(BuddyChoiceScreen.class);
        // Nothing was unlocked.
        assertEquals(0, prefs().getInt("pp1", 0));
    }

    @Test
    public void J07_lockedLevelsExplainAndStarsUnlockThem() {
        prefs().edit().putInt("ultimoLivelloSuperato", 1).commit();
        GameDriver game = GameDriver.levelSelect();
        LevelSelectScene scene = (LevelSelectScene) GameDriver.screen();
        game.press(777, 1047); // level 2: passed level 1, but no gold star yet
        assertEquals("COLLECT MORE STARS TO UNLOCK", scene.messageLabel.getRegionName());
        game.press(1107, 1047); // level 3
        assertEquals("COMPLETE LEVEL 2 FIRST", scene.messageLabel.getRegionName());
        // Five frames after the presses, the scene is unchanged, so no level started.
        game.frames(5);
        assertSame(scene, GameDriver.screen());
        // Levels 1 and 2 passed with a gold star each: level 3 still needs a blue star.
        Settings2.lastLevelCleared = 2;
        Settings2.starsByLevel.put(1, 1);
        Settings2.starsByLevel.put(2, 1);
        // Saved, then level select is rebuilt so its tiles see the new stars.
        GameManager.saveSettings();
        GameState.activeDialog.showLevelSelectScene();
        scene = game.until(LevelSelectScene.class);
        game.press(1107, 1047);
        assertEquals("COLLECT MORE BLUE STARS TO UNLOCK", scene.messageLabel.getRegionName());
        // Level 2's star is there now: the same press starts it.
        game.settle(game.play(2));
    }

    @Test
    public void J07_pageArrows() {
        // Twelve levels passed put the last passed level on page 2; the rating is also marked as
        // given.
        prefs().edit().putInt("ultimoLivelloSuperato", 12).putBoolean("stGiaGiudicato", true).commit();
        GameDriver game = GameDriver.levelSelect();
        assertEquals(2, GameState.levelPage); // the page of the last level passed
        Object page2 = GameDriver.screen();
        game.tap(2300, 700, 190, 275); // no page after the last one passed
        assertSame(page2, GameDriver.screen());
        game.tap(80, 700, 190, 275);
        assertEquals(1, GameState.levelPage);
        assertTrue(GameDriver.screen() instanceof LevelSelectScene);
        Object page1 = GameDriver.screen();
        game.tap(80, 700, 190, 275); // no page before the first
        assertSame(page1, GameDriver.screen());
        game.tap(2300, 700, 190, 275);
        assertEquals(2, GameState.levelPage);
        assertNotSame(page1, GameDriver.screen());
    }

    @Test
    public void J16_buyUpgrades() {
        prefs().edit().putInt("ddd", 100).commit();
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1720, 70, 600, 160);
        game.until(UpgradeScreen.class);
        // Prices climb from 10 to 15: 100 - 10 = 90, 90 - 15 = 75, then BALLS AT START's 10 leaves
        // 65.
        game.tap(330, 60, 350, 110).tap(YES[0], YES[1], YES[2], YES[3]); // BALLS SIZE level 0: 10
        assertEquals(90, (int) Settings2.bestLevel);
        assertEquals(1, prefs().getInt("UGrandezzaPalle", 0));
        game.tap(330, 60, 350, 110).tap(YES[0], YES[1], YES[2], YES[3]); // level 1: 15
        assertEquals(75, prefs().getInt("ddd", 0));
        assertEquals(2, prefs().getInt("UGrandezzaPalle", 0));
        game.tap(865, 710, 350, 110).tap(YES[0], YES[1], YES[2], YES[3]); // buddy 1's BALLS AT START: 10
        assertEquals(65, prefs().getInt("ddd", 0));
        assertEquals(1, prefs().getInt("UPers-1-1", 0));
    }

    @Test
    public void J16_completedOrTooExpensiveUpgrades() {
        // BALLS SIZE at 6 is complete. The 12 diamonds pay for one 10-diamond upgrade but not a
        // 15.
        prefs().edit().putInt("ddd", 12).putInt("UGrandezzaPalle", 6).putInt("UPers-1-1", 1).commit();
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1720, 70, 600, 160);
        UpgradeScreen upgrades = game.until(UpgradeScreen.class);
        game.tap(330, 60, 350, 110).tap(YES[0], YES[1], YES[2], YES[3]); // COMPLETED!: no price, no prompt
        assertEquals(12, (int) Settings2.bestLevel);
        // comboBest still holds the BALLS SIZE level of 6.
        assertEquals(6, (int) Settings2.comboBest);
        // A cancelled prompt stays out of the way: closing the too-expensive prompt by a touch
        // over MAGNET DISTANCE only closes it.
        game.tap(1950, 60, 350, 110).tap(NO[0], NO[1], NO[2], NO[3]);
        Object cancelled = field(upgrades, "confirmDialog");
        game.tap(865, 710, 350, 110); // buddy 1's BALLS AT START level 1: 15 > 12 diamonds
        game.tap(1950, 60, 350, 110);
        // The same dialog: neither later tap opened a new prompt over the cancelled one.
        assertSame(cancelled, field(upgrades, "confirmDialog"));
        game.tap(1950, 60, 350, 110).tap(YES[0], YES[1], YES[2], YES[3]); // MAGNET DISTANCE: 10
        // 12 - 10 = 2 diamonds left.
        assertEquals(2, (int) Settings2.bestLevel);
        game.tap(1950, 60, 350, 110); // level 1: 15 > 2 diamonds
        assertEquals(2, (int) Settings2.bestLevel);
        assertEquals(1, prefs().getInt("UDistanzaCalamita", 0));
        // GET MORE DIAMONDS on the too-expensive prompt opens the promo.
        game.tap(GET[0], GET[1], GET[2], GET[3]);
        game.until(DiamondPromoScreen.class);
        game.key(4);
        game.until(UpgradeScreen.class); // storeId "upgrades"
        game.key(4);
        game.until(BuddyChoiceScreen.class); // opened from BuddyChoice
    }

    @Test
    public void J19_buyBuddyWithMoney() {
        LevelExtrasJobsTest.offer("featureTwoSku", false);
        // The store completes the payment.
        c_2.payForTest = true;
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1848, 580, 479, 376); // rana: BUY NOW only
        assertEquals("4", Settings2.saveVersion);
        // BUY NOW launches the store's flow for rana; the store takes the payment.
        ignoringToast(() -> game.tap(1720, 95, 600, 250).frames(3));
        // isLoading is set while the store's purchase flow runs.
        assertTrue(GameState.isLoading);
        game.tap(1720, 270, 600, 300);
        game.until(LevelSelectScene.class);
        assertFalse(Settings2.isTutorialDone); // not unlocked with diamonds
    }

    @Test
    public void J22_lowRatingAsksForFeedback() {
        prefs().edit().putInt("ultimoLivelloSuperato", 3).commit();
        GameDriver game = GameDriver.levelSelect();
        // With 3 levels passed, level select saves today under "stMostrato" when the rating prompt
        // shows.
        assertEquals(GameManager.today(), prefs().getString("stMostrato", ""));
        game.tap(1000, 140, 530, 200); // RATE before a star: nothing
        assertFalse(Settings2.isRatingDone);
        game.tap(780, 500, 300, 300).tap(1000, 140, 530, 200); // two stars, RATE
        assertTrue(prefs().getBoolean("stGiaGiudicato", false));
        assertEquals(2, prefs().getInt("stGiudicatoValore", 0));
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(feedback.isShowing());
        EditText text = (EditText) ((ViewGroup) shadowOf(feedback).getView()).getChildAt(0);
        // Padded four-letter text is refused and the dialog stays open; the longer sentence below
        // is accepted and closes it.
        text.setText(" abcd ");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(feedback.isShowing());
        text.setText("more levels please");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(feedback.isShowing());
    }

    @Test
    public void J22_fiveStarsAskForAStoreRating() {
        prefs().edit().putInt("ultimoLivelloSuperato", 3).commit();
        GameDriver game = GameDriver.levelSelect();
        // Stars are 340 units apart: two stars at 780, five at 780 + 3 × 340 = 1800.
        game.tap(1800, 500, 300, 300).tap(1000, 140, 530, 200);
        assertEquals(5, prefs().getInt("stGiudicatoValore", 0));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // YES asks for the store page, which starts after one frame.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.frames(1);
        assertNotNull(shadowOf(game.activity).getNextStartedActivity()); // the store page
    }

    @Test
    public void menuTransitions() {
        GameState.lastWheelPromptMillis = 0; // first visit in this process: the wheel opens by itself
        GameDriver game = GameDriver.buddyChoice();
        game.tap(1720, 270, 600, 300);
        game.until(WheelScreen.class);
        game.key(4);
        game.until(LevelSelectScene.class);
        game.frames(3);
        assertTrue(GameDriver.screen() instanceof LevelSelectScene); // only once
        game.tap(546, 80, 151, 151);
        game.until(WheelScreen.class);
        game.key(4);
        game.until(LevelSelectScene.class);
        game.tap(1380, 50, 152, 152);
        game.until(UpgradeScreen.class);
        game.key(4);
        game.until(LevelSelectScene.class);
        // The diamond counter's plus opens the promo, here from level select and later from buddy
        // choice; back returns to whichever screen opened it.
        game.press(PLUS_X, PLUS_Y);
        game.until(DiamondPromoScreen.class);
        // Share from inside the promo; back goes to the promo, then to level select.
        game.tap(1110, 40, 227, 227);
        game.until(ShareScreen.class);
        game.key(4);
        game.until(DiamondPromoScreen.class);
        game.key(4);
        game.until(LevelSelectScene.class);
        game.tap(1180, 50, 152, 152);
        game.until(BuddyChoiceScreen.class);
        game.press(PLUS_X, PLUS_Y);
        game.until(DiamondPromoScreen.class);
        game.key(4);
        game.until(BuddyChoiceScreen.class);
    }
}
