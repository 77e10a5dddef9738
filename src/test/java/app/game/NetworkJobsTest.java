/*
 * Drives the game through GameDriver under Robolectric against a local StandInServer and checks
 * the jobs that talk to servers: the periodic remote-info sync and its 60 s throttle, diamonds
 * from a notification and from a push with their cap, the one-time friend gift link and its
 * checksum, referral credit held on the server, and the multiplayer lounge messages. One server
 * object is shared by the whole class. It is started before each test and stopped once after all
 * of them. The GameState fields that tests change are reset in @Before, so no test depends on
 * another's leftovers. Results that arrive asynchronously are polled with await.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.firebase.messaging.RemoteMessage;
import com.ralnoria.buddyjumper.background.MainActivity;
import com.ralnoria.buddyjumper.background.MessageService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.GameDriver;
import app.screens.AboutScreen;
import app.screens.BuddyChoiceScreen;
import app.screens.GameLevel;
import app.screens.IntroScreen;
import app.screens.LevelScreen;
import app.screens.ModeSelectScreen;
import app.screens.MultiplayerScreen;
import app.text.StringTable;
import server.StandInServer;

/** The jobs that talk to the servers (J35, J03, J26), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * Shared by every test in the class; the tests rely on start() being callable again after J35
     * has stopped it mid-test.
     */
    static StandInServer server = new StandInServer(443, 0, 7, "1;1;2");

    @Before
    public void startServer() throws Exception {
        // Started inside the test's sandbox, before the first HTTPS call of the JVM.
        server.start();
        // GameState is static, so an open dialog, a launch link, a purchase count or the time of
        // the last periodic run left by an earlier test would carry into the next one; zeroing
        // lastPeriodicRun keeps the 60 s throttle from holding back the first sync.
        GameState.activeDialog = null;
        GameState.launchLink = "";
        GameState.purchaseCount = 0;
        GameState.lastPeriodicRun = 0;
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test of the class.
        server.stop();
    }

    /**
     * Polls every 25 ms, at most 400 times (about 10 s), then asserts the condition one last time,
     * so a condition that never holds fails the test instead of hanging; an interrupt also becomes
     * a failure.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent intent() {
        // An explicit intent for MainActivity; the gift tests add a data URI to it so the launch
        // looks like an opened link.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    static Object rewardDialog() {
        // Reads the current screen's rewardDialog field by name through GameDriver; the tests take
        // null to mean no reward was shown.
        return GameDriver.field(GameDriver.screen(), "rewardDialog");
    }

    @Test
    public void J35_remoteInfoRefresh() {
        GameDriver game = GameDriver.launch();
        // A value no server answer gives, so the await below proves the sync wrote 7 into it.
        GameState.latestVersionCode = -1;
        // PLAY on the intro opens BuddyChoiceScreen, which starts the periodic sync.
        game.tap(1046, 710, 444, 444);
        game.until(BuddyChoiceScreen.class);
        await(() -> GameState.latestVersionCode == 7);
        // Today's date formatted as yyyy-MM-dd, as the sync is expected to store it in adText.
        await(() -> GameState.adText.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertTrue(GameState.inAppReviewEnabled && GameState.usageReportsEnabled);
        assertEquals(2, GameState.adProviderOrder);
        // At least one request carried the v= query on the info path.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("www.gameinfo.example /images/c/?v=")));

        // A second call within 60 s starts no request; with no answer the old date stays.
        int sent = server.requests().size();
        // Called within 60 s of the sync above, so it returns without sending a request.
        GameManager.runPeriodicTask();
        server.stop();
        GameState.adText = "2000-01-01";
        // With the server stopped, a direct run gets no answer; the test expects adText to keep
        // the value set just before and latestVersionCode to end at -1.
        RemoteInfoTask.INSTANCE.run();
        assertEquals("2000-01-01", GameState.adText);
        assertEquals(-1, GameState.latestVersionCode);
        // No request was recorded after the count taken before the throttled call and the failed
        // run.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void J03a_notificationDiamondsAreCappedAt30() {
        // The first diamond job posts 10 diamonds; a tap on it opens the game, which adds them.
        MessageService.scheduleJob(RuntimeEnvironment.getApplication());
        // Runs the scheduled job through GameDriver instead of waiting for the scheduler.
        GameDriver.runJob(RuntimeEnvironment.getApplication(), 0);
        // Launching from that notification credits the diamonds and shows the reward dialog.
        GameDriver.launch(GameDriver.notificationIntent(MessageService.NOTIFICATION_ID));
        assertNotNull(rewardDialog());
        // A new player has 8 diamonds.
        assertEquals(8 + 10, GameDriver.savedDiamonds());
        // A push that carries 45 diamonds gives 30.
        Map<String, String> data = Collections.singletonMap(StringTable.resolveString(5666382404742549373L), "45");
        // The data maps the key resolved from StringTable to 45, but only 30 are granted, so the
        // total after the next launch is 8 + 10 + 30 = 48.
        Robolectric.buildService(MessageService.class).create().get().onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Gift", "45")));
        // Cleared so that the second launch builds its intro and reward check again.
        GameState.activeDialog = null;
        GameDriver.launch(GameDriver.notificationIntent(MessageService.NOTIFICATION_ID));
        // The tests read Settings2.bestLevel as the diamond count held in memory and savedDiamonds
        // as the stored one; both must agree.
        assertEquals(8 + 10 + 30, (int) Settings2.bestLevel);
        assertEquals(8 + 10 + 30, GameDriver.savedDiamonds());
        // Free diamonds are not counted as purchases.
        assertEquals(0, GameState.purchaseCount);
    }

    @Test
    public void J03b_friendsGiftLinkOnceOnly() {
        // Two friends shared their gift links (their apps registered the codes).
        server.holdCode("Frnd01");
        server.holdCode("Frnd02");
        // A gift link with code Frnd01 adds 20 diamonds to the 8 of a new player.
        GameDriver.launch(intent().setData(Uri.parse(StandInServer.GIFT_LINK + "Frnd01")));
        assertNotNull(rewardDialog());
        assertEquals(8 + 20, (int) Settings2.bestLevel);
        assertEquals(8 + 20, GameDriver.savedDiamonds());
        // The request carried the player's own code and its checksum (a wrong one gets no answer).
        String own = Settings2.ownReferralCode;
        // The i= checksum is 1078 plus, for each character of the upper-cased own code, its char
        // value minus 9; for a code "AB" that is 1078 + 56 + 57 = 1191.
        int sum = 1078;
        for (char c : own.toUpperCase().toCharArray()) {
            sum += c - 9;
        }
        // The request must carry the friend's code as l and the player's own code as l2, and must
        // end with the checksum.
        String start = "www.gamesite.example /r/g1/?l=Frnd01&l2=" + own + "&", end = "&i=" + sum;
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith(start) && r.endsWith(end)));
        // The friend whose code was used is credited once on the server.
        assertEquals(1, server.creditOf("Frnd01"));

        // A second gift link is refused.
        GameState.activeDialog = null;
        // Once one gift link has been redeemed, a second one, even with a valid held code, shows
        // no dialog and adds no diamonds.
        GameDriver.launch(intent().setData(Uri.parse(StandInServer.GIFT_LINK + "Frnd02")));
        assertNull(rewardDialog());
        assertEquals(8 + 20, GameDriver.savedDiamonds());
    }

    @Test
    public void J03c_referralCreditFromTheServer() {
        GameDriver game = GameDriver.launch();
        // A fresh start with nothing held on the server shows no reward.
        assertNull(rewardDialog());
        // Friends started playing through the player's invitation: the server holds 45 diamonds.
        server.holdCredit(Settings2.ownReferralCode, 45);
        GameState.activeDialog = null;
        game = GameDriver.launch();
        assertNotNull(rewardDialog());
        assertEquals(8 + 30, GameDriver.savedDiamonds());
        assertEquals(0, server.creditOf(Settings2.ownReferralCode));

        // The dialog's PLAY goes on to the buddy choice; the next start gives nothing more.
        game.tap(990, 140, 600, 200).until(BuddyChoiceScreen.class);
        // The intro built again in the same session gives it no second time.
        GameState.activeDialog.showIntroScreen();
        assertNull(rewardDialog());
        assertEquals(8 + 30, GameDriver.savedDiamonds());
        GameState.activeDialog = null;
        // A full relaunch also finds nothing left on the server.
        GameDriver.launch();
        assertNull(rewardDialog());
        assertEquals(8 + 30, GameDriver.savedDiamonds());
    }

    @Test
    public void J26_multiplayerCreateReachesTheServer() {
        // Points the multiplayer client at the server's socket URI before the multiplayer screen
        // is reached.
        System.setProperty("multiplayer.uri", server.wsUri());
        GameDriver game = GameDriver.launch();
        // A returning player's saved name goes through the name field, then typed letters: upper
        // case, 8 letters at most.
        Preferences multi = Gdx.app.getPreferences("com.ralnoria.buddyjumper");
        // Flushed so that the saved name is stored before the multiplayer screen reads it.
        multi.putString("multiNomeGiocatore", "alexa").flush();
        // The hidden switch: five presses on the About logo.
        game.tap(2260, 50, 190, 190).until(AboutScreen.class);
        // Four taps leave debug mode off and the fifth turns it on, as J25 checks.
        for (int i = 0; i < 5; i++) {
            game.tap(770, 1250, 1040, 116);
        }
        // Key 4 is the BACK keycode, which returns to the intro.
        game.key(4).until(IntroScreen.class);
        game.tap(1046, 710, 444, 444).until(BuddyChoiceScreen.class);
        game.tap(1720, 270, 600, 300).until(ModeSelectScreen.class);
        game.tap(1298, 480, 684, 782).until(MultiplayerScreen.class);
        // The client connects as soon as the multiplayer screen is shown.
        await(() -> server.received().contains("open /"));
        // Avatar: next, then back twice wraps 1 -> 0 -> 17.
        game.tap(662, 490, 152, 220).tap(142, 490, 152, 220).tap(142, 490, 152, 220);
        // Typed after the saved "alexa": the resulting 9 letters are upper-cased and cut to 8,
        // giving ALEXANDE.
        for (char c : "nder".toCharArray()) {
            Gdx.input.getInputProcessor().keyTyped(c);
        }
        game.press(900, 250);
        game.until(LevelScreen.class);
        await(() -> server.received().size() >= 3);
        List<String> got = server.received();
        // Messages arrive in order: the connection opening, then "crea", then the lounge line with
        // 0 before the name, then the avatar index 17.
        assertEquals("crea", got.get(1));
        assertTrue(got.get(2), got.get(2).startsWith("lounge 0ALEXANDE 17 "));
        // Name and avatar are written back to the same preferences.
        assertEquals("ALEXANDE", multi.getString("multiNomeGiocatore"));
        assertEquals(17, multi.getInteger("multiIcona"));
        // PLAY starts the multiplayer level (built with no activity behind it).
        GameState.currentMacro = null;
        game.tap(780, 130, 253, 253);
        game.settle(game.until(GameLevel.class));
    }
}
