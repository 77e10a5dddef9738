/*
 * Checks the share screen's invite. The server started in this class answers the HTTPS request for
 * the referral code, the share button sends an intent whose text extra carries that code, and a
 * second tap with no app to receive it leaves the screen as it was. The class is kept apart
 * because the server must be up before the first HTTPS call of the JVM; stopServer shuts it down
 * after the class.
 */
package app.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;
import server.StandInServer;

/** J21 in a JVM of its own: the invite code comes from the stand-in server, started before any HTTPS call. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsShareTest {
    /**
     * Port 443 is the HTTPS port, so the game's HTTPS calls reach this server.
     */
    static StandInServer server = new StandInServer(443, 0, 1, "0;0;0");

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void J21_shareInvite() throws Exception {
        server.start(); // inside the test's sandbox, before the first HTTPS call of the JVM
        GameState.lastWheelPromptMillis = System.currentTimeMillis(); // no automatic wheel
        GameDriver game = GameDriver.levelSelect();
        game.tap(980, 50, 152, 152);
        game.until(ShareScreen.class);
        game.tap(1000, 240, 531, 531);
        Intent sent = shadowOf(game.activity).getNextStartedActivity();
        assertNotNull(sent);
        // The first extra key is read without naming it. The message must contain the code in
        // lower case and end with the gift path.
        String key = sent.getExtras().keySet().iterator().next();
        String message = sent.getStringExtra(key);
        assertTrue(message.contains(Settings2.ownReferralCode.toLowerCase()));
        assertTrue(message.endsWith("/gift/" + Settings2.ownReferralCode)); // the gift link the server registered
        // The target app is missing: the exception is caught and nothing happens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        game.tap(1000, 240, 531, 531);
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertTrue(GameDriver.screen() instanceof ShareScreen);
        game.key(4);
        game.until(LevelSelectScene.class);
    }
}
