/*
 * Drives the shop screens through GameDriver under Robolectric and checks what each action saves:
 * a wheel spin, its scheduled reminder job and its prize, and a rewarded video that either pays
 * one diamond or, with no ad loaded, counts a miss. Each test launches a fresh game and sets
 * static flags on Settings2, GameState and RewardedAd before acting. It then presses screen
 * coordinates and advances frames so the screen code runs. Diamonds are read both from
 * Settings2.bestLevel and from saved prefs, so the in-memory value and the persisted one are both
 * checked.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.GameDriver.ignoringToast;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ralnoria.buddyjumper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Test
    public void J15_J32_spinTheWheelAndItsReminder() {
        GameDriver game = GameDriver.launch();
        // Zero makes the last spin look long past, so the wheel is free to spin now instead of
        // showing the wait line checked at the end.
        Settings2.lastWheelSpinMillis = 0;
        GameState.activeDialog.showWheelScreen();
        WheelScreen wheel = game.until(WheelScreen.class);
        // Two frames let the new screen lay out before the press, so the tap does not land before
        // its button exists.
        game.frames(2);
        // Taken before the press so the saved spin time can be bounded from below.
        long before = System.currentTimeMillis();
        game.press(710, 700);
        // The spin time is saved at once and the wheel reminder (job 1, 241 min, persisted) is pending.
        assertTrue(Settings2.lastWheelSpinMillis >= before);
        assertEquals(Settings2.lastWheelSpinMillis, GameDriver.prefs().getLong("ultimoGiroR", 0));
        JobInfo job = game.activity.getSystemService(JobScheduler.class).getPendingJob(1);
        assertNotNull(job);
        // 241 minutes times 60 s times 1000 ms gives 14,460,000 ms, one minute past the four-hour
        // wait the wheel keeps.
        assertEquals(241 * 60 * 1000L, job.getMinLatencyMillis());
        assertTrue(job.isPersisted());
        // Run as the scheduler runs it, the job posts the wheel reminder.
        GameDriver.runJob(game.activity, 1);
        assertEquals(R.drawable.ruota_bg, GameDriver.notification(1).getSmallIcon().getResId());
        // A second press while the wheel turns fast is ignored.
        long spunAt = Settings2.lastWheelSpinMillis;
        game.frames(4).step();
        game.press(710, 700);
        // The saved time is unchanged, so the second press started no new spin.
        assertEquals(spunAt, (long) Settings2.lastWheelSpinMillis);
        // Counts are taken before the prize lands so each can be compared with exactly one prize's
        // worth of change.
        int diamonds = Settings2.bestLevel, balls = Counters.ballCount, hearts = Counters.heartCount, revives = Counters.superHeartCount;
        // The spin takes over 200 frames, in wall-clock time too (hearts count at most one per 100 ms).
        for (int i = 0; i < 2000 && wheel.prizeItem == null; i++) {
            game.step();
        }
        assertNotNull("the wheel settles on a prize", wheel.prizeItem);
        String prize = wheel.prizeName;
        // Pressing the prize dialog collects it, and 80 frames give the credit and the close time
        // to run.
        game.press(700, 700).frames(80);
        assertNull(wheel.prizeItem);
        // Only diamond prizes are parsed, from the number before the first space: "5 DIAMONDS"
        // splits to "5" and adds 5, while any other prize adds 0.
        int won = prize.endsWith("DIAMONDS") ? Integer.parseInt(prize.split(" ")[0]) : 0;
        assertEquals(diamonds + won, (int) Settings2.bestLevel);
        assertEquals(diamonds + won, GameDriver.savedDiamonds());
        // Balls are checked only as an increase, because their amount is not parsed from the prize
        // name.
        assertEquals(prize.endsWith("BALLS"), Counters.ballCount > balls);
        assertEquals(hearts + (prize.equals("1 HEART") ? 1 : 0), Counters.heartCount);
        assertEquals(revives + (prize.startsWith("1 SUPERHEART") ? 1 : 0), Counters.superHeartCount);
        // Credited once: a further tap gives nothing.
        game.press(700, 700).frames(80);
        assertEquals(diamonds + won, (int) Settings2.bestLevel);

        // Within 4 h the wheel says "come back" and a press does not spin it.
        long spun = Settings2.lastWheelSpinMillis;
        // Reopened well within four hours of the spin saved above, so the wait line must show.
        GameState.activeDialog.showWheelScreen();
        game.frames(1);
        WheelScreen again = game.until(WheelScreen.class);
        assertEquals("COME BACK EVERY 4 HOURS", again.line1Text.getRegionName());
        // 400 frames is far more than a spin needs to start, so an unchanged time and no prize
        // show that the press was refused.
        game.press(710, 700).frames(400);
        assertEquals(spun, Settings2.lastWheelSpinMillis);
        assertNull(again.prizeItem);
    }

    @Test
    public void J17_watchRewardedVideoForADiamond() {
        // Both static flags make the rewarded ad load and pay out, so they are cleared at the end
        // for later tests in the same JVM.
        RewardedAd.fillForTest = true;
        RewardedAd.payOutForTest = true;
        GameDriver game = GameDriver.launch();
        // The empty store id decides where the screen routes back to after the reward, which is
        // checked below.
        GameState.storeId = "";
        GameState.activeDialog.showDiamondPromoScreen();
        game.until(DiamondPromoScreen.class);
        game.frames(2);
        int diamonds = Settings2.bestLevel;
        // WATCH AD (offline layout: 930, 490, 610, 206).
        game.tap(930, 490, 610, 206);
        assertEquals(diamonds + 1, (int) Settings2.bestLevel);
        assertEquals(diamonds + 1, GameDriver.savedDiamonds());
        // routeBack: storeId "" leads to the level selection.
        game.until(LevelSelectScene.class);
        RewardedAd.fillForTest = false;
        RewardedAd.payOutForTest = false;
    }

    @Test
    public void J17_noVideoLoadedGivesNoDiamond() {
        // Set explicitly because an earlier test in the same JVM may have left them on.
        RewardedAd.fillForTest = false;
        RewardedAd.payOutForTest = false;
        GameDriver game = GameDriver.launch();
        GameState.activeDialog.showDiamondPromoScreen();
        game.until(DiamondPromoScreen.class);
        game.frames(2);
        int diamonds = Settings2.bestLevel, missed = Settings2.missedRewarded;
        // The no-ad path counts the miss and ends in the "no video" toast.
        ignoringToast(() -> game.tap(930, 490, 610, 206));
        game.frames(5);
        assertEquals(missed + 1, (int) Settings2.missedRewarded);
        assertEquals(diamonds, (int) Settings2.bestLevel);
        // Unlike the paid path, the screen stays open and does not route back.
        assertTrue(GameDriver.screen() instanceof DiamondPromoScreen);
        assertFalse(GameState.isOnline);
    }
}
