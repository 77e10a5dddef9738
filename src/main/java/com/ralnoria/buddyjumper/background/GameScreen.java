package com.ralnoria.buddyjumper.background;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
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
    private int level = 0;
    private EventSink state;

    public GameScreen() {
        new HashMap<>();
        new HashMap<>();
    }

    /**
     * Exceptions from onDispose are swallowed so a failing screen cannot stop the switch.
     */
    private void releaseState() {
        try {
            EventSink eventSink = this.state;
            if (eventSink != null) {
                eventSink.onDispose();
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
                this.state = new GameLevel(this.level);
            } else {
                this.state = new NoConnectionScreen();
            }
        } else {
            this.state = new GameLevel(this.level);
        }
    }

    public void showShareScreen() {
        releaseState();
        this.state = new ShareScreen();
    }

    public void restartLevel() {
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
     * The new level must be set before createState, which passes it to GameLevel.
     */
    public void startLevel(int level) {
        this.level = level;
        releaseState();
        createState();
    }

    public void showBuddyChoiceScreen() {
        releaseState();
        this.state = new BuddyChoiceScreen();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        this.state.touchDown(screenX, screenY, pointer, button);
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        this.state.touchUp(screenX, screenY, pointer, button);
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        this.state.touchDragged(screenX, screenY, pointer);
        return true;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        this.state.keyUp(keycode);
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        this.state.keyDown(keycode);
        return true;
    }

    @Override
    public void create() {
        GameState.activeDialog = this;
        GameState.texturesByPath = new HashMap<>();
        GameState.fontsByKey = new HashMap<>();
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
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
        if (!(GameState.currentMusic == null || GameState.currentMusic.music == null)) {
            GameState.currentMusic.music.setLooping(false);
            GameState.currentMusic.music.stop();
            GameState.currentMusic.music.dispose();
        }
    }

    @Override
    public void render() {
        // The flag is cleared before switching, so the intro is forced once. render then reaches
        // the new IntroScreen.
        if (GameState.isChatMuted) {
            GameState.isChatMuted = false;
            showIntroScreen();
        }
        this.state.render();
    }

    @Override
    public void resize(int width, int height) {
        this.state.onResize(width, height);
    }

    @Override
    public void resume() {
        // When assets are missing, it falls back to LoadingScreen and skips the screen's resume for
        // this call.
        if (LoadingScreen.hasMissingAssets()) {
            releaseState();
            this.state = new LoadingScreen();
            return;
        }
        EventSink eventSink = this.state;
        if (eventSink != null) {
            eventSink.resume();
        }
        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).isNetworkAvailable();
        }
    }

    /**
     * Increments before rebuilding, so the next GameLevel gets the new level.
     */
    public void startNextLevel() {
        this.level++;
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
