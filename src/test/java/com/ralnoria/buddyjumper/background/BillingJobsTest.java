/*
 * Exercises the activity's billing and analytics paths. The billing client's static offeredForTest
 * and ownedForTest lists are filled before launch, and the game is then waited on until analytics
 * and billing have connected. Purchases are then fed to onPurchasesUpdated as the store would
 * deliver them. Product ids are read from MainActivity's own fields by reflection, so they always
 * match what the code queries. resetStore runs before each test, so one test's store setup is not
 * carried into the next.
 */
package com.ralnoria.buddyjumper.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.GameDriver.field;
import static app.GameDriver.ignoringToast;
import static app.GameDriver.logged;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.GameDriver;
import app.events.BaseScreen;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.GameObject;
import app.screens.DiamondPromoScreen;
import app.screens.WheelScreen;
import app.text.StringTable;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    /** The first currency of the code's own list, as its opaque token: the test offers nothing else the code reads. */
    static final String KNOWN_CURRENCY = StringTable.resolveString(5666375099003178877L);

    /**
     * Reads a static field of MainActivity by name, so tests follow the code's ids without copying
     * them.
     */
    static String sku(String name) {
        return (String) field(MainActivity.class, name);
    }

    static GameDriver launchOnline() {
        // Waiting for both keeps the assertions from running before the price labels and restored
        // purchases are set.
        GameDriver game = GameDriver.launch().awaitAnalytics().awaitBilling();
        assertTrue("billing connected with a known currency", GameState.isOnline);
        return game;
    }

    static void storeReports(MainActivity activity, j purchase) {
        // The purchase goes in as a one-item list, and the toast it may raise is ignored.
        ignoringToast(() -> activity.onPurchasesUpdated(new g_2(0), Collections.singletonList(purchase)));
    }

    @Before
    public void reset() {
        GameDriver.resetStore();
    }

    @Test
    public void J29_connectBillingAndRestorePurchases() {
        // The padded label checks that surrounding spaces are trimmed before the price is shown.
        c_2.offeredForTest.add(new l(sku("coinPack1Sku"), " 1,09 € ", 1090000, KNOWN_CURRENCY));
        c_2.offeredForTest.add(new l(sku("removeAdsSku"), "2,29 €", 2290000, KNOWN_CURRENCY));
        c_2.ownedForTest.add(new j("GPA.0001", 1, "t1", sku("removeAdsSku"), true));
        c_2.ownedForTest.add(new j("GPA.0002", 1, "t2", sku("featureOneSku"), true));
        c_2.ownedForTest.add(new j("GPA.0003", 2, "t3", sku("featureThreeSku"), false)); // pending
        GameDriver game = launchOnline();
        assertEquals("1,09 €", GameState.priceLabel9);
        assertEquals("2,29 €", GameState.priceLabel1);
        // Owned purchases restored: premium and the first buddy; a pending one is not.
        assertTrue(GameState.isGameOver);
        assertTrue(GameState.isPaused);
        assertFalse(GameState.isMenuOpen);

        // A currency outside the code's list leaves the real-money shop off.
        c_2.offeredForTest.clear();
        // ZZZ is not in the code's currency list, so reconnecting must turn the shop off even
        // though it was on.
        c_2.offeredForTest.add(new l(sku("coinPack1Sku"), "1 X", 1000000, "ZZZ"));
        game.activity.connectBilling();
        // Five frames let the reconnection result arrive before the flag is read.
        game.frames(5);
        assertFalse(GameState.isOnline);
    }

    @Test
    public void J18_buyDiamondPack() throws Exception {
        c_2.offeredForTest.add(new l(sku("coinPack1Sku"), "1,09 €", 1090000, KNOWN_CURRENCY));
        GameDriver game = launchOnline();
        GameState.activeDialog.showDiamondPromoScreen();
        DiamondPromoScreen promo = game.until(DiamondPromoScreen.class);
        game.frames(2);
        int diamonds = Settings2.bestLevel;
        // Tap pack 1 in the shop dialog: the stand-in store ends the flow as cancelled by the user.
        Field objects = BaseScreen.class.getDeclaredField("objects");
        objects.setAccessible(true);
        GameObject pack = null;
        for (GameObject o : (List<GameObject>) objects.get(promo)) {
            // Pack 1's panel: the largest object named "1" (the watch-ad button is also "1").
            if (o.getDisplayName().equals("1") && (pack == null || o.getWidth() * o.getHeight() > pack.getWidth() * pack.getHeight())) {
                pack = o;
            }
        }
        // Aims at the centre of the panel, so the press lands inside it whatever its size.
        int x = (int) (pack.getX() + pack.getWidth() / 2), y = (int) (pack.getY() + pack.getHeight() / 2);
        ignoringToast(() -> game.press(x, y).release(x, y).frames(3));
        assertTrue(logged("FirebaseAnalytics", "in_app_prompt_dia"));
        // Diamonds are unchanged because the flow ended cancelled, yet the prompt event was still
        // logged.
        assertEquals(diamonds, (int) Settings2.bestLevel);

        // The store reports the completed purchase: 100 diamonds, the order id kept in "acq".
        storeReports(game.activity, new j("GPA.1234-5678", 1, "tok", sku("coinPack1Sku"), false));
        assertEquals(diamonds + 100, (int) Settings2.bestLevel);
        assertEquals(diamonds + 100, GameDriver.savedDiamonds());
        // acq holds the order ids already credited, which is why the repeat below is refused.
        assertTrue(GameDriver.prefs().getString("acq", "").contains("GPA.1234-5678"));
        // The same order again, or an order id of two characters: nothing.
        storeReports(game.activity, new j("GPA.1234-5678", 1, "tok", sku("coinPack1Sku"), false));
        // A two-character order id is refused as well, so the total stays at one credit of 100.
        storeReports(game.activity, new j("ab", 1, "tok2", sku("coinPack1Sku"), false));
        assertEquals(diamonds + 100, (int) Settings2.bestLevel);
    }

    @Test
    public void J20_removeAds() {
        c_2.offeredForTest.add(new l(sku("removeAdsSku"), "2,29 €", 2290000, KNOWN_CURRENCY));
        GameDriver game = launchOnline();
        // The store takes the payment and reports the purchase: premium.
        c_2.payForTest = true;
        ignoringToast(() -> {
            game.activity.purchaseRemoveAds();
            game.frames(3);
        });
        assertTrue(GameState.isGameOver);
    }

    @Test
    public void J36_analyticsReachFirebase() {
        // Only analytics is awaited here: the wheel screen's event must reach Firebase.
        GameDriver game = GameDriver.launch().awaitAnalytics();
        GameState.activeDialog.showWheelScreen();
        game.until(WheelScreen.class);
        assertTrue(logged("FirebaseAnalytics", "q_ruota"));
        // A test build (musicEnabled) skips Firebase.
        GameState.musicEnabled = true;
        GameState.activeDialog.showDiamondPromoScreen();
        game.until(DiamondPromoScreen.class);
        GameState.musicEnabled = false;
        assertFalse(logged("FirebaseAnalytics", "screen_view_piu_diamanti"));
    }
}
