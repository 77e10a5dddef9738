package com.ralnoria.buddyjumper.background;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;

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
public class GameScreen extends ApplicationAdapter implements InputProcessor {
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
    public boolean touchDown(int i2, int i3, int i4, int i5) {
        this.state.onRect(i2, i3, i4, i5);
        return true;
    }

    @Override
    public boolean mouseMoved(int i2, int i3) {
        return false;
    }

    @Override
    public boolean touchUp(int i2, int i3, int i4, int i5) {
        this.state.onBounds(i2, i3, i4, i5);
        return true;
    }

    @Override
    public boolean keyTyped(char c2) {
        return false;
    }

    @Override
    public boolean touchCancelled(int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public boolean touchDragged(int i2, int i3, int i4) {
        this.state.onSpawn(i2, i3, i4);
        return true;
    }

    @Override
    public boolean scrolled(float f2, float f3) {
        return false;
    }

    @Override
    public boolean keyUp(int i2) {
        this.state.onLevel(i2);
        return true;
    }

    @Override
    public boolean keyDown(int i2) {
        this.state.onScore(i2);
        return true;
    }

    @Override
    public void create() {
        GameState.activeDialog = this;
        GameState.textureRegionsByName = new HashMap<>();
        GameState.atlasRegions = new HashMap<>();
        ((Input) Gdx.input).setInputProcessor(this);
        ((Input) Gdx.input).setCatchBackKey(true);
        ((Input) Gdx.input).setCatchMenuKey(true);
        this.state = new LoadingScreen();
        Gdx.app.addLifecycleListener(new LifecycleListener() {
            @Override
            public void dispose() {
                GameScreen.this.dispose();
            }

            @Override
            public void resume() {
            }

            @Override
            public void pause() {
            }
        });
    }

    @Override
    public void dispose() {
        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).exitApp();
        }
        releaseState();
        GameManager.requestedMusic = null;
        if (!(GameState.hudLabel == null || GameState.hudLabel.font == null)) {
            GameState.hudLabel.font.setLooping(false);
            GameState.hudLabel.font.stop();
            GameState.hudLabel.font.dispose();
        }
    }

    @Override
    public void render() {
        // The flag is cleared before switching, so the intro is forced once. onStart then reaches
        // the new IntroScreen.
        if (GameState.isChatMuted) {
            GameState.isChatMuted = false;
            showIntroScreen();
        }
        this.state.onStart();
    }

    @Override
    public void resize(int i2, int i3) {
        this.state.onPosition(i2, i3);
    }

    @Override
    public void resume() {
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
