/*
 * Launches the game and runs 30 frames, then checks the first-launch outcome. The intro screen
 * must be current and the region table loaded, and Settings2 must hold a six-character referral
 * code and a non-empty first-play date.
 */
package com.ralnoria.buddyjumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.GameDriver;
import app.game.GameState;
import app.game.Settings2;
import app.screens.IntroScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void J01_launchReachesIntro() {
        GameDriver game = GameDriver.launch();
        game.frames(30);
        assertEquals(IntroScreen.class, GameDriver.screen().getClass());
        assertFalse(GameState.regionsByKey.isEmpty());
        // The first launch made the player's referral code and stored the install date.
        assertEquals(6, Settings2.ownReferralCode.length());
        assertFalse(Settings2.firstPlayDate.isEmpty());
    }
}
