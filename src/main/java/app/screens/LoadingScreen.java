/*
 * The constructor fits a 2560 by 1440 virtual space into the window, starts LoaderThread and only
 * then reports the window size through GameManager.resize, so it returns while loading is still
 * running. Each frame clears to black, draws gameObjects and only afterwards checks ready, so the
 * last loading picture is drawn once more before GameState.activeDialog opens IntroScreen. ready
 * is written by a posted task and read in render, both on the render thread. The touch and key
 * callbacks do nothing, so input is ignored until the intro.
 */
package app.screens;

import app.events.EventSink;
import app.game.AudioThread;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.IntCache;
import app.game.Localization;
import app.game.PhysicsThread;
import app.game.SocketThread;
import app.game.VibrationThread;
import app.game.MusicTrack;
import app.game.objects.GameObject;
import app.level.loader.TokenRegistry;
import app.popup.BuddyBanner;
import app.screens.widgets.ResizableView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

/**
 * First screen. LoaderThread loads on its own thread what the game needs before the intro and posts
 * the work that needs the render thread (loading bar, fonts, images); the last posted task sets
 * ready, and the next frame opens IntroScreen.
 */
public class LoadingScreen implements EventSink, ResizableView {

    /**
     * Package-visible so ReadyFlagTask can set it; nothing here sets it back to false.
     */
    boolean ready = false;
    /** The loading bar. */
    BuddyBanner loadingBar;
    OrthographicCamera camera;
    /**
     * Drawn in list order, with later entries over earlier ones.
     */
    List<GameObject> gameObjects = new ArrayList<>();

    private final Viewport viewport;
    private final SpriteBatch batch;

    public LoadingScreen() {
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // All positions are in a 2560 by 1440 virtual space.
        viewport = new FitViewport(2560, 1440, camera);
        // false leaves the camera alone; the next line centres it by hand, and camera.update in
        // render applies that position.
        viewport.apply(false);
        camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
        // Started before the size is reported, so loading runs while the constructor is still
        // finishing.
        new LoaderThread(this).start();
        GameManager.resize(this);
    }

    /**
     * True when the atlas regions are gone, so the game has to pass through loading again.
     */
    public static boolean hasMissingAssets() {
        return GameState.regionsByKey.isEmpty();
    }

    /** Builds the main font. */
    void createMainFont() {
        // White with alpha 240, at scale 0.24; this runs from a posted task, on the render thread.
        GameManager.getFont("fontPrincipale", 0.24, new HexColor("#FFFFFF", 240));
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, false);
        camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
    }

    @Override
    public void onDispose() {
        batch.dispose();
    }

    @Override
    public void keyDown(int keycode) {
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Needed each frame so that the hand-set position enters the combined matrix the batch
        // uses.
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        for (GameObject object : gameObjects) {
            object.draw(batch);
        }
        batch.end();
        // Checked after drawing, so the frame that sees ready still shows the loading picture.
        if (ready) {
            Gdx.app.log("LoadingScreen", "       -> INTRO");
            GameState.activeDialog.showIntroScreen();
        }
    }

    @Override
    public void keyUp(int keycode) {
    }

    @Override
    public void onResize(int width, int height) {
        resize(width, height);
    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button) {
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer) {
    }

    @Override
    public void touchDown(int screenX, int screenY, int pointer, int button) {
    }

    @Override
    public void resume() {
    }

    /** Writes the loading steps to the game's log. */
    public static class Logger {
        public void log(String message) {
            // Every step is logged under the tag LoadingScreen, which GameDriver.logged can
            // search.
            Gdx.app.log("LoadingScreen", message);
        }
    }

    /**
     * The loading thread. Work that needs the render thread is posted as the tasks of this package,
     * in order, so ReadyFlagTask runs after all of it.
     */
    public static class LoaderThread extends Thread {
        public static int viewId;
        public final LoadingScreen screen;
        public final Logger logger = new Logger();

        public LoaderThread(LoadingScreen screen) {
            this.screen = screen;
        }

        @Override
        public void run() {
            logger.log("LOADING");
            // Posted before any loading starts; the thread does not wait for these tasks.
            Gdx.app.postRunnable(new ProgressSetupTask(this));
            Gdx.app.postRunnable(new MainFontTask(this));

            // Settings first: they give the language and the level count.
            GameManager.loadSettings();
            // The referral credit the server holds for the player's code, read by IntroScreen.
            GameState.adText = GameManager.requestStatus();
            Localization.loadTranslations();
            Localization.loadTips();
            logger.log("       -> TEXTS");

            GameManager.loadRegionDefinitions("atlas.txt");
            logger.log("       -> ATLAS");

            TokenRegistry.registerAll();
            // Stars each level needs (numbers chosen): a gold star per level before
            // it, and a blue star from level 3 on.
            for (int level = 1; level <= GameState.levelCount; level++) {
                // Level 1 needs 0 gold and 0 blue, level 3 needs 2 gold and 1 blue, and level 5
                // needs 4 gold and 1 blue; with levelCount 0 nothing is stored.
                IntCache.goldStarsNeeded.put(level, level - 1);
                IntCache.blueStarsNeeded.put(level, level >= 3 ? 1 : 0);
            }
            // Every counted level is marked available.
            GameState.levelsAvailable = GameState.levelCount;
            logger.log("       -> LEVELS " + GameState.levelCount);

            // Sounds load here on the loading thread, one GameState field each, named as its file.
            GameState.backgroundSprite = GameManager.loadSound("backgroundSprite.wav");
            GameState.bonusSound = GameManager.loadSound("bonusSound.wav");
            GameState.wheelTickSound = GameManager.loadSound("wheelTickSound.wav");
            GameState.secondHintSound = GameManager.loadSound("secondHintSound.wav");
            GameState.lockedLevelSound = GameManager.loadSound("lockedLevelSound.wav");
            GameState.deathSound = GameManager.loadSound("deathSound.wav");
            GameState.candySound = GameManager.loadSound("candySound.wav");
            GameState.doubleSound = GameManager.loadSound("doubleSound.wav");
            GameState.burstSound = GameManager.loadSound("burstSound.wav");
            GameState.girlDeathSound = GameManager.loadSound("girlDeathSound.wav");
            GameState.pickupSound = GameManager.loadSound("pickupSound.wav");
            GameState.hintSound = GameManager.loadSound("hintSound.wav");
            GameState.hitSound = GameManager.loadSound("hitSound.wav");
            GameState.hurrySound = GameManager.loadSound("hurrySound.wav");
            GameState.jumpButton = GameManager.loadSound("jumpButton.wav");
            GameState.cardTapSound = GameManager.loadSound("cardTapSound.wav");
            GameState.jumpSound = GameManager.loadSound("jumpSound.wav");
            GameState.menuButton = GameManager.loadSound("menuButton.wav");
            GameState.blockHitSound = GameManager.loadSound("blockHitSound.wav");
            GameState.wheelOpenSound = GameManager.loadSound("wheelOpenSound.wav");
            GameState.allCoinsSound = GameManager.loadSound("allCoinsSound.wav");
            GameState.reviveSound = GameManager.loadSound("reviveSound.wav");
            GameState.coinSound = GameManager.loadSound("coinSound.wav");
            GameState.shareButton = GameManager.loadSound("shareButton.wav");
            GameState.clickSound = GameManager.loadSound("clickSound.wav");
            GameState.shootSound = GameManager.loadSound("shootSound.wav");
            GameState.spikeSprite = GameManager.loadSound("spikeSprite.wav");
            GameState.starIcon = GameManager.loadSound("starIcon.wav");
            GameState.starSound = GameManager.loadSound("starSound.wav");
            GameState.stompSound = GameManager.loadSound("stompSound.wav");
            logger.log("       -> SOUNDS");

            // Each MusicTrack keeps the name its stream was loaded under.
            GameState.menuMusic = new MusicTrack(GameManager.loadMusic("menuMusic"), "menuMusic");
            GameState.levelMusic = new MusicTrack(GameManager.loadMusic("levelMusic"), "levelMusic");
            GameState.partyMusic = new MusicTrack(GameManager.loadMusic("partyMusic"), "partyMusic");
            GameState.hurryMusic = new MusicTrack(GameManager.loadMusic("hurryMusic"), "hurryMusic");
            logger.log("       -> MUSIC");

            String[] images = {"schermata-sfondo", "per-sfondo", "logo", "mia-stella", "mia-stella-grigia", "mia-stella-azzurra",
                    "fontPrincipale", "fontPrincipaleLargo", "fontPrincipaleLargo2", "fontLivelli2", "fontSoloNumeriBordo"};
            // One posted task per name, in array order, so the images are made on the render
            // thread one after another.
            for (String image : images) {
                Gdx.app.postRunnable(new ImageLoadTask(image));
            }
            // Posted after every image task, so it runs after all of them.
            Gdx.app.postRunnable(new FontLoadTask(this));

            // The worker threads run for the whole process, so they are started once.
            if (GameState.physicsThread == null) {
                GameState.physicsThread = new PhysicsThread();
                GameState.physicsThread.start();
                GameState.audioThread = new AudioThread();
                GameState.audioThread.start();
                GameState.vibrationThread = new VibrationThread();
                GameState.vibrationThread.start();
                GameState.socketThread = new SocketThread();
                GameState.socketThread.start();
            }
            if (GameState.currentMacro != null) {
                // This thread is not waited for, so it may still be running after ready is set.
                new ServiceStartThread(screen).start();
                // Posted before ReadyFlagTask, so it runs before the switch to the intro.
                Gdx.app.postRunnable(ActivityUpdateTask.INSTANCE);
            }
            // If any earlier step throws, run ends before this line and ready never becomes true.
            Gdx.app.postRunnable(new ReadyFlagTask(this));
        }
    }
}
