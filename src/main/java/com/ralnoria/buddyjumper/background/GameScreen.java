/*
 * Runs as the libGDX application and input processor and owns one current screen, an EventSink. It
 * forwards render, resize and resume calls to that screen, along with key up, key down and touch
 * down, up and drag input. Each show or start method releases the current screen through onDispose
 * before installing the next one. create publishes this object and fresh texture and font maps in
 * GameState and installs LoadingScreen. create must run before any other callback, because the
 * forwarding methods dereference screen without a null check.
 */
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

public class GameScreen extends ApplicationAdapter implements InputProcessor {
    /**
     * Level passed to each new GameLevel. It starts at 0, startLevel sets it and startNextLevel
     * increments it.
     */
    private int level = 0;
    /**
     * Screen that receives every forwarded callback. It is null until create installs
     * LoadingScreen.
     */
    private EventSink screen;

    public GameScreen() {
    }

    /**
     * Exceptions from onDispose are swallowed so a failing screen cannot stop the switch.
     */
    private void releaseScreen() {
        try {
            EventSink eventSink = this.screen;
            if (eventSink != null) {
                eventSink.onDispose();
            }
        } catch (Exception exception) {
        }
    }

    private void createLevelScreen() {
        // With no activity in GameState.currentMacro, the network check is skipped and the level
        // is built directly. With one, a failed check shows NoConnectionScreen instead.
        if (GameState.currentMacro != null) {
            if (((MainActivity) GameState.currentMacro).isNetworkAvailable()) {
                this.screen = new GameLevel(this.level);
            } else {
                this.screen = new NoConnectionScreen();
            }
        } else {
            this.screen = new GameLevel(this.level);
        }
    }

    /**
     * Like every show method, this runs the old screen's onDispose before constructing the new
     * screen.
     */
    public void showShareScreen() {
        releaseScreen();
        this.screen = new ShareScreen();
    }

    public void restartLevel() {
        releaseScreen();
        createLevelScreen();
    }

    public void showLevelSelectScene() {
        releaseScreen();
        this.screen = new LevelSelectScene();
    }

    public void showIntroScreen() {
        releaseScreen();
        this.screen = new IntroScreen();
    }

    /**
     * The new level must be set before createLevelScreen, which passes it to GameLevel.
     */
    public void startLevel(int level) {
        this.level = level;
        releaseScreen();
        createLevelScreen();
    }

    public void showBuddyChoiceScreen() {
        releaseScreen();
        this.screen = new BuddyChoiceScreen();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // True is returned whatever the screen does, so libGDX treats the touch as handled.
        this.screen.touchDown(screenX, screenY, pointer, button);
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Mouse movement, typed characters, cancelled touches and scrolling are not forwarded, and
        // returning false leaves them unhandled.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        this.screen.touchUp(screenX, screenY, pointer, button);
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
        this.screen.touchDragged(screenX, screenY, pointer);
        return true;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        this.screen.keyUp(keycode);
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        this.screen.keyDown(keycode);
        return true;
    }

    @Override
    public void create() {
        // Publishes this object and new, empty texture and font maps through GameState, dropping
        // any entries left from an earlier create.
        GameState.activeDialog = this;
        GameState.texturesByPath = new HashMap<>();
        GameState.fontsByKey = new HashMap<>();
        Gdx.input.setInputProcessor(this);
        // Catching the back and menu keys delivers them to keyDown and keyUp, and from there to
        // the screen, instead of letting the system act on them.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        this.screen = new LoadingScreen();
        // Routes the lifecycle dispose callback into this class's dispose as well.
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
        // When an activity is registered, it is asked to exit first. The screen is then released
        // and any current music is stopped and disposed.
        if (GameState.currentMacro != null) {
            ((MainActivity) GameState.currentMacro).exitApp();
        }
        releaseScreen();
        GameManager.requestedMusic = null;
        // The music is touched only when both the holder and its music are non-null. Looping is
        // turned off before stop and dispose.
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
        this.screen.render();
    }

    @Override
    public void resize(int width, int height) {
        this.screen.onResize(width, height);
    }

    @Override
    public void resume() {
        // When assets are missing, it falls back to LoadingScreen and skips the screen's resume for
        // this call.
        if (LoadingScreen.hasMissingAssets()) {
            releaseScreen();
            this.screen = new LoadingScreen();
            return;
        }
        // A null screen is skipped here, unlike in render and the input methods.
        EventSink eventSink = this.screen;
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
        releaseScreen();
        createLevelScreen();
    }

    public void showRateScreen() {
        releaseScreen();
        this.screen = new RateScreen();
    }

    public void showAboutScreen() {
        releaseScreen();
        this.screen = new AboutScreen();
    }

    public void showMultiplayerScreen() {
        releaseScreen();
        this.screen = new MultiplayerScreen();
    }

    public void showLevelScreen() {
        releaseScreen();
        this.screen = new LevelScreen();
    }

    public void showDiamondPromoScreen() {
        releaseScreen();
        this.screen = new DiamondPromoScreen();
    }

    public void showDailyPrizesScreen() {
        releaseScreen();
        this.screen = new DailyPrizesScreen();
    }

    public void showLevelChooserScreen() {
        releaseScreen();
        this.screen = new LevelChooserScreen();
    }

    public void showWheelScreen() {
        releaseScreen();
        this.screen = new WheelScreen();
    }

    public void showModeSelectScreen() {
        releaseScreen();
        this.screen = new ModeSelectScreen();
    }

    public void showLanguageScreen() {
        releaseScreen();
        this.screen = new LanguageScreen();
    }

    public void showUpgradeScreen() {
        releaseScreen();
        this.screen = new UpgradeScreen();
    }
}
