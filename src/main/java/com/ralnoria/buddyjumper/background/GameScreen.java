package com.ralnoria.buddyjumper.background;

import c.b.a.m.a.v;

import app.events.EventSink;
import app.game.GameManager;
import app.game.GameState;
import app.screens.AboutScreen;
import app.screens.BuddyChoiceScreen;
import app.screens.DailyPrizesScreen;
import app.screens.DiamondPromoScreen;
import app.screens.GameLevel;
import app.screens.IntroScreen;
import app.screens.LanguageScreen;
import app.screens.LevelChooserScreen;
import app.screens.LevelScreen;
import app.screens.LevelSelectScene;
import app.screens.LoadingScreen;
import app.screens.ModeSelectScreen;
import app.screens.MultiplayerScreen;
import app.screens.NoConnectionScreen;
import app.screens.RateScreen;
import app.screens.ShareScreen;
import app.screens.UpgradeScreen;
import app.screens.WheelScreen;

import java.util.HashMap;

/**
 * Holds exactly one EventSink screen and forwards input and lifecycle calls to it. Every switch
 * releases the old screen before replacing it.
 */
public class GameScreen extends c.b.a.b_2 implements c.b.a.h {
    private int sessionCount = 0;
    private EventSink state;

    public GameScreen() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Exceptions from onReset are swallowed so a failing screen cannot stop the switch.
     */
    private void releaseState() {
        try {
            EventSink eventSink = this.state;
            if (eventSink != null) {
                eventSink.onReset();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * With an activity present, the game level needs a network connection, otherwise
     * NoConnectionScreen is used. Without an activity, it goes straight to GameLevel.
     */
    private void createState() {
        if (GameState.currentMacro != null) {
            if (((MainActivity) GameState.currentMacro).isNetworkAvailable()) {
                this.state = new GameLevel(this.sessionCount);
            } else {
                this.state = new NoConnectionScreen();
            }
        } else {
            this.state = new GameLevel(this.sessionCount);
        }
    }

    public void showShareScreen() {
        releaseState();
        this.state = new ShareScreen();
    }

    public void resetState() {
        releaseState();
        createState();
    }

    public void showLevelSelectScene() {
        releaseState();
        this.state = new LevelSelectScene();
    }

    public void showIntroScreen() {
        releaseState();
        this.state = new IntroScreen();
    }

    /**
     * The new sessionCount must be set before createState, which passes it to GameLevel.
     */
    public void setMode(int i2) {
        this.sessionCount = i2;
        releaseState();
        createState();
    }

    public void showBuddyChoiceScreen() {
        releaseState();
        this.state = new BuddyChoiceScreen();
    }

    @Override
    public boolean a(int i2, int i3, int i4, int i5) {
        this.state.onRect(i2, i3, i4, i5);
        return true;
    }

    @Override
    public boolean b(int i2, int i3) {
        return false;
    }

    @Override
    public boolean c(int i2, int i3, int i4, int i5) {
        this.state.onBounds(i2, i3, i4, i5);
        return true;
    }

    @Override
    public boolean d(char c2) {
        return false;
    }

    @Override
    public boolean e(int i2, int i3, int i4) {
        this.state.onSpawn(i2, i3, i4);
        return true;
    }

    @Override
    public boolean f(int i2) {
        return false;
    }

    @Override
    public boolean g(int i2) {
        this.state.onLevel(i2);
        return true;
    }

    @Override
    public boolean h(int i2) {
        this.state.onScore(i2);
        return true;
    }

    @Override
    public void i() {
        GameState.activeDialog = this;
        GameState.textureRegionsByName = new HashMap<>();
        GameState.atlasRegions = new HashMap<>();
        ((v) androidx.core.app.b_2.d).l(this);
        ((v) androidx.core.app.b_2.d).j(true);
        ((v) androidx.core.app.b_2.d).k(true);
        this.state = new LoadingScreen();
        androidx.core.app.b_2.a.d(new c.b.a.i() {
            @Override
            public void a() {
                GameScreen.this.j();
            }

            @Override
            public void b() {
            }

            @Override
            public void pause() {
            }
        });
    }

    @Override
    public void j() {
        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).exitApp();
        }
        releaseState();
        GameManager.currentMusic = null;
        if (!(GameState.hudLabel == null || GameState.hudLabel.font == null)) {
            GameState.hudLabel.font.b(false);
            GameState.hudLabel.font.stop();
            GameState.hudLabel.font.a();
        }
    }

    @Override
    public void k() {
        // The flag is cleared before switching, so the intro is forced once. onStart then reaches
        // the new IntroScreen.
        if (GameState.isChatMuted) {
            GameState.isChatMuted = false;
            showIntroScreen();
        }
        this.state.onStart();
    }

    @Override
    public void l(int i2, int i3) {
        this.state.onPosition(i2, i3);
    }

    @Override
    public void m() {
        // When assets are missing, it falls back to LoadingScreen and skips onEnd for this call.
        if (LoadingScreen.hasMissingAssets()) {
            releaseState();
            this.state = new LoadingScreen();
            return;
        }
        EventSink eventSink = this.state;
        if (eventSink != null) {
            eventSink.onEnd();
        }
        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).isNetworkAvailable();
        }
    }

    /**
     * Increments before rebuilding, so the next GameLevel gets the new count.
     */
    public void advanceState() {
        this.sessionCount++;
        releaseState();
        createState();
    }

    public void showRateScreen() {
        releaseState();
        this.state = new RateScreen();
    }

    public void showAboutScreen() {
        releaseState();
        this.state = new AboutScreen();
    }

    public void showMultiplayerScreen() {
        releaseState();
        this.state = new MultiplayerScreen();
    }

    public void showLevelScreen() {
        releaseState();
        this.state = new LevelScreen();
    }

    public void showDiamondPromoScreen() {
        releaseState();
        this.state = new DiamondPromoScreen();
    }

    public void showDailyPrizesScreen() {
        releaseState();
        this.state = new DailyPrizesScreen();
    }

    public void showLevelChooserScreen() {
        releaseState();
        this.state = new LevelChooserScreen();
    }

    public void showWheelScreen() {
        releaseState();
        this.state = new WheelScreen();
    }

    public void showModeSelectScreen() {
        releaseState();
        this.state = new ModeSelectScreen();
    }

    public void showLanguageScreen() {
        releaseState();
        this.state = new LanguageScreen();
    }

    public void showUpgradeScreen() {
        releaseState();
        this.state = new UpgradeScreen();
    }
}
