/*
 * Checks that a rewarded video through Unity Ads pays one diamond and that, with store id "buddy",
 * the screen returns to BuddyChoiceScreen rather than to the level selection. The placement is
 * read from the activity's own field and marked ready, so the Unity path is the one taken.
 */
package app.screens;

import static org.junit.Assert.assertEquals;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;

/** J17 through Unity Ads, whose listener list outlives an activity: one activity per JVM. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsUnityTest {

    @Test
    public void J17_unityVideoPaysOneDiamond() {
        GameDriver game = GameDriver.launch();
        // Reading the placement by reflection keeps the ready set matching whatever id the
        // activity actually uses.
        UnityAds.readyForTest.add((String) GameDriver.field(game.activity, "unityRewardedPlacement"));
        UnityAds.payOutForTest = true;
        GameState.storeId = "buddy";
        GameState.activeDialog.showDiamondPromoScreen();
        game.until(DiamondPromoScreen.class);
        game.frames(2);
        int diamonds = Settings2.bestLevel;
        game.tap(930, 490, 610, 206).frames(2);
        assertEquals(diamonds + 1, (int) Settings2.bestLevel);
        // routeBack: storeId "buddy" leads back to the buddy choice.
        game.until(BuddyChoiceScreen.class);
        // Static and shared across the JVM, so it is cleared after the test.
        UnityAds.payOutForTest = false;
    }
}
